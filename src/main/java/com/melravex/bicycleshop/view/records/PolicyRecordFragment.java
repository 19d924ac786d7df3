/*
 * Shows a paged list of policy records, loading ten per page through PolicyRecordRequestCallback
 * and applying each result in PolicyRecordHandler, which appends to records. In onEnterFinished
 * the activity is taken first, then views and listeners are bound and the first page is requested,
 * because the footer and loadData both use activity. Pull-to-refresh resets pageIndex and clears
 * records, while the load-more footer requests the page that pageIndex points to.
 */
package com.melravex.bicycleshop.view.records;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.taltatia.fragment.BaseFragment;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.information.PolicyRecord;
import com.melravex.bicycleshop.view.custom.LoadMoreFooter;
import com.melravex.bicycleshop.view.custom.refresh.PullMode;
import com.melravex.bicycleshop.view.custom.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class PolicyRecordFragment extends BaseFragment {

    /**
     * Built by the handler over records on the first successful page; null before that.
     */
    PolicyRecordAdapter adapter;
    /** 待加载数据的页码 */
    int pageIndex;
    /** 数据页 */
    ArrayList<PolicyRecord> pageRecords;

    /**
     * Records from all pages loaded so far; the adapter keeps this same list, so it is only
     * changed in place.
     */
    ArrayList<PolicyRecord> records = new ArrayList<PolicyRecord>();

    MainActivity activity;

    private ImageView backButton;

    /** 下拉刷新 */
    PullToRefreshListView refreshList;

    ListView listView;

    LoadMoreFooter footer;

    /**
     * Receives each fetch result posted by PolicyRecordRequestCallback.
     */
    Handler handler = new PolicyRecordHandler(this);

    public PolicyRecordFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_fragment_records_policy, container, false);
    }

    @Override
    public void onEnterFinished() {
        activity = (MainActivity) getActivity();
        View root = getView();
        bindViews(root);
        //注册事件焦点
        bindListeners();
        loadData();
    }

    /**
     * 获取对应按钮事件
     */
    private void bindListeners() {
        backButton.setOnClickListener(new PolicyRecordBackClickListener(this));
    }

    final void loadData() {
        HttpRequest request = new HttpRequest(getRequestTag(), "PolicyRecord", new PolicyRecordRequestCallback(this));
        activity.submitRequest(request);
    }

    private void bindViews(View view) {
        backButton = (ImageView) view.findViewById(R.id.policy_button_add);
        refreshList = (PullToRefreshListView) view.findViewById(R.id.policy_list_view);
        refreshList.setMode(PullMode.PULL_FROM_START);
        //下拉刷新
        refreshList.setOnRefreshListener(new PolicyRecordRefreshListener(this));
        listView = refreshList.getRefreshableView();
        // owner.footer refers to this instance, so the handler and loadMore both update it.
        footer = new PolicyRecordLoadMoreHelper(this, activity, listView);

    }

}
