/*
 * On pull-to-refresh, empties the loaded items and resets pageIndex to 0 before requesting, so the
 * first page replaces the list instead of being appended.
 */
package com.melravex.bicycleshop.view.records;

import android.widget.ListView;

import com.melravex.bicycleshop.view.custom.refresh.OnRefreshCallback;
import com.melravex.bicycleshop.view.custom.refresh.PullToRefreshBase;

class AccountRefreshListener implements OnRefreshCallback<ListView> {
    final AccountItemsFragment owner;

    AccountRefreshListener(AccountItemsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.items.clear();
        owner.pageIndex = 0;
        owner.loadData();
    }
}
