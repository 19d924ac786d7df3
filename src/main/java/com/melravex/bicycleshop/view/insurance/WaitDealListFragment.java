/*
 * Lists pending insurance items or stores, with a popup that filters by province, city and review
 * status. onEnterFinished must run its steps in order: find the views, attach the listeners, read
 * the type argument, build the filter choices, create both adapters and load page 0. Helper
 * classes in this package read and write its package-private fields directly. Filter taps set the
 * province, city and status fields and reset pageIndex, the footer advances pageIndex, and pull
 * refresh resets it to 0. loadData then builds a request from those fields.
 */
package com.melravex.bicycleshop.view.insurance;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltatia.fragment.BaseFragment;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.insurance.InsuranceWaitDeal;
import com.melravex.bicycleshop.entity.insurance.StoreListBean;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.view.custom.LoadMoreFooter;
import com.melravex.bicycleshop.view.custom.PopupHelper;
import com.melravex.bicycleshop.view.custom.refresh.PullToRefreshListView;
import com.melravex.bicycleshop.view.insurance2.ChoiceAdapter;
import com.melravex.bicycleshop.view.insurance2.InsuranceWaitDealAdapter;
import com.melravex.bicycleshop.view.insurance2.StoreListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 待处理列表
 */
public class WaitDealListFragment extends BaseFragment {
    // 待处理类别
    private final static int NORMAL_TYPE = 1;
    // 门店
    private final static int STORE_TYPE = 2;

    // 页面类别
    int pageType;
    /**
     * Zero-based page counter: FilterItemClickListener and PullRefreshListener set it to 0, and
     * LoadMoreController pre-increments it.
     */
    int pageIndex;

    private ImageView filterButton;
    /**
     * 在filterPopup中定义ID给View：1 省覆盖视图 2 状态覆盖视图 3 地市覆盖视图
     */
    PopupHelper filterPopup;

    LinearLayout filterContainer;

    TextView provinceLabel, statusLabel, areaTab, statusTab;

    /**
     * 筛选条件设置 标识
     */
    int filterMode;

    /**
     * 是否正在刷新
     */
    boolean refreshing;

    // 列表类别：1 待处理 2 门店
    int dealType;

    RelativeLayout areaLayout, statusLayout;
    GridView cityGrid;

    // 各省份选中的地市位置
    HashMap<String, Integer> cityPositions = new HashMap<String, Integer>();

    PullToRefreshListView refreshList;
    ListView listView;

    /**
     * Holds the LoadMoreController created in initViews; it is typed as the base footer so other
     * code only needs its footer methods.
     */
    LoadMoreFooter loadMoreHelper;

    InsuranceWaitDealAdapter dealAdapter;
    StoreListAdapter storeAdapter;

    // 适配器
    ChoiceAdapter provinceAdapter, cityAdapter, statusAdapter;

    MainActivity activity;

    // 消息处理
    Handler handler = new ListMessageHandler(this);

    // 数据源
    ArrayList<InsuranceWaitDeal> waitDeals;
    /**
     * Rows for the store list; FilterItemClickListener clears it before each filtered reload.
     */
    ArrayList<StoreListBean> stores;
    /**
     * Filled from PROVINCES in the same order, so a province grid position is also an index into
     * PROVINCES.
     */
    ArrayList<String> provinceNames;
    /**
     * Starts empty; FilterItemClickListener refills it with the chosen province's cities plus an
     * all-cities entry at index 0.
     */
    ArrayList<String> cityNames;
    /**
     * Three status choices at positions 0 to 2; the chosen position is sent as the store request's
     * status value.
     */
    ArrayList<String> filterStatusNames;

    // 请求任务
    HttpRequest dealListRequest, storeListRequest;
    /**
     * 省份列表
     */
    private String[] PROVINCES = new String[]{"全国", "北京市", "上海市", "天津市",
            "重庆市", "广东省", "山东省", "江苏省", "河南省", "河北省", "浙江省", "陕西省", "湖南省",
            "福建省", "云南省", "四川省", "广西", "安徽省", "海南省", "江西省", "湖北省", "山西省",
            "辽宁省", "黑龙江", "内蒙古", "贵州省", "甘肃省", "青海省", "新疆", "西藏", "吉林", "宁夏",
            "香港", "澳门", "台湾省"};

    // 选中位置
    int provinceIndex, statusIndex;

    // 城市编码
    String cityCode;

