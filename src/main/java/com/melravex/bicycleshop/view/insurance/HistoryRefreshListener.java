/*
 * Pull-to-refresh callback for the history list. It shows the loading dialog and reloads from the
 * first page.
 */
package com.melravex.bicycleshop.view.insurance;

import android.widget.ListView;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.custom.refresh.OnRefreshCallback;
import com.melravex.bicycleshop.view.custom.refresh.PullToRefreshBase;

class HistoryRefreshListener implements OnRefreshCallback<ListView> {

    final InsuranceHistoryFragment fragment;
    
    HistoryRefreshListener(InsuranceHistoryFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.activity.showLoadingDialog(fragment.getResources().getString(R.string.dealof_loading));
        // Setting reloading to true and pageIndex to 0 marks a fresh start.
        // HistoryLoadMoreListener does the opposite: it clears reloading and advances the page.
        fragment.reloading = true;
        fragment.pageIndex = 0;
        InsuranceHistoryFragment.requestPage(fragment, fragment.pageIndex);
    }
}
