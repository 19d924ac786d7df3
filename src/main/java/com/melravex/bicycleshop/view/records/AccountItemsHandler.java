/*
 * Applies one fetch result to AccountItemsFragment. A successful body is parsed into an
 * AccountItems, its total is shown, and its items are appended to the fragment's list, with the
 * adapter created on first use. Every path ends any running pull-to-refresh and sets the load-more
 * footer to an end message for an empty page, a ready state for a page with items, or an error
 * state otherwise. An exception during this work rolls pageIndex back by one and shows a toast.
 */
package com.melravex.bicycleshop.view.records;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.ResultUtil;
import com.melravex.bicycleshop.entity.information.AccountItems;
import com.melravex.bicycleshop.entity.information.AccountItems.Items;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.JsonUtils;

import java.util.ArrayList;

/**
 * 处理返回来的账单
 */
@SuppressWarnings("unchecked")
class AccountItemsHandler extends Handler {
    final AccountItemsFragment owner;

    AccountItemsHandler(AccountItemsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // Null or empty bodies, such as the -1 message after a failed request, end the refresh
            // and show the retry footer (the else below).
            if (!TextUtils.isEmpty((String) msg.obj)) {
                String body = (String) msg.obj;
                if (ResultUtil.isSuccess(owner.activity, body, "获取数据失败!")) {
                    //刷新
                    if (owner.refreshList.isRefreshing()) {
                        owner.refreshList.onRefreshComplete();
                    }
                    // Only the "result" field of the body is parsed.
                    owner.accountItems = JsonUtils.parseNestedObject(body, "result", AccountItems.class);
                    owner.totalText.setText("总金额：" + owner.accountItems.totalValue + "元");
                    // If the parsed list is not an ArrayList, the cast throws and the catch below
                    // handles it.
                    owner.pageItems = (ArrayList<Items>) owner.accountItems.items;
                    // Appending keeps earlier pages; a refresh empties items beforehand, so the
                    // list restarts from page 0.
                    owner.items.addAll(owner.pageItems);
                    // The adapter wraps the same items list, so later pages need only
                    // notifyDataSetChanged.
                    if (owner.adapter == null) {
                        owner.adapter = new FinanceRecordAdapter(owner.activity, owner.items);
                        owner.listView.setAdapter(owner.adapter);
                    }
                    //执行
                    if (owner.pageItems.size() == 0) {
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
            // The request callback already advanced pageIndex after the fetch returned, so it is
            // moved back to let the next load ask for the same page. Example: page 2 is fetched,
            // pageIndex becomes 3, parsing fails, and pageIndex returns to 2.
            owner.pageIndex--;
            owner.refreshList.onRefreshComplete();
            CommonUtils.showLongToast(owner.activity, "获取数据失败!");
            // When the first page failed there is no adapter, and the footer is left untouched.
            if (owner.adapter != null) {
                owner.footer.setLoadingState(false, owner.activity.getResources().getString(
                        R.string.account_query_error));
            }
        }
    }
}
