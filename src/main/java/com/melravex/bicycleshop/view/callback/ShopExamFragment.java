/*
 * Screen listing paged exam results with pull-to-refresh, load-more and a tap action that marks a
 * result read. The helper classes in this package work through its package-private fields: loaders
 * set page and refreshing, background tasks post replies to handler, and ResultHandler merges
 * responses into results, which the adapter shows. Setup happens in onEnterFinished; onCreateView
 * only inflates the layout. Both request paths go through requestTask, so starting one cancels
 * whichever is still running.
 */
package com.melravex.bicycleshop.view.callback;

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
import com.melravex.bicycleshop.entity.shop_exam.ShopExamResult;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.view.custom.LoadMoreFooter;
import com.melravex.bicycleshop.view.custom.refresh.PullMode;
import com.melravex.bicycleshop.view.custom.refresh.PullToRefreshListView;
import com.melravex.bicycleshop.view.shopexam.adapter.ShopExamAdapter;
import com.melravex.bicycleshop.view.shopexam.adapter.ShopExamListener;

import java.util.ArrayList;

public class ShopExamFragment extends BaseFragment implements ShopExamListener {
    MainActivity activity;
    /**
     * title
     */
    private TextView titleView;
    /**
     * back button
     */
    private ImageView backButton;
    /**
     * The adapter keeps this same list, so ResultHandler clears and fills it here and then calls
     * notifyDataSetChanged.
     */
    ArrayList<ShopExamResult> results;
    ShopExamAdapter adapter;
    //加载更多
    LoadMoreFooter loadMoreHelper;
    PullToRefreshListView refreshList;
    private ListView listView;
    //当前的页码
    int page;
    /**
     * Sent as the test id in the page query URL.
     */
    int testId;
    boolean initialLoad = true;
    /**
     * When true the next page response replaces the rows instead of being appended; set by
     * refresh, code 1 and mark-read, cleared by load-more.
     */
    boolean refreshing;
    // Message Types
    final static int SCORE_READ = 110;

    /**
     * Built with the fragment, so it is bound to the looper of the thread that constructs the
     * fragment, and task replies are handled there.
     */
    Handler handler = new ResultHandler(this);

    /**
     * The single request in flight; the tasks pass it to HttpHelper.get, and it is cancelled
     * before a new request takes its place.
     */
    HttpRequest requestTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_exam, container, false);
    }

    @Override
    public void onEnterFinished() {
        // activity must be set before initViews, which hands it to LoadMoreHelper as its context.
        activity = (MainActivity) getActivity();
        View view = getView();
        initViews(view);
        bindListeners();
        //设置页面标题
        titleView.setText("测试结果");
        results = new ArrayList<ShopExamResult>();
        adapter = new ShopExamAdapter(activity, results);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        // ResultHandler hides this dialog when the first page reply or a failure arrives.
        activity.showLoadingDialog(getResources().getString(R.string.searching_data));
        //加载数据
        loadPage(page);
    }

    private void initViews(View view) {
        // Pages count from 1: the first load, a pull refresh and a mark-read ask for page 1.
        page = 1;
        titleView = (TextView) view.findViewById(R.id.tv_fragment_title);
        backButton = (ImageView) view.findViewById(R.id.iv_fragment_back);
        refreshList = (PullToRefreshListView) view.findViewById(R.id.lv_scroll_pull_refresh);
        refreshList.setMode(PullMode.DISABLED);
        refreshList.setOnRefreshListener(new RefreshListener(this));
        listView = refreshList.getRefreshableView();
        //加载更多
        loadMoreHelper = new LoadMoreHelper(this, activity, listView);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new ButtonClickListener(this, ButtonClickListener.POP_FRAGMENT));
    }

    void loadPage(int index) {
        // Drops the earlier request, whether a page load or a mark-read, before the new one
        // starts.
        CommonUtils.cancelRequest(requestTask);
        //加载信息
        requestTask = new HttpRequest(getRequestTag(), "getWaitDealList", new QueryTestResultTask(this, index));
        activity.submitRequest(requestTask);
    }

    //点击子布局
    @Override
    public void onResultClick(Object object) {
        // Only ShopExamResult values start a mark-read; anything else is ignored.
        if (object != null && object instanceof ShopExamResult) {
            ShopExamResult result = (ShopExamResult) object;
            markScoreRead(result);
        }
    }

    private void markScoreRead(ShopExamResult result) {
        CommonUtils.cancelRequest(requestTask);
        requestTask = new HttpRequest(getRequestTag(), "updateSocreReadStatus", new ScoreReadTask(this, result));
        activity.submitRequest(requestTask);
        activity.showLoadingDialog("加载中...");
    }

    @Override
    public void onResult(Object data) {
        // A Bundle with refresh set to 1 shows the pull indicator and posts code 1 so
        // ResultHandler reloads; Bundle.getInt gives 0 for a missing key, so then nothing happens.
        if (data instanceof Bundle) {
            int refresh = ((Bundle) data).getInt("refresh");
            if (refresh == 1) {
                refreshList.setRefreshing();
                handler.sendEmptyMessage(1);
            }
        }
    }
}
