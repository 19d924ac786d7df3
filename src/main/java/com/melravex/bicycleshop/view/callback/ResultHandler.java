/*
 * Runs on the handler's looper and applies the outcome of the fragment's background requests to
 * the UI. Code 1 reloads the list, 2 carries a page response to parse and merge, 3 reports a
 * failed request, and SCORE_READ carries the mark-read response. Whether a page replaces or
 * extends the shown rows depends on the fragment's refreshing flag, set by whoever started the
 * load. Cases 2, 3 and SCORE_READ hide the loading dialog first.
 */
package com.melravex.bicycleshop.view.callback;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.shop_exam.ShopExamResult;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.view.account.LoginManager;
import com.melravex.bicycleshop.view.custom.refresh.PullMode;

import java.util.ArrayList;

import org.json.JSONException;

class ResultHandler extends Handler {
    final ShopExamFragment fragment;

    ResultHandler(ShopExamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Posted by the fragment's onResult when another screen asks for a refresh;
                // setting refreshing after loadPage still works, because the reply arrives as a
                // later message on this same handler and is only handled after this one returns.
                fragment.loadPage(0);
                fragment.refreshing = true;
                break;

            case 3:
                // A failed request, from a page load or a mark-read: the footer shows the retry
                // text and a toast reports it; for page loads QueryTestResultTask has already
                // stepped the page back.
                fragment.activity.hideLoading();
                fragment.loadMoreHelper.setLoadingState(false, fragment.getResources().getString(R.string.loading_fail_retry));
                CommonUtils.showLongToast(fragment.activity, "数据加载失败!");
                break;

            case 2:
                fragment.activity.hideLoading();
                try {
                    // Cleared on any handled page response, even a failed one.
                    fragment.initialLoad = false;
                    // 此处判断主要是针对404页面等异常处理
                    if (TextUtils.isEmpty((String) msg.obj) || msg.obj.equals("404")) {
                        // An empty body or the literal "404" counts as a failed load: the pull
                        // indicator is closed and the footer shows the retry text.
                        if (fragment.refreshList.isRefreshing()) fragment.refreshList.onRefreshComplete();
                        fragment.loadMoreHelper.setLoadingState(false, fragment.getResources().getString(R.string.loading_fail_retry));
                    } else if (!JsonUtils.getBoolean((String) msg.obj, "success")) {
                        // A body whose success field is false: if LoginManager treats the error
                        // code as a relogin case nothing more is done here, otherwise the list
                        // gets the same failure treatment as a 404; either way the body is not
                        // parsed.
                        String errorCode = JsonUtils.getString((String) msg.obj, "errorCode");
                        if (!LoginManager.handleRelogin(fragment.activity, errorCode)) {
                            if (fragment.refreshList.isRefreshing()) fragment.refreshList.onRefreshComplete();
                            fragment.loadMoreHelper.setLoadingState(false, fragment.getResources().getString(R.string.loading_fail_retry));
                        }
                        return;
                    }
                    // With refreshing set the shown rows are dropped before the parsed ones are
                    // added, e.g. after a pull refresh page 1 replaces everything, while after
                    // load-more page 2 is appended to page 1.
                    ArrayList<ShopExamResult> data =
                            JsonUtils.parseList((String) msg.obj, "result", ShopExamResult.class);
                    // 移除前面参与更新的项
                    if (fragment.refreshing) fragment.results.clear();
                    // A non-empty page also turns on pull refresh, which initViews starts
                    // disabled, and sets the footer back to its pull-up prompt.
                    if (data != null && !data.isEmpty()) {
                        //刷新
                        if (fragment.refreshList.isRefreshing()) {
                            // Clearing again here keeps a pull refresh from appending to old rows
                            // even when refreshing was not set.
                            fragment.refreshList.onRefreshComplete();
                            fragment.results.clear();
                        }
                        //开启下拉刷新
                        fragment.refreshList.setMode(PullMode.PULL_FROM_START);
                        //填充数据
                        fragment.results.addAll(data);
                        //通知数据集变更
                        fragment.adapter.notifyDataSetChanged();
                        fragment.loadMoreHelper.setLoadingState(false, fragment.getResources().getString(R.string.loadmore_pull_up_load_more));
                    } else {
                        // An empty page ends paging: the footer shows its end message, and with
                        // refreshing set the list is left empty.
                        if (fragment.refreshList.isRefreshing()) fragment.refreshList.onRefreshComplete();
                        fragment.adapter.notifyDataSetChanged();
                        fragment.loadMoreHelper.showEndMessage(fragment.getResources().getString(R.string.loadmore_text_no_data));
                    }
                } catch (Exception ex) {
                    // Parse or UI errors are reported but leave the footer and pull indicator as
                    // they were.
                    ErrorReporter.report(ex);
                }
                break;
            case ShopExamFragment.SCORE_READ:
                try {
                    fragment.activity.hideLoading();
                    // A successful mark-read shows a toast and reloads page 1 with refreshing set,
                    // so the server's updated rows replace the list; any other body shows a
                    // failure toast.
                    if (msg != null && JsonUtils.getBoolean((String) msg.obj, "success")) {
                        CommonUtils.showLongToast(fragment.activity, "操作成功!");
                        //刷新列表
                        fragment.page = 1;
                        // After a successful mark-read the list is replaced by its first page.
                        fragment.refreshing = true;
                        fragment.loadPage(fragment.page);
                    } else {
                        CommonUtils.showLongToast(fragment.activity, "操作失败!");
                    }
                } catch (JSONException e) {
                    // A JSON error is only printed; no toast is shown.
                    e.printStackTrace();
                }
                break;
        }
    }
}
