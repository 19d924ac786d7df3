/*
 * On pull-to-refresh, resets pageIndex to 0 and clears the loaded records before requesting, so
 * the fresh first page replaces the list rather than being appended to it.
 */
package com.melravex.bicycleshop.view.records;

import android.widget.ListView;

import com.melravex.bicycleshop.view.custom.refresh.OnRefreshCallback;
import com.melravex.bicycleshop.view.custom.refresh.PullToRefreshBase;

class PolicyRecordRefreshListener implements OnRefreshCallback<ListView> {
    final PolicyRecordFragment owner;

    PolicyRecordRefreshListener(PolicyRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.pageIndex = 0;
        owner.records.clear();
        owner.loadData();
    }
}