    // 选中的省份
    String selectedProvince = "全国";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.check_list, container, false);
    }

    @Override
    public void onEnterFinished() {
        activity = (MainActivity) getActivity();
        // dealType is set to 1 before anything else, so the first loadData takes the NORMAL_TYPE
        // branch; nothing in this file changes it afterwards.
        dealType = 1;
        // initViews must run before bindListeners, because the listeners are attached to the views
        // it looks up.
        initViews(getView());

        bindListeners();

        Bundle arg = getArguments();
        // getArguments must be non-null here; getInt returns 0 when the bundle has no type key.
        pageType = arg.getInt("type");

        // Needs activity already assigned, because the choice adapters are built with it.
        initFilterChoices();

        areaTab.setSelected(true);// 默认选中区域

        waitDeals = new ArrayList<InsuranceWaitDeal>();
        stores = new ArrayList<StoreListBean>();
        dealAdapter = new InsuranceWaitDealAdapter(activity, waitDeals);
        storeAdapter = new StoreListAdapter(activity, stores);

        // The list starts on the pending-deal adapter; storeAdapter is built here but never
        // attached in this file.
        listView.setAdapter(dealAdapter);
        loadData(0);
    }

    private void initFilterChoices() {
        provinceNames = new ArrayList<String>();
        cityNames = new ArrayList<String>();
        filterStatusNames = new ArrayList<String>();

        filterStatusNames.add("不限");
        filterStatusNames.add("审核通过");
        filterStatusNames.add("审核驳回");

        for (int i = 0; i < PROVINCES.length; i++) {
            provinceNames.add(PROVINCES[i]);
        }
        provinceAdapter = new ChoiceAdapter(activity, provinceNames,
                provinceIndex);
        // cityAdapter starts with -1, meaning no selection, until a province with cities is
        // chosen.
        cityAdapter = new ChoiceAdapter(activity, cityNames, -1);
        statusAdapter = new ChoiceAdapter(activity, filterStatusNames,
                statusIndex);
    }

    /**
     * 和控件绑定事件
     **/
    private void bindListeners() {
        bindListViewListener();
        bindGridListener();
        filterButton.setOnClickListener(new FilterClickListener(this, 0));
        areaTab.setOnClickListener(new FilterClickListener(this, 1));
        statusTab.setOnClickListener(new FilterClickListener(this, 2));
        areaLayout.setOnClickListener(new FilterClickListener(this, 3));
        statusLayout.setOnClickListener(new FilterClickListener(this, 4));
    }

    // 地市列表事件
    private void bindGridListener() {
        cityGrid.setOnItemClickListener(new FilterItemClickListener(this));
    }

    /**
     * Returns false, and clears cityCode as a side effect, as soon as any non-empty entry contains
     * trim. So 北京市 returns false while 广东省 returns true. The test is containment, so an empty trim
     * matches the first non-empty entry and also returns false.
     */
    protected boolean isOutsideRegions(String[] regions, String trim) {
        for (String data : regions) {
            if (!TextUtils.isEmpty(data)) {
                if (data.contains(trim)) {
                    cityCode = "";
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 获取控件
     */
    private void initViews(View root) {
        filterContainer = (LinearLayout) root
                .findViewById(R.id.filter_container);
        // The popup content is inflated without a parent and handed to PopupHelper at the end of
        // this method; cityGrid lives inside it, not under root.
        View popupView = LayoutInflater.from(activity).inflate(
                R.layout.filter_popup_view, null);
        cityGrid = (GridView) popupView.findViewById(R.id.city_grid);

        filterButton = (ImageView) root.findViewById(R.id.imageView_filter);
        areaTab = (TextView) root.findViewById(R.id.textV_tab_area);
        statusTab = (TextView) root.findViewById(R.id.textV_tab_status);
        provinceLabel = (TextView) root.findViewById(R.id.textV_area);
        statusLabel = (TextView) root.findViewById(R.id.textV_status);
        areaLayout = (RelativeLayout) root.findViewById(R.id.layout_area_filter);
        statusLayout = (RelativeLayout) root
                .findViewById(R.id.layout_status_filter);

        refreshList = (PullToRefreshListView) root.findViewById(R.id.mListView);
        // listView is the inner ListView of the pull-to-refresh wrapper; item clicks and the
        // load-more footer attach to it.
        listView = refreshList.getRefreshableView();

        refreshList.setOnRefreshListener(new PullRefreshListener(this));

        // 加载更多
        loadMoreHelper = new LoadMoreController(this, activity, listView);
        // 过滤view
        filterPopup = new PopupHelper(activity, popupView);
    }

    /**
     * 列表点击事件
     **/
    private void bindListViewListener() {
        listView.setOnItemClickListener(new ListItemClickListener(this));
    }

    /**
     * page index从0算起
     **/
    protected void loadData(int page) {
        // The loading dialog is shown before either request is built, whichever dealType is
        // active.
        activity.showLoadingDialog(activity.getResources().getString(
                R.string.page_loading));
        switch (dealType) {
            // 待处理
            case NORMAL_TYPE:
                // The previous pending-deal request goes to cancelRequest before the field is
                // overwritten, so the field only ever holds the latest request.
                CommonUtils.cancelRequest(dealListRequest);
                // The page argument reaches the server only through the HistoryLoadTask built
                // here; the request carries the fragment's request tag and the name
                // getWaitDealList.
                dealListRequest = new HttpRequest(getRequestTag(), "getWaitDealList", new HistoryLoadTask(this, page));
                activity.submitRequest(dealListRequest);
                break;
            // 门店
            case STORE_TYPE:
                HashMap<String, Object> params = new HashMap<String, Object>();
                // The whole-country entry, PROVINCES[0], is sent as an empty provinceCode and any
                // other name is sent as it is. cityCode stays empty unless a specific city was
                // chosen.
                params.put("provinceCode",
                        "全国".equals(selectedProvince) ? "" : selectedProvince);
                params.put("cityCode", cityCode);
                params.put("status", statusIndex);
                // Store paging uses the pageIndex field, with a fixed page size of 10.
                params.put("pageIndex", pageIndex);
                params.put("pageSize", 10);
                CommonUtils.cancelRequest(storeListRequest);
                storeListRequest = new HttpRequest(getRequestTag(), "getStoreList", new StoreSearchTask(this, params));
                activity.submitRequest(storeListRequest);
                break;
        }
    }

    @Override
    public void onResult(Object obj) {
        // 返回结果要求刷新时刷新列表
        if (obj instanceof Bundle) {
            Bundle result = (Bundle) obj;
            // Only a Bundle whose refresh int is 1 triggers a reload; any other result is ignored.
            // startRefresh shows the refresh state, and message 1 goes to ListMessageHandler.
            if (result.getInt("refresh") == 1) {
                refreshList.startRefresh();
                handler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // An open filter popup is dismissed first; the fragment is then popped in either case and
        // true is returned.
        if (filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
        activity.popFragment(this, null, R.anim.activity_back);
        return true;
    }
}
