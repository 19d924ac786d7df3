/*
 * Scroll listener that calls loadMore when a finger scroll begins while the list's last row is on
 * screen, unless the footer is loading or has no more data.
 */
package com.melravex.bicycleshop.view.custom;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    final LoadMoreFooter footer;

    LoadMoreScrollListener (LoadMoreFooter footer){
        this.footer = footer;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 开始触摸滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                // 判断滚动到底部
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    if (!footer.loading && footer.hasMore) {
                        footer.loadMore();
                    }
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
