/*
 * Load-more footer for WaitDealListFragment. When more rows are requested it clears the refreshing
 * flag, shows the page-loading text and asks for the next page; because of the pre-increment, a
 * fragment on page 0 asks for page 1.
 */
package com.melravex.bicycleshop.view.insurance;

import android.content.Context;
import android.widget.ListView;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.custom.LoadMoreFooter;

class LoadMoreController extends LoadMoreFooter {
    final WaitDealListFragment fragment;

    LoadMoreController(WaitDealListFragment fragment, Context context, ListView listView) {
        super(context, listView);
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        fragment.refreshing = false;
        // 加载更多
        fragment.loadMoreHelper.setLoadingState(true, fragment.getResources().getString(
                R.string.page_loading));
        fragment.loadData(++fragment.pageIndex);
    }
}
