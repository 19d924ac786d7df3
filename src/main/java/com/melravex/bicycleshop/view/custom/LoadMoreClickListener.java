/*
 * Footer click handler that calls loadMore only when the footer is not already loading and still
 * has more data.
 */
package com.melravex.bicycleshop.view.custom;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final LoadMoreFooter footer;

    LoadMoreClickListener (LoadMoreFooter footer){
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        if (!footer.loading && footer.hasMore) {
            footer.loadMore();
        }
    }
}
