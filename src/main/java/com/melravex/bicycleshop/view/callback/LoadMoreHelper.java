/*
 * Footer that fetches the next page when the user loads more. It clears the refresh flag so the
 * handler appends rows instead of replacing them, shows the searching text, then advances the page
 * and requests it.
 */
package com.melravex.bicycleshop.view.callback;

import android.content.Context;
import android.widget.ListView;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.custom.LoadMoreFooter;

class LoadMoreHelper extends LoadMoreFooter {
    final ShopExamFragment fragment;

    LoadMoreHelper(ShopExamFragment shopExamFragment, Context context, ListView listView) {
        super(context, listView);
        fragment = shopExamFragment;
    }

    @Override
    public void loadMore() {
        fragment.refreshing = false;
        fragment.loadMoreHelper.setLoadingState(true, fragment.getResources().getString(R.string.searching_data));
        fragment.loadPage(++fragment.page);
    }
}
