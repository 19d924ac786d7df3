/*
 * Shows a paged list of InsuranceWaitDeal items. onEnterFinished binds the views, builds an
 * adapter over historyItems and loads the first page. Pull-to-refresh and the load-more footer
 * reach the same loadPage through requestPage, and they share pageIndex and reloading with it.
 * Each fetch runs as a getWaitDealList request whose HistoryTask receives the page number, and a
 * new fetch cancels the one before. A Bundle result with refresh set to 1 starts a refresh through
 * refreshHandler.
 */
package com.melravex.bicycleshop.view.insurance;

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
import com.melravex.bicycleshop.entity.insurance.InsuranceWaitDeal;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.view.custom.LoadMoreFooter;
import com.melravex.bicycleshop.view.custom.refresh.PullMode;
import com.melravex.bicycleshop.view.custom.refresh.PullToRefreshListView;
import com.melravex.bicycleshop.view.insurance2.InsuranceWaitDealAdapter;

import java.util.ArrayList;

public class InsuranceHistoryFragment extends BaseFragment {

	private TextView titleView;
	private ImageView backButton;
	private ListView listView;
	int listType;

	MainActivity activity;
	/**
	 * Defaults to 0, so the first load asks for page 0; the listeners reset or advance it.
	 */
	int pageIndex;
	boolean reloading, hasMore = true;
	LoadMoreFooter loadMoreHelper;
	HttpRequest historyRequest;
	ArrayList<InsuranceWaitDeal> historyItems;
	InsuranceWaitDealAdapter historyAdapter;
	PullToRefreshListView refreshList;
	Handler refreshHandler = new DealListHandler(this);

	/**
	 * Static entry point used by the refresh and load-more listeners.
	 */
	static void requestPage(InsuranceHistoryFragment fragment, int pageIndex) {
		fragment.loadPage(pageIndex);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.inscurance_history, container, false);
	}

	@Override
	public void onEnterFinished() {
		// Assigned before bindViews, which passes activity to the load-more footer.
		activity = (MainActivity) getActivity();
		bindViews(getView());
		bindListeners();

		titleView.setText("历史列表");
		historyItems = new ArrayList<InsuranceWaitDeal>();
		historyAdapter = new InsuranceWaitDealAdapter(activity, historyItems);
		listView.setAdapter(historyAdapter);
		
		activity.showLoadingDialog(getResources().getString(R.string.dealof_loading));
		// 初始化
		loadPage(pageIndex);
	}

	private void bindViews(View contentView) {
		Bundle bundle = getArguments();
		// The fragment must be opened with arguments, because getInt is called on the bundle
		// directly.
		listType = bundle.getInt("type");

		titleView = (TextView) contentView.findViewById(R.id.tv_view_title);
		backButton = (ImageView) contentView.findViewById(R.id.iv_back_button);

		refreshList = (PullToRefreshListView) contentView.findViewById(R.id.lv_insurance_orders);
		refreshList.setMode(PullMode.DISABLED);
		refreshList.setOnRefreshListener(new HistoryRefreshListener(this));
		listView = refreshList.getRefreshableView();
		loadMoreHelper = new HistoryLoadMoreListener(this, activity, listView);
		listView.setOnItemClickListener(new DealItemClickListener(this));
	}

	private void bindListeners() {
		backButton.setOnClickListener(new ActionClickListener(this, 0));
	}

	void loadPage(int pageIndex) {
		// Cancels the previous list request, so only the newest page fetch stays live.
		CommonUtils.cancelRequest(historyRequest);
		historyRequest = new HttpRequest(getFragmentTag(), "getWaitDealList", new HistoryTask(this, pageIndex));
		activity.submitRequest(historyRequest);
	}

	@Override
	public void onResult(Object result) {
		if (result instanceof Bundle) {
			Bundle data = (Bundle) result;
			// Only refresh == 1 acts. It marks the list as refreshing and sends message 1 to
			// refreshHandler.
			if (data.getInt("refresh") == 1) {
				// 刷新列表
				refreshList.setRefreshing();
				refreshHandler.sendEmptyMessage(1);
			}
		}
	}
}
