/*
 * Pull-to-refresh callback that resets the paging of InsuranceListFragment and reloads the current
 * tab: tab 1 loads wait-deal rows, any other tab stores.
 */
package com.melravex.bicycleshop.view.insurance;

import android.widget.ListView;

import com.melravex.bicycleshop.view.custom.refresh.OnRefreshCallback;
import com.melravex.bicycleshop.view.custom.refresh.PullToRefreshBase;

/**
 * Reloads the current tab from offset 0. Queued handler messages are dropped first, so a delayed
 * load cannot run alongside this one; the countdown tick starts again with the result.
 */
final class InsuranceListRefreshListener implements OnRefreshCallback<ListView> {
    final InsuranceListFragment fragment;

    InsuranceListRefreshListener(InsuranceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
    	// 这里面有两个分支，一个是刷新待处理，另一个是是门店列表
    	fragment.offset = 0;
    	// Here offset goes to 0 and reloadPending to true, while load-more keeps the offset and
    	// sets reloadPending to false.
    	fragment.reloadPending = true;
        fragment.cancelPendingMessages();
        if (fragment.tabIndex == 1) {
        	fragment.loadWaitDealList(fragment.offset);
        }else {
        	fragment.loadStoreList(fragment.offset);
        }
    }
}
