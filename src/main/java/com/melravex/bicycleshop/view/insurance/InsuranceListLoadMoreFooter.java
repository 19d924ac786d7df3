/*
 * Page hook that LoadMoreFooter calls to fetch more rows: it resets InsuranceListFragment's queued
 * work, shows a loading label and calls the current tab's loader with fragment.offset.
 */
package com.melravex.bicycleshop.view.insurance;

import android.content.Context;
import android.widget.ListView;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.custom.LoadMoreFooter;

/**
 * Load-more footer for InsuranceListFragment that pages whichever list the current tab shows.
 */
class InsuranceListLoadMoreFooter extends LoadMoreFooter {

    final InsuranceListFragment fragment;

    InsuranceListLoadMoreFooter(InsuranceListFragment fragment, Context context, ListView listView) {
        super(context, listView);
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        // Queued messages are cancelled (the tick restarts with the page) and reloadPending is
        // cleared before asking for the page at the current offset.
        fragment.cancelPendingMessages();
        fragment.reloadPending = false;
        // The loading state is set before the request starts, with its label from
        // R.string.api_policy_detail.
        fragment.loadMoreHelper.setLoadingState(true, fragment.getResources().getString(R.string.api_policy_detail));
        // Tab 1 pages the wait-deal list; any other tab pages the store list.
        if (fragment.tabIndex == 1) {
            fragment.loadWaitDealList(fragment.offset);
        } else {
            fragment.loadStoreList(fragment.offset);
        }
    }
}
