/*
 * Runs on the given looper and drives InsuranceListFragment's list screen from messages. Codes 2
 * and 5 parse a page of pending records or of stores into the owner's lists and adapters, 3
 * reports a failed load, and 7 fills the policy and store counters. Codes 0 and 6 begin a full
 * reload of either list, and 4 is a one-second countdown tick. Each successful parse schedules a
 * reload a minute later, and a parse of records also starts the tick chain if it is not already
 * running.
 */
package com.melravex.bicycleshop.view.insurance;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.insurance.InsuranceWaitDeal;
import com.melravex.bicycleshop.entity.insurance.StoreListBean;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.view.account.LoginManager;
import com.melravex.bicycleshop.view.custom.TimerTextView;
import com.melravex.bicycleshop.view.custom.refresh.PullMode;
import com.melravex.bicycleshop.view.records.HomeFragment;

import java.util.ArrayList;

class LoadHandler extends Handler {

	/**
	 * 处理加载任务返回的消息
	 */
	final InsuranceListFragment owner;

	LoadHandler(InsuranceListFragment owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:

			// Loads page 0 and sets reloadPending, so the next parsed page replaces the list
			// instead of extending it.
			owner.loadWaitDealList(0);
			owner.reloadPending = true;
			owner.refreshListView.setRefreshing();

			break;

		// 解析消息
		case 2:
			try {
				String result = (String) msg.obj;

				owner.firstLoad = false;

				owner.activity.dismissLoading();

				// An empty body or the literal "404" counts as a connection failure: the refresh
				// ends and the footer shows the connect-exception text, with the list untouched.
				if (TextUtils.isEmpty(result) || result.equals("404")) {
					if (owner.refreshListView.isRefreshing()) {
						owner.refreshListView.onRefreshComplete();
					}

					owner.loadMoreHelper.setFooter(false, owner.activity
							.getResources().getString(R.string.connect_exception));
					break;
				}

				// When success is false, LoginManager receives the errorCode. If it returns false,
				// the refresh and footer are closed as for a connection failure.
				if (!JsonUtils.getBoolean(result, "success")) {

					boolean relogin = LoginManager.handleRelogin(owner.activity,
							JsonUtils.getString(result, "errorCode"));

					if (!relogin) {
						if (owner.refreshListView.isRefreshing()) {
							owner.refreshListView.onRefreshComplete();
						}

						owner.loadMoreHelper.setFooter(false, owner.activity
								.getResources().getString(R.string.connect_exception));
					}

					break;
				}

				ArrayList<InsuranceWaitDeal> list = JsonUtils
						.getList(result, "result", InsuranceWaitDeal.class);

				// reloadPending is not cleared here, so while it stays set each parsed page starts
				// again from an empty list with offset 0.
				if (owner.reloadPending) {
					owner.waitDealList.clear();
					owner.offset = 0;
				}

				// An empty page marks the end: the footer switches to the loaded notice and offset
				// stays where it is.
				if (list == null || list.isEmpty()) {
					if (owner.refreshListView.isRefreshing()) {
						owner.refreshListView.onRefreshComplete();
					}

					owner.waitDealAdapter.notifyDataSetChanged();

					owner.loadMoreHelper.setFooterEnd(owner.activity.getResources()
							.getString(R.string.bicycle_loaded_notice));

				} else {
					// A page that arrives during pull-to-refresh replaces the list, so the pulled
					// result is shown alone.
					if (owner.refreshListView.isRefreshing()) {
						owner.refreshListView.onRefreshComplete();
						owner.waitDealList.clear();

					}
					// Counts non-empty pages appended since the last reset: 0 after a reload, then
					// 1 after its first page.
					owner.offset++;

					owner.refreshListView.setMode(PullMode.PULL_FROM_START);

					owner.waitDealList.addAll(list);

					owner.waitDealAdapter.notifyDataSetChanged();

					owner.loadMoreHelper.setFooter(false, owner.activity
							.getResources().getString(R.string.bicycle_loading_notice));
				}

				// Only types 1, 3 and 4 publish their list size to HomeFragment.orderTotal.
				if (owner.type == 1 || owner.type == 3 || owner.type == 4) {
					HomeFragment.orderTotal = owner.waitDealList.size();
				}

				// 60 * 1000 ms, so message 0 reloads the first page one minute after each
				// successful parse.
				owner.sendDelayed(0, 60 * 1000);

				// refreshPending keeps a single countdown chain. Without it, each parse would
				// start another chain and timers would tick several times per second. Whatever
				// removes message 4 clears it, so the next parse starts the chain again.
				if (!owner.refreshPending) {
					owner.refreshPending = true;

					owner.sendDelayed(4, 1 * 1000);
				}
			} catch (Exception e) {
				if (owner.refreshListView.isRefreshing()) {
					owner.refreshListView.onRefreshComplete();
				}

				owner.loadMoreHelper.setFooter(false, owner.activity
						.getResources().getString(R.string.connect_exception));

				ErrorReporter.report(e);
			}

			break;

		case 3:

			if (owner.refreshListView.isRefreshing()) {
				owner.refreshListView.onRefreshComplete();
			}

			owner.activity.dismissLoading();

			owner.loadMoreHelper.setFooter(false, owner.activity.getResources()
					.getString(R.string.connect_exception));

			CommonUtils.showLongToast(owner.activity, "数据加载失败!");

			break;

		case 4:
			// Each tick takes 1000 ms off every record's restTime, so 5000 becomes 4000. It then
			// ticks each timer view the adapter returns and schedules itself again.
			for (int i = 0; i < owner.waitDealList.size(); i++) {

				owner.waitDealList.get(i).restTime = owner.waitDealList
						.get(i).restTime - 1000;

			}

			ArrayList<TimerTextView> timerViews = owner.waitDealAdapter.getTimerViews();

			for (int i = 0; i < timerViews.size(); i++) {
				timerViews.get(i).tick();
			}

			owner.sendDelayed(4, 1 * 1000);

			break;

		case 5:
			try {
				owner.firstLoad = false;

				owner.activity.dismissLoading();

				// Store-list counterpart of message 2, with the same empty, "404", relogin,
				// reloadPending and replace-on-refresh handling. It updates no HomeFragment total,
				// starts no countdown and schedules message 6 instead of 0.
				if (TextUtils.isEmpty((String) msg.obj)
						|| ((String) msg.obj).equals("404")) {
					if (owner.refreshListView.isRefreshing()) {
						owner.refreshListView.onRefreshComplete();
					}

					owner.loadMoreHelper.setFooter(false, owner.activity
							.getResources().getString(R.string.connect_exception));
				} else {

					if (!JsonUtils.getBoolean((String) msg.obj, "success")) {

						boolean relogin = LoginManager.handleRelogin(
								owner.activity, JsonUtils.getString((String) msg.obj,
										"errorCode"));
						if (!relogin) {
							if (owner.refreshListView.isRefreshing()) {
								owner.refreshListView.onRefreshComplete();
							}

							owner.loadMoreHelper.setFooter(false, owner.activity
									.getResources().getString(R.string.connect_exception));
						}

						// This break leaves the switch, skipping both the parse and the scheduled
						// reload.
						break;
					}
				}

				ArrayList<StoreListBean> reviewStoreList = JsonUtils
						.getList((String) msg.obj, "result", StoreListBean.class);

				if (owner.reloadPending) {
					owner.storeList.clear();
					owner.offset = 0;
				}

				if (reviewStoreList == null || reviewStoreList.isEmpty()) {
					if (owner.refreshListView.isRefreshing()) {
						owner.refreshListView.onRefreshComplete();
					}

					owner.storeAdapter.notifyDataSetChanged();

					owner.loadMoreHelper.setFooterEnd(owner.activity.getResources()
							.getString(R.string.bicycle_loaded_notice));

				} else {
					if (owner.refreshListView.isRefreshing()) {
						owner.refreshListView.onRefreshComplete();
						owner.storeList.clear();
					}

					owner.refreshListView.setMode(PullMode.PULL_FROM_START);

					owner.storeList.addAll(reviewStoreList);

					owner.storeAdapter.notifyDataSetChanged();

					owner.offset++;

					owner.loadMoreHelper.setFooter(false, owner.activity
							.getResources().getString(R.string.bicycle_loading_notice));
				}

				owner.sendDelayed(6, 60000);
			} catch (Exception e) {
				if (owner.refreshListView.isRefreshing()) {
					owner.refreshListView.onRefreshComplete();
				}

				ErrorReporter.report(e);
			}

			break;

		case 6:

			// Same as message 0, but for the store list.
			owner.loadStoreList(0);

			owner.reloadPending = true;

			owner.refreshListView.setRefreshing();
			break;

		case 7:
			try {
				String count = JsonUtils.getString((String) msg.obj, "result");

				// The result field holds a nested object. When it is empty, both counters read 0;
				// otherwise policiesCount and storesCount fill them.
				if (count.isEmpty()) {
					owner.policyNumText.setText("0");
					owner.storesCountText.setText("0");
					
				} else {
					owner.policyNumText.setText(""
							+ JsonUtils.getInt(count, "policiesCount"));
					
					owner.storesCountText.setText(
							"" + JsonUtils.getInt(count, "storesCount"));

				}

			} catch (Exception e) {
				ErrorReporter.report(e);
			}

			break;

		default:
			break;
		}
	}
}
