/*
 * Connects the policy list's load-more footer to PolicyRecordFragment: loadMore puts this footer,
 * which the fragment stores as footer, into its loading state and requests the page held in
 * pageIndex.
 */
package com.melravex.bicycleshop.view.records;

import android.content.Context;
import android.widget.ListView;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.custom.LoadMoreFooter;

class PolicyRecordLoadMoreHelper extends LoadMoreFooter {
    final PolicyRecordFragment owner;

    PolicyRecordLoadMoreHelper(PolicyRecordFragment owner, Context context, ListView listView) {
        super(context, listView);
        this.owner = owner;
    }

    @Override
    public void loadMore() {
        owner.footer.setLoadingState(true, owner.activity.getResources().getString(R.string.account_query_process));
        owner.loadData();
    }
}
