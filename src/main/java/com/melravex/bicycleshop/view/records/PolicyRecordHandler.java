/*
 * Applies one fetch result to PolicyRecordFragment. A successful body's "result" list is parsed
 * into PolicyRecord objects and appended to the fragment's records, and on the first page the
 * adapter is created over that list. Each path stops a running pull-to-refresh and sets the
 * load-more footer to an end message for an empty page, a ready state for a page with rows, or an
 * error state for a rejected body. An exception ends the refresh and shows a toast, and it updates
 * the footer only once an adapter exists.
 */
package com.melravex.bicycleshop.view.records;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.ResultUtil;
import com.melravex.bicycleshop.entity.information.PolicyRecord;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.JsonUtils;

/**
 * 查询保单记录返回消息处理类
 */
@SuppressWarnings("unchecked")
class PolicyRecordHandler extends Handler {

    final PolicyRecordFragment owner;

    PolicyRecordHandler(PolicyRecordFragment owner) {
        this.owner = owner;
    }

    /**
     * A null or empty body, as in the -1 message sent after a failed request, ends the refresh and
     * shows the retry footer.
     */
    @Override
    public void handleMessage(Message msg) {
        try {
            if (!TextUtils.isEmpty((String) msg.obj)) {
                String body = (String) msg.obj;
                if (ResultUtil.isSuccess(owner.activity, body, "获取数据失败!")) {
                    //刷新
                    if (owner.refreshList.isRefreshing()) {
                        owner.refreshList.onRefreshComplete();
                    }
                    // The parsed page is kept in pageRecords for the empty-page check below.
                    owner.pageRecords =
                            JsonUtils.parseList(body, "result", PolicyRecord.class);
                    // Appending keeps earlier pages; the refresh listener clears records first, so
                    // page 0 starts a new list.
                    owner.records.addAll(owner.pageRecords);
                    // The adapter wraps records itself, so later pages need only
                    // notifyDataSetChanged.
                    if (owner.adapter == null) {
                        owner.adapter = new PolicyRecordAdapter(owner.activity, owner.records);
                        owner.listView.setAdapter(owner.adapter);
                    }
                    //执行
                    if (owner.pageRecords.size() == 0) {
                        owner.adapter.notifyDataSetChanged();
                        owner.footer.showEndMessage(owner.activity.getResources().getString(R.string.account_query_nodata));
                    } else {
                        owner.adapter.notifyDataSetChanged();
                        owner.footer.setLoadingState(false, owner.activity.getResources().getString(
                                R.string.account_query_results));
                    }
                } else {
                    if (owner.refreshList.isRefreshing()) {
                        owner.refreshList.onRefreshComplete();
                    }
                    owner.footer.setLoadingState(false, owner.activity.getResources().getString(
                            R.string.account_query_error));
                }
            } else {
                if (owner.refreshList.isRefreshing()) {
                    owner.refreshList.onRefreshComplete();
                }
                owner.footer.setLoadingState(false, owner.activity.getResources().getString(
                        R.string.account_query_error));
            }
        } catch (Exception e) {
            if (owner.refreshList.isRefreshing()) {
                owner.refreshList.onRefreshComplete();
            }
            CommonUtils.showLongToast(owner.activity, "获取数据失败!");
            // If no page was ever shown, the footer is left as it was.
            if (owner.adapter != null) {
                owner.footer.setLoadingState(false, owner.activity.getResources().getString(
                        R.string.account_query_error));
            }
        }
    }
}
