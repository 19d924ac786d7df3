/*
 * Pull-to-refresh callback for WaitDealListFragment: shows the loading dialog, sets refreshing to
 * true and reloads from page 0. LoadMoreController clears refreshing and advances pageIndex; this
 * resets the counter before calling loadData.
 */
package com.melravex.bicycleshop.view.insurance;

import android.widget.ListView;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.custom.refresh.OnRefreshCallback;
import com.melravex.bicycleshop.view.custom.refresh.PullToRefreshBase;

class PullRefreshListener implements OnRefreshCallback<ListView> {
    final WaitDealListFragment fragment;

    PullRefreshListener(WaitDealListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.activity.showLoadingDialog(fragment.getResources().getString(
                R.string.page_loading));
        fragment.refreshing = true;
        // 下拉刷新
        fragment.pageIndex = 0;
        fragment.loadData(fragment.pageIndex);
    }
}
