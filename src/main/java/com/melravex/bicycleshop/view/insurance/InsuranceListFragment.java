/*
 * Shows a paged list in one of two tabs on one ListView. Tab 1 shows InsuranceWaitDeal items
 * through WaitDealAdapter, and tab 2 shows StoreListBean items through ReviewStoreAdapter. Each
 * load cancels the last request of its kind, then builds an HttpRequest whose callback object is
 * given the requested offset, and submits it through MainActivity. A Handler on the main looper
 * carries messages 0, 4 and 6: onResume posts 0 or 6, and leaving the screen or switching to tab 2
 * removes them. The `type` argument decides which header widgets appear and is also passed to the
 * wait-deal adapter.
 */
package com.melravex.bicycleshop.view.insurance;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltatia.fragment.BaseFragment;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.claim.ClaimFragment;
import com.melravex.bicycleshop.entity.insurance.InsuranceWaitDeal;
import com.melravex.bicycleshop.entity.insurance.StoreListBean;
import com.melravex.bicycleshop.entity.insurance.StepEntity;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.LogUtils;
import com.melravex.bicycleshop.view.custom.LoadMoreFooter;
import com.melravex.bicycleshop.view.custom.refresh.PullMode;
import com.melravex.bicycleshop.view.custom.refresh.PullToRefreshListView;
import com.melravex.bicycleshop.view.insurance2.ReviewStoreAdapter;
import com.melravex.bicycleshop.view.insurance2.WaitDealAdapter;

import java.util.ArrayList;

/**
 * 理赔单列表
 */
public class InsuranceListFragment extends BaseFragment {
	/**
	 * Assigned in onEnterFinished, not in onCreateView. Every method that uses it assumes
	 * onEnterFinished has already run.
	 */
	MainActivity activity;
	// 保单件数
	TextView policyNumText;
	// 门店数量
	TextView storesCountText;
	/**
	 * Pulling is disabled in bindViews, but onResult still calls onRefreshComplete on this view
	 * after it starts a reload.
	 */
	PullToRefreshListView refreshListView;
	private ListView listView;
	/**
	 * Built in bindViews from this fragment, the activity and listView, so it does not exist until
	 * onEnterFinished has run.
	 */
	LoadMoreFooter loadMoreHelper;
	/**
	 * Paging offset for the current tab. It is reset to 0 on a tab switch, on pull-to-refresh and
	 * when a reload's first page is parsed, so load more asks for the page after those shown.
	 */
	int offset;
	/**
	 * Passed to every WaitDealAdapter this fragment creates, and cleared on a switch to tab 2.
	 */
	ArrayList<InsuranceWaitDeal> waitDealList;

	/**
	 * Passed to every ReviewStoreAdapter this fragment creates, and cleared on a switch back to
	 * tab 1.
	 */
	ArrayList<StoreListBean> storeList;

	/**
	 * Each adapter is replaced by a new instance whenever its tab is selected, and that instance
	 * is then set on listView.
	 */
	WaitDealAdapter waitDealAdapter;
	ReviewStoreAdapter storeAdapter;

	/**
	 * Read from the "type" argument: 1, 3 and 4 show tipText, 2 and 5 set the title, and 5 also
	 * shows the policy and store counts and selects the first tab.
	 */
	int type;
	/**
	 * Set to true by switchTab and by onResult, each time a load restarts from offset 0.
	 */
	boolean reloadPending; // 重新加载列表
	/**
	 * Set to false wherever queued messages are dropped or a reload is started.
	 */
	boolean refreshPending; // 刷新列表

	// tab样式
	RelativeLayout firstTabLayout;
	RelativeLayout secondTabLayout;

	// 保单数目
	private LinearLayout policyLayout;

	private TextView titleText, tipText;
	private ImageView headerImage;
	// 标志所选tab页
	int tabIndex = 1;
	/**
	 * While this is true, onResume on tab 1 posts nothing, so the first screen depends on the load
	 * started in onEnterFinished.
	 */
	boolean firstLoad = true;
	// 消息 0/4/6 用于延迟加载列表
	Handler handler = new LoadHandler(this, Looper.getMainLooper());

