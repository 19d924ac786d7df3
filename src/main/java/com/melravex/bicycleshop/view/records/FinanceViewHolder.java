/*
 * Caches the three TextViews of one finance row so that a recycled row needs no findViewById.
 */
package com.melravex.bicycleshop.view.records;

import android.widget.TextView;

/**
 * 用于缓存视图
 */
class FinanceViewHolder {

    final FinanceRecordAdapter adapter;

    FinanceViewHolder(FinanceRecordAdapter adapter){
        this.adapter = adapter;
    }

    TextView timeView;
    TextView statusView;
    TextView valueView;
}
