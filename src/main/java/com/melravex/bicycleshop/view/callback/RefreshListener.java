/*
 * Handles pull-to-refresh on the result list by reloading from page 1. It shows the loading dialog
 * and sets refreshing, so the handler drops the old rows before adding the reply. The page is
 * reset before loadPage is called so later load-more steps count on from 1.
 */
package com.melravex.bicycleshop.view.callback;

import android.widget.ListView;

import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.custom.refresh.OnRefreshCallback;
import com.melravex.bicycleshop.view.custom.refresh.PullToRefreshBase;

class RefreshListener implements OnRefreshCallback<ListView> {
    final ShopExamFragment fragment;

    RefreshListener(ShopExamFragment fragment) {
        this.fragment = fragment;
    }

    //开始刷新
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        MainActivity activity = fragment.activity;
        activity.showLoadingDialog(fragment.getResources().getString(R.string.searching_data));
        /*标识正在刷新*/
        fragment.refreshing = true;
        /*表明当前是最新的一页数据*/
        fragment.page = 1;
        fragment.loadPage(fragment.page);
    }
}