	/**
	 * The newest request of each kind is kept here so the next load of that kind can cancel it
	 * first.
	 */
	HttpRequest storeListRequest, waitDealRequest;

	/**
	 * Only inflates the layout. Views are looked up and bound later, in onEnterFinished.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_insurance_list,
				container, false);
	}

	/**
	 * activity must be set before bindViews, because the adapters and the page helper take it.
	 * bindViews must run before bindTabListeners, because the listeners attach to the views it
	 * finds. Ends by loading the first wait-deal page.
	 */
	@Override
	public void onEnterFinished() {
		// getView returns the layout inflated in onCreateView.
		View contentView = getView();
		activity = (MainActivity) getActivity();
		bindViews(contentView);
		bindTabListeners();
		activity.showLoadingDialog(getResources().getString(R.string.app_name));
		loadWaitDealList(offset);
	}

	private void bindViews(View view) {
		// getArguments must not be null. A missing "type" key reads as 0, which turns on none of
		// the type-specific widgets below.
		type = getArguments().getInt("type");
		policyLayout = (LinearLayout) view.findViewById(R.id.policy_layout);
		policyNumText = (TextView) view.findViewById(R.id.policy_num);// 保单件数
		storesCountText = (TextView) view.findViewById(R.id.stores_count);// 门店数量

		firstTabLayout = (RelativeLayout) view
				.findViewById(R.id.first_tab_layout);
		secondTabLayout = (RelativeLayout) view
				.findViewById(R.id.second_tab_layout);

		titleText = (TextView) view.findViewById(R.id.title);
		tipText = (TextView) view.findViewById(R.id.tip);
		headerImage = (ImageView) view.findViewById(R.id.header);
		// 显示tip键
		if (type == 1 || type == 3 || type == 4) {
			tipText.setVisibility(View.VISIBLE);
		}
		// 保单显示保单件数
		if (type == 5) {
			policyLayout.setVisibility(View.VISIBLE);
		}

		refreshListView = (PullToRefreshListView) view
				.findViewById(R.id.fragment_insurance_list_listview);
		// 禁用下拉刷新，改为手动刷新
		refreshListView.setMode(PullMode.DISABLED);
		refreshListView.setOnRefreshListener(new InsuranceListRefreshListener(this));

		listView = refreshListView.getRefreshableView();
		// Needs listView, so it must come after getRefreshableView.
		loadMoreHelper = new InsuranceListLoadMoreFooter(this, activity, listView);

		waitDealList = new ArrayList<InsuranceWaitDeal>();
		storeList = new ArrayList<StoreListBean>();

		// Tab 1 is the default, so the wait-deal adapter is installed first.
		waitDealAdapter = new WaitDealAdapter(activity, waitDealList, type);
		listView.setAdapter(waitDealAdapter);

		listView.setOnItemClickListener(new PolicyItemClickListener(this));

		// 标题
		if (type == 2 || type == 5) {
			titleText.setText("保险");
		}

		// 保单页面
		if (type == 5) {
			// If anything here throws, the exception is swallowed, and the counts keep whatever
			// the layout gave them.
			try {
				firstTabLayout.setSelected(true);

				// Appending "" turns the int into a String, so the number itself is shown;
				// setText(int) would treat it as a string resource id instead.
				policyNumText.setText(getArguments().getInt("policyNum") + "");
				storesCountText.setText(getArguments()
						.getInt("storesCount") + "");

				policyNumText.setVisibility(View.VISIBLE);
				storesCountText.setVisibility(View.VISIBLE);

			} catch (Exception e) {
			}
		}
	}

