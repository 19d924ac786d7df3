/*
 * Turns messages about the insurance history request into list updates on
 * InsuranceHistoryFragment. Message what 1 restarts from page 0, and what 2 carries the response
 * text, as HistoryTask posts on success. What 3 marks a failure, as HistoryTask posts from its
 * catch block. For what 2 it stops any pull refresh, then either appends the parsed items or, when
 * reloading is set, replaces them. It then sets the load-more footer to a load-more tip, an end
 * tip or the no-data text.
 */
package com.melravex.bicycleshop.view.insurance;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.insurance.InsuranceWaitDeal;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.view.account.LoginManager;
import com.melravex.bicycleshop.view.custom.refresh.PullMode;

import java.util.ArrayList;

class DealListHandler extends Handler {
    final InsuranceHistoryFragment fragment;

    DealListHandler(InsuranceHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 重新加载第一页
            case 1:
                // The reloading flag set after this call makes the next successful response replace
                // historyItems instead of appending to it. This handler never sets it back to
                // false.
                fragment.loadPage(fragment.pageIndex = 0);
                fragment.reloading = true;
                break;
            // 请求返回
            case 2:
                fragment.activity.dismissLoading();// 关闭对话框
                try {
                    // hasMore is cleared before any parsing, and no branch below sets it back to
                    // true.
                    fragment.hasMore = false;

                    // 得到服务器数据，空结果时仍继续解析
                    if (TextUtils.isEmpty((String) msg.obj) || msg.obj.equals("404")) {
                        if (fragment.refreshList.isRefreshing()) {
                            // 刷新完成
                            fragment.refreshList.stopRefresh();
                        }
                        fragment.loadMoreHelper.setLoadingState(
                                false,
                                fragment.getResources().getString(
                                        R.string.no_data_toast));
                    } else if (!JsonUtils.getBoolean((String) msg.obj, "success")) {
                        // When handleRelogin returns true for the response's errorCode, the
                        // handler stops here with the refresh state and footer untouched; a break
                        // inside this try leaves the whole switch.
                        if (LoginManager.handleRelogin(fragment.activity,
                                JsonUtils.getString((String) msg.obj,
                                        "errorCode"))) {
                            break;
                        }
                        if (fragment.refreshList.isRefreshing()) {
                            // 刷新完成
                            fragment.refreshList.stopRefresh();
                        }
                        fragment.loadMoreHelper.setLoadingState(
                                false,
                                fragment.getResources().getString(
                                        R.string.no_data_toast));
                        break;
                    }
                    // 解析服务器返回数据
                    ArrayList<InsuranceWaitDeal> items = JsonUtils.parseList(
                            (String) msg.obj, "result", InsuranceWaitDeal.class);
                    // The reload clear runs before the empty check, so a reload that returns no
                    // rows still empties the list and then shows the end tip.
                    if (fragment.reloading == true) {
                        fragment.historyItems.clear();
                    }
                    if (items == null || items.isEmpty()) {
                        // 没有数据
                        if (fragment.refreshList.isRefreshing()) {
                            // 刷新完成
                            fragment.refreshList.stopRefresh();
                        }
                        // Notifying the adapter here matters even with no new items, because
                        // historyItems may just have been cleared by a reload.
                        fragment.historyAdapter.notifyDataSetChanged();
                        fragment.loadMoreHelper.showEndMessage(fragment
                                .getResources().getString(
                                        R.string.page_reload_end_tip));
                        break;
                    }
                    // An active pull refresh also replaces the list, even when reloading is false.
                    if (fragment.refreshList.isRefreshing()) {
                        fragment.refreshList.stopRefresh();// 刷新完成
                        fragment.historyItems.clear();// 重新加载第一页，先清空列表
                    }

                    // 数据放进list
                    fragment.refreshList.setMode(PullMode.PULL_FROM_START);
                    // Pull mode is set back to start-only before the new rows are added.
                    fragment.historyItems.addAll(items);

                    fragment.historyAdapter.notifyDataSetChanged();
                    fragment.loadMoreHelper.setLoadingState(false, fragment
                            .getResources().getString(R.string.load_more_tip));

                } catch (Exception e) {
                    // Any parse or view error is reported and dropped; the loading dialog was
                    // already dismissed at the top of this case.
                    ErrorReporter.report(e);
                }
                break;
            // 下载失败
            case 3:
                // On a failed request the list keeps its items: only the dialog, refresh state and
                // footer change, and a long toast is shown.
                fragment.activity.dismissLoading();// 关闭对话框
                if (fragment.refreshList.isRefreshing()) {
                    fragment.refreshList.stopRefresh();// 刷新完成
                }
                fragment.loadMoreHelper.setLoadingState(false, fragment
                        .getResources().getString(R.string.no_data_toast));
                CommonUtils.showLongToast(fragment.activity, "数据加载失败!");
                break;
            default:
                break;
        }
    }
}
