/*
 * Footer callback that fetches the next page of the history list when the list asks for more.
 */
package com.melravex.bicycleshop.view.insurance;

import android.content.Context;
import android.widget.ListView;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.custom.LoadMoreFooter;

class HistoryLoadMoreListener extends LoadMoreFooter {

    final InsuranceHistoryFragment fragment;
    
    HistoryLoadMoreListener(InsuranceHistoryFragment fragment, Context context, ListView listView) {
        super(context, listView);
        this.fragment = fragment;
    }
    
    @Override
    public void loadMore() {
        // Marks this fetch as an append rather than a refresh.
        fragment.reloading = false;
        fragment.loadMoreHelper.setLoadingState(true, fragment.getResources().getString(R.string.dealof_loading));
        // Pre-increment keeps the field and the request in step: with pageIndex 0, the first
        // load-more asks for page 1.
        InsuranceHistoryFragment.requestPage(fragment, ++fragment.pageIndex);
    }
}