	private void bindTabListeners() {
		// The second argument tells the listeners apart: 0 is the header, 1 the tip, 2 the first
		// tab and 3 the second tab.
		headerImage.setOnClickListener(new TabClickListener(this, 0));
		tipText.setOnClickListener(new TabClickListener(this, 1));
		firstTabLayout.setOnClickListener(new TabClickListener(this, 2));
		secondTabLayout.setOnClickListener(new TabClickListener(this, 3));
	}

	/**
	 * Maps a claim state to an ordered list of steps. States 1–3 and 10 give a
	 * PolicyReviewFragment step and then an EvaluationFragment step. States 4–9 put a
	 * ClaimFragment step in front, for three steps. Only the first constructor argument changes
	 * with the state; for example, state 6 gives 2, 2, 1. Any other state returns an empty list.
	 * Strings are looked up through the activity parameter, not the field.
	 */
	public ArrayList<StepEntity> buildSteps(MainActivity activity, int state) {
		ArrayList<StepEntity> steps = new ArrayList<StepEntity>();
		switch (state) {
		case 1:
			steps.add(new StepEntity(
					1,
					activity.getResources().getString(R.string.claim_status_pr),
					R.drawable.step_icon_done, PolicyReviewFragment.class
							.getName()));
			steps.add(new StepEntity(
					0,
					activity.getResources().getString(R.string.claim_status_ev),
					R.drawable.step_icon_todo, EvaluationFragment.class
							.getName()));
			break;
		case 2:
			steps.add(new StepEntity(
					2,
					activity.getResources().getString(R.string.claim_status_pr),
					R.drawable.step_icon_done, PolicyReviewFragment.class
							.getName()));
			steps.add(new StepEntity(
					1,
					activity.getResources().getString(R.string.claim_status_ev),
					R.drawable.step_icon_todo, EvaluationFragment.class
							.getName()));
			break;
		case 3:
			steps.add(new StepEntity(
					2,
					activity.getResources().getString(R.string.claim_status_pr),
					R.drawable.step_icon_done, PolicyReviewFragment.class
							.getName()));
			steps.add(new StepEntity(
					2,
					activity.getResources().getString(R.string.claim_status_ev),
					R.drawable.step_icon_todo, EvaluationFragment.class
							.getName()));
			break;
		case 4:
			steps.add(new StepEntity(
					1,
					activity.getResources().getString(R.string.claim_status_cl),
					R.drawable.step_icon_appeal,
					ClaimFragment.class
							.getName()));
			steps.add(new StepEntity(
					0,
					activity.getResources().getString(R.string.claim_status_pr),
					R.drawable.step_icon_done, PolicyReviewFragment.class
							.getName()));
			steps.add(new StepEntity(
					0,
					activity.getResources().getString(R.string.claim_status_ev),
					R.drawable.step_icon_todo, EvaluationFragment.class
							.getName()));
			break;
		case 5:
			steps.add(new StepEntity(
					2,
					activity.getResources().getString(R.string.claim_status_cl),
					R.drawable.step_icon_appeal,
					ClaimFragment.class
							.getName()));
			steps.add(new StepEntity(
					1,
					activity.getResources().getString(R.string.claim_status_pr),
					R.drawable.step_icon_done, PolicyReviewFragment.class
							.getName()));
			steps.add(new StepEntity(
					0,
					activity.getResources().getString(R.string.claim_status_ev),
					R.drawable.step_icon_todo, EvaluationFragment.class
							.getName()));
			break;
		case 6:
			steps.add(new StepEntity(
					2,
					activity.getResources().getString(R.string.claim_status_cl),
					R.drawable.step_icon_appeal,
					ClaimFragment.class
							.getName()));
			steps.add(new StepEntity(
					2,
					activity.getResources().getString(R.string.claim_status_pr),
					R.drawable.step_icon_done, PolicyReviewFragment.class
							.getName()));
			steps.add(new StepEntity(
					1,
					activity.getResources().getString(R.string.claim_status_ev),
					R.drawable.step_icon_todo, EvaluationFragment.class
							.getName()));
			break;
		case 7:
			steps.add(new StepEntity(
					2,
					activity.getResources().getString(R.string.claim_status_cl),
					R.drawable.step_icon_appeal,
					ClaimFragment.class
							.getName()));
			steps.add(new StepEntity(
					2,
					activity.getResources().getString(R.string.claim_status_pr),
					R.drawable.step_icon_done, PolicyReviewFragment.class
							.getName()));
			steps.add(new StepEntity(
					2,
					activity.getResources().getString(R.string.claim_status_ev),
					R.drawable.step_icon_todo, EvaluationFragment.class
							.getName()));
			break;
		case 8:
			steps.add(new StepEntity(
					3,
					activity.getResources().getString(R.string.claim_status_cl),
					R.drawable.step_icon_appeal,
					ClaimFragment.class
							.getName()));
			steps.add(new StepEntity(
					1,
					activity.getResources().getString(R.string.claim_status_pr),
					R.drawable.step_icon_done, PolicyReviewFragment.class
							.getName()));
			steps.add(new StepEntity(
					0,
					activity.getResources().getString(R.string.claim_status_ev),
					R.drawable.step_icon_todo, EvaluationFragment.class
							.getName()));
			break;
		case 9:
			steps.add(new StepEntity(
					2,
					activity.getResources().getString(R.string.claim_status_cl),
					R.drawable.step_icon_appeal,
					ClaimFragment.class
							.getName()));
			steps.add(new StepEntity(
					3,
					activity.getResources().getString(R.string.claim_status_pr),
					R.drawable.step_icon_done, PolicyReviewFragment.class
							.getName()));
			steps.add(new StepEntity(
					0,
					activity.getResources().getString(R.string.claim_status_ev),
					R.drawable.step_icon_todo, EvaluationFragment.class
							.getName()));
			break;
		// Same as case 2, except that the second step's first argument is 0 instead of 1.
		case 10:
			steps.add(new StepEntity(
					2,
					activity.getResources().getString(R.string.claim_status_pr),
					R.drawable.step_icon_done, PolicyReviewFragment.class
							.getName()));
			steps.add(new StepEntity(
					0,
					activity.getResources().getString(R.string.claim_status_ev),
					R.drawable.step_icon_todo, EvaluationFragment.class
							.getName()));
			break;
		default:
			break;
		}
		return steps;
	}

