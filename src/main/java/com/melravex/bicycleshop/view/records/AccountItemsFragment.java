/*
 * Shows a paged list of account items with a total amount, loading pages of ten through
 * AccountItemsRequestCallback, whose result AccountItemsHandler applies to this fragment's fields.
 * Views are bound and the first page is requested only in onEnterFinished, once the view exists.
 * pageIndex, items and the adapter are shared state: pull-to-refresh clears items and resets
 * pageIndex to 0, the load-more footer asks for the next page, and each successful fetch appends
 * its page to items.
 */
package com.melravex.bicycleshop.view.records;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltatia.fragment.BaseFragment;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.information.AccountItems;
import com.melravex.bicycleshop.entity.information.AccountItems.Items;
import com.melravex.bicycleshop.view.custom.LoadMoreFooter;
import com.melravex.bicycleshop.view.custom.refresh.PullMode;
import com.melravex.bicycleshop.view.custom.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class AccountItemsFragment extends BaseFragment {

    /**
     * Created by the handler on the first successful page and reused afterwards; null until then.
     */
    FinanceRecordAdapter adapter;

    /** 待加载数据的页码 */
    int pageIndex;

    /** 数据页 */
    ArrayList<Items> pageItems;

    /**
     * All items loaded so far across pages; the adapter is built on this same list, so it is
     * changed in place and never replaced.
     */
    ArrayList<Items> items = new ArrayList<Items>();

    /**
     * Result of the latest successful page, holding totalValue and that page's items.
     */
    AccountItems accountItems;

    MainActivity activity;

    private ImageView backButton;

    TextView totalText;

    /** 下拉刷新 */
    PullToRefreshListView refreshList;

    ListView listView;

    LoadMoreFooter footer;

    /**
     * Created with the fragment, so it exists before any request can post to it.
     */
    Handler handler = new AccountItemsHandler(this);

    public AccountItemsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_fragment_records_finance, container, false);
    }

    @Override
    public void onEnterFinished() {
        View root = getView();
        bindViews(root);
        bindListeners();
        loadData();
    }

    private void bindViews(View view) {
        // activity must be set here before the footer is built and before loadData runs, because
        // both use it.
        activity = (MainActivity) getActivity();
        backButton = (ImageView) view.findViewById(R.id.button_one);
        totalText = (TextView) view.findViewById(R.id.text_view_one);
        refreshList = (PullToRefreshListView) view.findViewById(R.id.list_view_data);
        refreshList.setMode(PullMode.PULL_FROM_START);
        //下拉刷新
        refreshList.setOnRefreshListener(new AccountRefreshListener(this));
        listView = refreshList.getRefreshableView();
        // This instance is what the handler updates and what calls loadData for the next page.
        footer = new AccountLoadMoreHelper(this, activity, listView);
    }

    /**
     * 获取对应按钮事件
     */
    private void bindListeners() {
        backButton.setOnClickListener(new AccountItemsBackClickListener(this));
    }

    /**
     * 查询数据
     */
    final void loadData() {
        // The callback builds the URL from pageIndex when it runs, not when the request is
        // created.
        HttpRequest request = new HttpRequest(getRequestTag(), "PolicyRecord", new AccountItemsRequestCallback(this));
        activity.submitRequest(request);
    }
}
