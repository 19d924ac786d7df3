/*
 * Turns the messages sent by the network tasks into list updates for the shared
 * WaitDealListFragment, one message at a time on this handler's thread. what 1 starts a refresh
 * from page 0, 2 carries a deal-list response from HistoryLoadTask, 4 carries a store-list
 * response from StoreSearchTask, and 3 reports a failed request from either task. Responses 2 and
 * 4 go through the same steps: reject an empty or "404" body, let LoginManager handle an
 * unsuccessful reply, then parse the result array and add it to the matching list and adapter.
 */
package com.melravex.bicycleshop.view.insurance;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.insurance.InsuranceWaitDeal;
import com.melravex.bicycleshop.entity.insurance.StoreListBean;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.view.account.LoginManager;
import com.melravex.bicycleshop.view.custom.refresh.PullMode;

import java.util.ArrayList;

class ListMessageHandler extends Handler {

	final WaitDealListFragment listActivity;

	ListMessageHandler(final WaitDealListFragment listActivity) {
		this.listActivity = listActivity;
	}

	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case 1:
			// The page index is reset to 0 and that value is passed to loadData. refreshing is set
			// in this same call, so it is already true when the response message is handled
			// afterwards on this thread.
			listActivity.loadData(listActivity.pageIndex = 0);
			listActivity.refreshing = true;
			break;
		case 2:

			ArrayList<InsuranceWaitDeal> deals;
			listActivity.activity.hideLoading();
			try {
				// msg.obj is the raw body string. An empty body also covers the case in
				// HistoryLoadTask where an unknown pageType sends no request.
				if (TextUtils.isEmpty((String) msg.obj)
						|| msg.obj.equals("404")) {

					if (listActivity.refreshList.isRefreshing()) {
						listActivity.refreshList.onRefreshComplete();
					}

					listActivity.loadMoreHelper.setLoadingState(false,
							listActivity.getResources().getString(R.string.load_fail));
					listActivity.dealAdapter.notifyDataSetChanged();
					return;
				}
				if (!JsonUtils.getBoolean((String) msg.obj, "success")) {

					// When handleRelogin returns true it has dealt with the errorCode itself, so
					// the footer is left as it is. Otherwise the refresh is ended and the footer
					// shows the failure text.
					if (!LoginManager
							.handleRelogin(
									listActivity.activity,
									JsonUtils.getString((String) msg.obj,
											"errorCode"))) {

						if (listActivity.refreshList.isRefreshing()) {
							listActivity.refreshList.onRefreshComplete();
						}

						listActivity.loadMoreHelper
								.setLoadingState(false,
										listActivity.getResources().getString(R.string.load_fail));

					}

					return;
				} else {

					deals = JsonUtils.parseList(
							(String) msg.obj,
							"result",
							InsuranceWaitDeal.class);
				}
				// While refreshing is set, the old deals are dropped before the new page is added.
				// So a refresh that returns nothing leaves an empty list with the end message.
				if (listActivity.refreshing) {
					listActivity.waitDeals.clear();
				}
				if (deals == null || deals.isEmpty()) {

					if (listActivity.refreshList.isRefreshing()) {
						listActivity.refreshList.onRefreshComplete();
					}
					listActivity.dealAdapter.notifyDataSetChanged();
					listActivity.loadMoreHelper
							.showEndMessage(listActivity.getResources()
									.getString(R.string.load_end));
				} else {
					// A pull-to-refresh still in progress also clears the list, so the fresh page
					// replaces the rows instead of being appended to them.
					if (listActivity.refreshList.isRefreshing()) {
						listActivity.refreshList.onRefreshComplete();
						listActivity.waitDeals.clear();
					}

					listActivity.refreshList.setMode(PullMode.PULL_FROM_START);
					listActivity.waitDeals.addAll(deals);
					listActivity.dealAdapter.notifyDataSetChanged();
					listActivity.loadMoreHelper.setLoadingState(false,
							listActivity.getResources().getString(R.string.load_more));
				}

			} catch (Exception e) {

				// Any exception thrown while parsing or updating is reported and swallowed, and
				// the loading views stay as they were.
				ErrorReporter.report(e);
			}
			break;

		case 3:

			// Message 3 carries no body. It only ends the loading and refresh indicators, marks
			// the footer as failed and shows a long toast.
			listActivity.activity.hideLoading();
			if (listActivity.refreshList.isRefreshing()) {
				listActivity.refreshList.onRefreshComplete();
			}
			listActivity.loadMoreHelper.setLoadingState(false,
					listActivity.getResources().getString(R.string.load_fail));
			CommonUtils.showLongToast(listActivity.activity, "数据加载失败!");
			break;
		case 4:
			ArrayList<StoreListBean> stores;
			listActivity.activity.hideLoading();
			try {
				// Same steps as message 2, applied to stores, StoreListBean and storeAdapter.
				if (TextUtils.isEmpty((String) msg.obj)
						|| msg.obj.equals("404")) {

					if (listActivity.refreshList.isRefreshing()) {
						listActivity.refreshList.onRefreshComplete();
					}

					listActivity.loadMoreHelper.setLoadingState(false,
							listActivity.getResources().getString(R.string.load_fail));
					return;
				}
				if (!JsonUtils.getBoolean((String) msg.obj, "success")) {

					if (!LoginManager
							.handleRelogin(
									listActivity.activity,
									JsonUtils.getString((String) msg.obj,
											"errorCode"))) {

						if (listActivity.refreshList.isRefreshing()) {
							listActivity.refreshList.onRefreshComplete();
						}

						listActivity.loadMoreHelper
								.setLoadingState(false,
										listActivity.getResources().getString(R.string.load_fail));

					}

					return;
				} else {

					stores = JsonUtils.parseList(
							(String) msg.obj,
							"result",
							StoreListBean.class);
				}
				if (listActivity.refreshing) {
					listActivity.stores.clear();
				}
				if (stores == null || stores.isEmpty()) {

					if (listActivity.refreshList.isRefreshing()) {
						listActivity.refreshList.onRefreshComplete();
					}
					listActivity.storeAdapter.notifyDataSetChanged();
					listActivity.loadMoreHelper
							.showEndMessage(listActivity.getResources()
									.getString(R.string.load_end));
				} else {
					if (listActivity.refreshList.isRefreshing()) {
						listActivity.refreshList.onRefreshComplete();
						listActivity.stores.clear();
					}

					listActivity.refreshList.setMode(PullMode.PULL_FROM_START);
					listActivity.stores.addAll(stores);
					listActivity.storeAdapter.notifyDataSetChanged();
					listActivity.loadMoreHelper.setLoadingState(false,
							listActivity.getResources().getString(R.string.load_more));
				}

			} catch (Exception e) {

				ErrorReporter.report(e);
			}
			break;
		}
	};
}