	/**
	 * Tapping the current tab again does nothing, so no reload happens. Otherwise it resets
	 * offset, installs a new adapter for the chosen tab, empties the other tab's list and loads
	 * page 0. A value other than 1 or 2 still changes tabIndex and shows the dialog, but starts no
	 * load.
	 */
	void switchTab(int newTabIndex) {
		if (tabIndex != newTabIndex) {
			offset = 0;
			reloadPending = true;
			tabIndex = newTabIndex;
			// 切换tab 状态
			switch (newTabIndex) {
			case 1:
				waitDealAdapter = new WaitDealAdapter(activity, waitDealList,
						type);
				listView.setAdapter(waitDealAdapter);
				if (storeList != null) {
					storeList.clear();
				}
				loadWaitDealList(offset);
				break;
			case 2:
				// Drops queued messages 4 and 0 before the store list loads, and clears
				// refreshPending so that the tick starts again on the way back. Message 6 stays
				// queued.
				if (handler.hasMessages(4)) {
					handler.removeMessages(4);
				}
				refreshPending = false;
				if (handler.hasMessages(0)) {
					handler.removeMessages(0);
				}
				storeAdapter = new ReviewStoreAdapter(activity, storeList);
				listView.setAdapter(storeAdapter);

				if (waitDealList != null) {
					waitDealList.clear();
				}
				loadStoreList(offset);
				break;
			default:
				break;
			}
			// Shown after the request is submitted, for either tab.
			activity.showLoadingDialog(activity
					.getResources().getString(R.string.app_name));

		}
	}

