/*
 * Forwards a tap on a row's action view to the adapter's listener, handing over the result bound
 * when the row was drawn; with no listener set the tap is ignored.
 */
package com.melravex.bicycleshop.view.shopexam.adapter;

import android.view.View;

import com.melravex.bicycleshop.entity.shop_exam.ShopExamResult;

class ItemClickListener implements View.OnClickListener {
    final ShopExamAdapter adapter;
    final ShopExamResult result;

    ItemClickListener(ShopExamAdapter mAdapter, ShopExamResult result) {
        adapter = mAdapter;
        this.result = result;
    }

    @Override
    public void onClick(View view) {
        //标记评分为已读
        if (adapter.listener != null) adapter.listener.onResultClick(result);
    }
}
