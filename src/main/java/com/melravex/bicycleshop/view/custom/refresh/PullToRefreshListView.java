/*
 * Supplies a plain ListView as the scrollable child of PullToRefreshBase.
 */
package com.melravex.bicycleshop.view.custom.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** Pull-to-refresh around a plain ListView (no header rows, positions stay as the adapter's). */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // attrs are not passed on, so XML attributes configure the wrapper, not the ListView.
        return new ListView(context);
    }
}