	/**
	 * The offset parameter hides the field of the same name. It goes only to StoreCountCallback
	 * and is not stored on the fragment.
	 */
	void loadStoreList(int offset) {
		CommonUtils.cancelRequest(storeListRequest);
		storeListRequest = new HttpRequest(getFragmentTag(), "storeList",
				new StoreCountCallback(this, offset));
		activity.submitRequest(storeListRequest);

	}

	// 分页获取数据
	final void loadWaitDealList(int offset) {
		// The old request is handed to cancelRequest before the field is overwritten, because
		// after that it can no longer be reached from here.
		CommonUtils.cancelRequest(waitDealRequest);
		waitDealRequest = new HttpRequest(this.getFragmentTag(), "getWaitDealList",
				new PageLoadTask(this, offset));
		activity.submitRequest(waitDealRequest);
	}

	@Override
	public void onResume() {
		LogUtils.log(getFragmentTag(), this.isVisible());

		// On tab 1, message 0 is posted only after the first load and only while the fragment is
		// visible. On any other tab, message 6 is posted every time. Exceptions are reported, and
		// super.onResume still runs afterwards.
		try {
			// 不在使用下拉刷新，改为手动刷新
			if (tabIndex == 1) {
				if (!firstLoad && this.isVisible()) {
					refreshPending = false;
					// 待处理列表每次重启，都应该自动更新信息
					handler.sendEmptyMessage(0);
				}
			} else {
				handler.sendEmptyMessage(6);
			}
			LogUtils.log(getFragmentTag(), "onResume()");

		} catch (Exception e) {
			ErrorReporter.report(e);
		}

		super.onResume();
	}

	@Override
	public void onPause() {
		// Pause, stop, removal and destroy all drop the queued messages, so no delayed load runs
		// while the fragment is off screen.
		this.cancelPendingMessages();
		super.onPause();
	}

	@Override
	public void onRemoved() {
		this.cancelPendingMessages();
		super.onRemoved();
	}

	@Override
	public void onDestroy() {
		this.cancelPendingMessages();
		super.onDestroy();
	}

	@Override
	public void onStop() {
		this.cancelPendingMessages();
		super.onStop();
	}

	/**
	 * Removes messages 0, 4 and 6, and clears refreshPending so that the next parse starts the
	 * tick again. It is called from pause, stop, removal, destroy, load more and pull-to-refresh.
	 */
	final void cancelPendingMessages() {
		try {
			if (handler.hasMessages(0)) {
				handler.removeMessages(0);
			}
			if (handler.hasMessages(4)) {
				handler.removeMessages(4);
			}
			refreshPending = false;
			if (handler.hasMessages(6)) {
				handler.removeMessages(6);
			}
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
	}

	@Override
	public void onResult(final Object result) {
		// Acts only on a Bundle whose "refresh" is 1. A nonzero "isStore" reloads the store list,
		// and anything else reloads the wait-deal list, both from offset 0. The offset field
		// itself is not reset here.
		if (result instanceof Bundle) {
			final Bundle bundle = (Bundle) result;
			if (bundle.getInt("refresh") == 1) {
				this.reloadPending = true;
				this.refreshPending = false;
				if (bundle.getInt("isStore") != 0) {
					loadStoreList(0);
				} else {
					loadWaitDealList(0);
				}
				// Runs right after the request is submitted, not when its data arrives.
				refreshListView.onRefreshComplete();
			}
		}
	}

	void sendDelayed(int msgId, long delay) {
		// A message is posted only if none with the same id is queued, and a queued one keeps its
		// first delay. For example, two calls with 5000 ms made one second apart give a single
		// message, five seconds after the first call.
		if (!handler.hasMessages(msgId)) {
			handler.sendEmptyMessageDelayed(msgId, delay);
		}
	}

	@Override
	public boolean onBackPressed() {
		// needRefresh=1 goes back with the pop. Returning true means the back press is handled
		// here.
		Bundle bundle = new Bundle();
		bundle.putInt("needRefresh", 1);
		activity.popFragment(this, bundle, R.anim.slide_in_bottom_to_top);
		return true;
	}

}
