/*
 * PullToRefreshBase calls this after a pull is released past its threshold, when the header
 * already shows the refreshing text.
 */
package com.melravex.bicycleshop.view.custom.refresh;

import android.view.View;

/** Called when the user pulls the list down far enough to refresh it. */
public interface OnRefreshCallback<V extends View> {
    void onRefresh(PullToRefreshBase<V> refreshView);
}
