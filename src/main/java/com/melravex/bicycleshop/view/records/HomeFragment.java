/*
 * Drives the home screen: after entry it binds views and click listeners and opens a loading
 * dialog. It then either submits a sync request when auto-login applies or shows the role-specific
 * status at once, and finally fills in the store name and head photo. Network work is wrapped in
 * HttpRequest objects handed to MainActivity.submitRequest; callback objects such as
 * AutoLoginCallback and ClaimQueryCallback hold this fragment, read its package-private fields and
 * post Message codes back to uiHandler or the activity's handler. The role in UserSession (0, 2, 3
 * or 4) decides the page index and which views show, and onStop or a visibility change cancels the
 * list and push-id requests and drops pending messages 8 and 10.
 */
package com.melravex.bicycleshop.view.records;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.taltatia.fragment.BaseFragment;
import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.e.AdManager;
import com.melravex.bicycleshop.entity.information.AccountItems;
import com.melravex.bicycleshop.entity.information.PolicyRecord;
import com.melravex.bicycleshop.entity.person.ShopInfo;
import com.melravex.bicycleshop.entity.person.UserInfo;
import com.melravex.bicycleshop.model.CryptoUtil;
import com.melravex.bicycleshop.upgrade.UpgradeManager;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.util.LogUtils;
import com.melravex.bicycleshop.util.PrefsUtils;
import com.melravex.bicycleshop.util.UserSession;
import com.melravex.bicycleshop.view.custom.AdBannerView;
import com.melravex.bicycleshop.view.custom.RoundedCornersTransformation;
import com.melravex.bicycleshop.view.custom.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeFragment extends BaseFragment {
    ListView topListView;
    ListView bottomListView;
    LinearLayout statusLayout;
    TextView totalValueText;
    /**
     * refreshStatus and loadHomeData copy userRole from UserSession, and loadHeadPhoto uses it to
     * pick the default icon; onResult reads lastPageType and handles only the value 1.
     */
    int userRole, lastPageType;
    int policiesCount, storesCount, isPassTest;
    /**
     * Static, so one value is shared by every HomeFragment instance.
     */
    public static int orderTotal = 0;
    ArrayList<PolicyRecord> policyRecords = new ArrayList<PolicyRecord>();
    PolicyRecordAdapter policyAdapter;
    FinanceRecordAdapter accountAdapter;
    /**
     * Stays 0 until a role with a list is known, then holds 1, 2 or 3 for roles 2, 3 and 4;
     * retryLoadHome, onResume, onResult and setUserVisibleHint reload whatever list it names.
     */
    int pageIndex = 0;
    MainActivity mainActivity;

    private ImageView mineButton;
    ImageView scanButton;
    private ImageView headPhotoView, examResultsButton;
    TextView noAccountItemsText, noPolicyRecordsText;
    private TextView storeNameText;
    TextView messageCountText;
    TextView scanText;
    TextView orderText, evaluationText;
    /**
     * AutoLoginCallback posts through this request, so submitAutoLogin assigns it before
     * submitting that callback.
     */
    HttpRequest autoLoginRequest;
    ArrayList<AccountItems.Items> accountItemList = new ArrayList<AccountItems.Items>();
    /**
     * These hold the raw count responses that loadHomeData joins with "QD" for message 2; role 2
     * fetches only uneva, so unfinished keeps its earlier value, "" at first.
     */
    String uneva = "", unfinished = "";
    RelativeLayout policyLayout, claimLayout;
    private RelativeLayout storeInfoLayout, messageLayout;
    /**
     * Each of these is passed to CommonUtils.cancelRequest before it is replaced; claimRequest
     * serves both the scan and the claim branches of onResult and is also the request
     * ClaimQueryCallback sends through.
     */
    HttpRequest claimRequest, messageCountRequest, shopInfoRequest, pushIdRequest;
    private HttpRequest homeListRequest, homeWorkRequest;
    AccountItems accountItems;
    /**
     * requestPushId submits only while pushIdDone is false; onResult clears busy, and while busy
     * is true, setUserVisibleHint and onResume skip their reloads.
     */
    boolean pushIdDone, busy;
    /**
     * refreshed stops repeat reloads until the fragment is hidden again, stopped is set by onStop,
     * and loggedIn is set by saveLoginResult and polled by loadHomeData.
     */
    private boolean refreshed, stopped, loggedIn, autoLogin;
    private UpgradeManager upgradeManager;
    ConfirmDialog quizDialog;
    private AdBannerView adBanner;
    /**
     * loginBody is built once by buildLoginParams when blank and then reused for every auto-login
     * POST.
     */
    String cryptKey, loginBody;
    ShopInfo shopInfo;
    boolean userVisible = true;
    /**
     * Created with this fragment when the instance is constructed; callbacks post to it the
     * numeric message codes used throughout this class.
     */
    Handler uiHandler = new HomeHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onEnterFinished() {
        try {
            // Order matters here: mainActivity must be set before anything uses it, and views must
            // be bound before bindClicks attaches listeners. initCryptKey opens the loading dialog
            // that refreshStatus and saveLoginResult hide later. Any exception skips every later
            // step, including the activity's dismissFragment call.
            mainActivity = ((MainActivity) getActivity());
            mainActivity.getLoginManager().refresh();
            bindViews(getView());
            bindClicks();
            initCryptKey();
            initData();
            mainActivity.startModelTask();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Reads the autologin preference again and submits a new AutoLoginCallback request only when
     * it is set; an existing non-blank loginBody is reused instead of rebuilt.
     */
    private void submitAutoLogin() {
        try {
            autoLogin = PrefsUtils.getBoolean(getActivity(), "autologin");
            if (autoLogin) {
                if (CommonUtils.isBlank(loginBody))
                    loginBody = buildLoginParams();
                autoLoginRequest = new HttpRequest(getRequestTag(),
                        "AutoLogin", new AutoLoginCallback(HomeFragment.this));
                mainActivity.submitRequest(autoLoginRequest);
            }
        } catch (Exception e) {
            // Message 13 is also what performAutoLogin and fetchCryptKey post when they fail.
            uiHandler.sendEmptyMessage(13);
            ErrorReporter.report(e);
        }

    }

    /**
     * Opens the loading dialog that refreshStatus or saveLoginResult hides later, and reads the
     * key that fetchCryptKey stores under "CryptKey".
     */
    private void initCryptKey() {
        mainActivity.showLoadingDialog(getResources().getString(R.string.loading), false, 1);
        cryptKey = PrefsUtils.getString(mainActivity, "CryptKey");
    }

    /**
     * Builds a new UpgradeManager on each call and tags its check with this fragment's request
     * tag.
     */
    final void checkForUpdate() {
        upgradeManager = new UpgradeManager(mainActivity);
        upgradeManager.checkUpdate(true, getRequestTag());
    }

    /**
     * Must run before bindClicks and before any role switch, because those steps dereference these
     * fields and would throw on null.
     */
    private void bindViews(View view) {
        noAccountItemsText = (TextView) view.findViewById(R.id.name_text);
        noPolicyRecordsText = (TextView) view.findViewById(R.id.role_text);
        mineButton = (ImageView) view.findViewById(R.id.angle30_img);
        scanButton = (ImageView) view.findViewById(R.id.sweep_scan);
        headPhotoView = (ImageView) view.findViewById(R.id.head_photo);
        examResultsButton = (ImageView) view.findViewById(R.id.add_img);
        storeNameText = (TextView) view.findViewById(R.id.store_name);
        scanText = (TextView) view.findViewById(R.id.pending_txt);
        policyLayout = (RelativeLayout) view.findViewById(R.id.to_activate);
        storeInfoLayout = (RelativeLayout) view.findViewById(R.id.scan_qrcode_layout);
        claimLayout = (RelativeLayout) view.findViewById(R.id.to_urgent);
        messageLayout = (RelativeLayout) view.findViewById(R.id.msg_layout);
        messageCountText = (TextView) view.findViewById(R.id.msg_count);
        orderText = (TextView) view.findViewById(R.id.order_text);
        evaluationText = (TextView) view.findViewById(R.id.evaluation_text);
        topListView = (ListView) view.findViewById(R.id.top_listView);
        bottomListView = (ListView) view.findViewById(R.id.bottom_listView);
        totalValueText = (TextView) view.findViewById(R.id.empty_txt);
        statusLayout = (LinearLayout) view.findViewById(R.id.status_layout);
        adBanner = (AdBannerView) view.findViewById(R.id.ad_banner);

    }

    /**
     * Hides the loading dialog, then posts message 14 and requests the unread message count before
     * it branches on the role.
     */
    private void refreshStatus() {
        try {
            mainActivity.hideLoadingDialog();
            userRole = UserSession.getInstance().getRole();
            uiHandler.sendEmptyMessage(14);
            requestMessageCount();
            // For example, role 3 loads list 2, shows the scan button and the claim row, and hides
            // the status row and scan text; role 0 loads no list and posts 10; any other role
            // changes no view.
            switch (userRole) {
                case 0:
                    scanButton.setVisibility(View.VISIBLE);
                    statusLayout.setVisibility(View.GONE);
                    uiHandler.sendEmptyMessage(10);
                    break;
                case 2:
                    loadPageList(1);
                    requestShopInfo();
                    showAdBanner();
                    scanButton.setVisibility(View.GONE);
                    break;
                case 3:
                    loadPageList(2);
                    scanButton.setVisibility(View.VISIBLE);
                    statusLayout.setVisibility(View.GONE);
                    claimLayout.setVisibility(View.VISIBLE);
                    scanText.setVisibility(View.GONE);
                    break;
                case 4:
                    loadPageList(3);
                    scanButton.setVisibility(View.GONE);
                    statusLayout.setVisibility(View.GONE);
                    claimLayout.setVisibility(View.VISIBLE);
                    scanText.setVisibility(View.GONE);
                    showExamResultsButton();
                    break;
            }

        } catch (Exception e) {
            // Resets the loading progress to 0 and hides the dialog again, so a failure partway
            // through does not leave it open.
            mainActivity.setLoadingProgress(0);
            mainActivity.hideLoadingDialog();
            ErrorReporter.report(e);
        }
    }

    /**
     * Swaps the status row for the ad banner, filled with AdManager's current ad list.
     */
    final void showAdBanner() {
        statusLayout.setVisibility(View.GONE);
        adBanner.setVisibility(View.VISIBLE);
        adBanner.setData(null, AdManager.getInstance(mainActivity.getApplication()).getAdList());
    }

    /**
     * Only role 4 reaches this, so only that role gets the exam results button and its
     * OpenPageClickListener.
     */
    final void showExamResultsButton() {
        examResultsButton.setVisibility(View.VISIBLE);
        examResultsButton.setOnClickListener(new OpenPageClickListener(this));
    }

    /**
     * Uses the nickname when the store name is null or is the literal text "null".
     */
    private void updateStoreName() {
        if (UserSession.getInstance().getUserInfo().getStoreName() != null &&
                !UserSession.getInstance().getUserInfo().getStoreName().equals("null")) {
            storeNameText.setText(UserSession.getInstance().getUserInfo().getStoreName());
        } else {
            storeNameText.setText(UserSession.getInstance().getUserInfo()
                    .getNickname());
        }
    }

    final void requestShopInfo() {
        // Cancels the previous request before the field is replaced, so the field always names the
        // newest StoreDetailTask request.
        CommonUtils.cancelRequest(shopInfoRequest);
        shopInfoRequest = new HttpRequest(getRequestTag(), "shopInfoDetail", new StoreDetailTask(HomeFragment.this));
        mainActivity.submitRequest(shopInfoRequest);
    }

    /**
     * Roles 0 and 2 share the store icon; any other role leaves defaultIcon at 0.
     */
    private void loadHeadPhoto() {
        String url = UserSession.getInstance().getUserInfo().getHeadPhoto();
        int defaultIcon = 0;
        switch (userRole) {
            case 0:
            case 2:
                defaultIcon = R.drawable.default_store;
                break;
            case 3:
                defaultIcon = R.drawable.default_maintainer;
                break;
            case 4:
                defaultIcon = R.drawable.default_engineer;
                break;
        }
        // For example, role 3 with a blank URL loads default_maintainer directly; with URL "a.png"
        // it loads TFS_URL + "a.png", shows the avatar placeholder while loading and falls back to
        // default_maintainer on error.
        if (CommonUtils.isBlank(url)) {
            Glide.with(this).load(defaultIcon).centerCrop()
                    .transform(new RoundedCornersTransformation(getActivity(), 4)).into(headPhotoView);
        } else {
            Glide.with(this).load(AppConfig.TFS_URL + url).centerCrop()
                    .transform(new RoundedCornersTransformation(getActivity(), 4))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().placeholder(R.drawable.avatar)
                    .error(defaultIcon).into(headPhotoView);
        }
    }

    /**
     * Each MenuClickListener gets an index from 0 to 6 that tells it which view was tapped, so
     * those indices must stay in step with that listener.
     */
    private void bindClicks() {
        mineButton.setOnClickListener(new MenuClickListener(this, 0));
        scanText.setOnClickListener(new MenuClickListener(this, 1));
        policyLayout.setOnClickListener(new MenuClickListener(this, 2));
        storeInfoLayout.setOnClickListener(new MenuClickListener(this, 3));
        scanButton.setOnClickListener(new MenuClickListener(this, 4));
        claimLayout.setOnClickListener(new MenuClickListener(this, 5));
        topListView.setOnItemClickListener(new ListItemClickListener(this));
        bottomListView.setOnItemClickListener(new OrderItemClickListener(this));
        messageLayout.setOnClickListener(new MenuClickListener(this, 6));
    }

    /**
     * Stores the index before submitting, so that later reloads ask for the same list.
     */
    void loadPageList(int index) {
        pageIndex = index;
        CommonUtils.cancelRequest(homeListRequest);
        homeListRequest = new HttpRequest(getRequestTag(), "homeList", new PendingCountTask(this, index));
        mainActivity.submitRequest(homeListRequest);
    }

    private void requestMessageCount() {
        CommonUtils.cancelRequest(messageCountRequest);
        messageCountRequest = new HttpRequest(getRequestTag(), "messageCount", new UnreadCountTask(this));
        mainActivity.submitRequest(messageCountRequest);
    }

    /**
     * Builds the JSON login body from the stored account, the password encrypted by CryptoUtil,
     * the device maker, GPS coordinates fixed at 0 and deviceSystem "3".
     */
    private String buildLoginParams() {
        UserInfo info = UserSession.getInstance().getUserInfo();
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("account", info.getAccount());
        parameters.put("password", CryptoUtil.encrypt(info.getPasswd()));
        parameters.put("deviceName", Build.MANUFACTURER);
        parameters.put("gpsLong", 0);
        parameters.put("gpsLat", 0);
        parameters.put("deviceSystem", "3");
        return JsonUtils.toJson(parameters);
    }

    /**
     * Any exception from the reload is swallowed, so a failed retry leaves the screen as it was.
     */
    final void retryLoadHome() {
        try {
            loadPageList(pageIndex);
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing once pushIdDone is true; otherwise it cancels the previous push-id request and
     * submits a new PushKeyUploadTask.
     */
    final void requestPushId() {
        if (!pushIdDone) {
            CommonUtils.cancelRequest(pushIdRequest);
            pushIdRequest = new HttpRequest(getRequestTag(), "pushId", new PushKeyUploadTask(this));
            mainActivity.submitRequest(pushIdRequest);
        }
    }

    @Override
    public void onResult(Object result) {

        // A Bundle with needRefresh equal to 1 reloads the current list and store name once; later
        // Bundles are ignored until refreshed is cleared by a visibility change.
        if (result instanceof Bundle) {
            if (((Bundle) result).getInt("needRefresh") == 1) {
                if (!refreshed) {
                    loadPageList(pageIndex);
                    refreshed = true;
                    updateStoreName();
                }
            }
        } else {
            // Any non-Bundle result clears busy; with lastPageType 1 it is read as scanned text,
            // and a blank text does nothing.
            busy = false;
            switch (lastPageType) {
                case 1:
                    try {
                        if (!result.toString().trim().isEmpty()) {
                            // The decrypted text splits on ';' into type and code: "2;ABC" gives
                            // type "2" and code "ABC" and submits ClaimQueryCallback, while text
                            // with no ';' throws on info[1] and shows the parse failure toast.
                            String[] info = CryptoUtil.decrypt(result.toString().trim()).split(";");
                            String type = info[0];
                            String code = info[1];
                            mainActivity.showLoadingDialog(getResources().getString(R.string.loading));
                            // Type "1" submits a PolicyScanTask and type "2" a ClaimQueryCallback,
                            // both through claimRequest; any other type hides the dialog and shows
                            // a toast asking for a correct QR code.
                            if ("1".equals(type)) {
                                CommonUtils.cancelRequest(claimRequest);
                                claimRequest = new HttpRequest(getRequestTag(), "scan", new PolicyScanTask(this, code));
                                mainActivity.submitRequest(claimRequest);
                            } else if ("2".equals(type)) {
                                CommonUtils.cancelRequest(claimRequest);
                                claimRequest = new HttpRequest(getRequestTag(), "claim", new ClaimQueryCallback(this, code));
                                mainActivity.submitRequest(claimRequest);
                            } else {
                                mainActivity.hideLoadingDialog();
                                CommonUtils.showLongToast(mainActivity, "二维码有误,请扫描正确的二维码!");
                            }
                        }
                    } catch (Exception e) {
                        CommonUtils.showLongToast(mainActivity, "二维码解析失败,请保证网络畅通与二维码的正确性!");
                        ErrorReporter.report(e);
                    }
                    break;
            }
        }
    }

    /**
     * Reloads only when the fragment becomes visible while neither refreshed nor busy is set; when
     * pageIndex is still 0 it posts message 10 instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
        if (isVisibleToUser && !refreshed && !busy) {
            int index = pageIndex;
            if (index != 0) {
                loadPageList(index);
                if (index == 1) {
                    showAdBanner();
                }
                refreshed = true;
            } else {
                uiHandler.sendEmptyMessage(10);
            }
        } else {
            // This branch also runs when the fragment becomes visible while already refreshed or
            // busy, so it clears refreshed and a later visible call reloads.
            refreshed = false;
            try {
                // Both cancels share one try, so if homeListRequest is still null the
                // NullPointerException is swallowed and pushIdRequest is not cancelled.
                homeListRequest.getTask().cancel();
                pushIdRequest.getTask().cancel();
            } catch (Exception e) {
            }
            if (uiHandler.hasMessages(8))
                uiHandler.removeMessages(8);
            if (uiHandler.hasMessages(10))
                uiHandler.removeMessages(10);
        }
    }

    @Override
    public void onResume() {
        // Reloads only after an onStop has set stopped, a list page is known and no scan result is
        // pending.
        if (pageIndex != 0 && stopped && !busy) {
            try {
                loadPageList(pageIndex);
            } catch (Exception e) {
            }
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        // Does the same cancelling and message clearing as the hidden branch of
        // setUserVisibleHint, but leaves refreshed unchanged.
        stopped = true;
        try {
            homeListRequest.getTask().cancel();
            pushIdRequest.getTask().cancel();
        } catch (Exception e) {
        }
        if (uiHandler.hasMessages(8))
            uiHandler.removeMessages(8);
        if (uiHandler.hasMessages(10))
            uiHandler.removeMessages(10);
        super.onStop();
    }

    /**
     * An empty result does nothing, not even hiding the loading dialog; setting loggedIn at the
     * end releases the wait in loadHomeData.
     */
    final void saveLoginResult(final String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                mainActivity.hideLoadingDialog();
                if (JsonUtils.getBoolean(result, "success")) {
                    UserInfo info = UserSession.getInstance().getUserInfo();
                    UserInfo user = JsonUtils.parseNestedObject(result, "result", UserInfo.class);
                    // 添加对账号和密码的保存
                    user.setAccount(info.getAccount());
                    user.setPasswd(info.getPasswd());
                    user.setRoleList(JsonUtils.toJson(user.getRoleIds()));
                    user.setPermissionList(JsonUtils.toJson(user.getPermissisons()));
                    // For example, roleIds [3, 5] or [5] become role 2 with login type 1 and
                    // permission 1, and [4] becomes role 4 with login type 0; an empty list throws
                    // on get(0), which is reported, and loggedIn stays false.
                    if (user.getRoleIds().size() > 1 && (user.getRoleIds().get(0) == 5 || user.getRoleIds().get(1) == 5)) {
                        UserSession.getInstance().setRole(2);
                        UserSession.getInstance().setLoginType(1);
                        user.setRole(2);
                        user.setPermissison(1);
                    } else if (user.getRoleIds().get(0) == 5) {
                        UserSession.getInstance().setRole(2);
                        UserSession.getInstance().setLoginType(1);
                        user.setRole(2);
                        user.setPermissison(1);
                    } else {
                        UserSession.getInstance().setRole(user.getRoleIds().get(0));
                        UserSession.getInstance().setLoginType(0);
                        user.setRole(user.getRoleIds().get(0));
                        user.setPermissison(0);
                    }
                    UserSession.getInstance().saveUserInfo(user);
                    // Role 2 keeps its current loading progress; every other role resets it to 0.
                    if (UserSession.getInstance().getRole() != 2) {
                        mainActivity.setLoadingProgress(0);
                    }
                    loggedIn = true;
                } else {
                    String errorCode = JsonUtils.getString(result, "errorCode");
                    // Error code 010035 submits another auto-login through submitAutoLogin; other
                    // errors are dropped.
                    if ("010035".equals(errorCode)) {
                        submitAutoLogin();
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * An argument type of 2 maps to 1 and any other value to 0; with no arguments, type stays 0
     * and isPassTest is not stored.
     */
    private void initData() {
        autoLogin = PrefsUtils.getBoolean(getActivity(), "autologin");
        int type = 0;
        if (getArguments() != null) {
            type = getArguments().getInt("type") == 2 ? 1 : 0;
            isPassTest = getArguments().getInt("isPassTest");
            PrefsUtils.putInt(mainActivity.getApplicationContext(), "SP_KEY_EXAM_RESULT", isPassTest);
        }
        // The SyncTask path runs only for type 0 with autologin on; otherwise the status is shown
        // at once and an update check starts.
        if (type == 0 && autoLogin) {
            CommonUtils.cancelRequest(homeWorkRequest);
            homeWorkRequest = new HttpRequest(getRequestTag(), "homeWork", new SyncTask(HomeFragment.this));
            mainActivity.submitRequest(homeWorkRequest);
        } else {
            try {
                refreshStatus();
                checkForUpdate();
            } catch (Exception e) {
            }
        }
        // Runs on both paths right away, so on the sync path the head icon uses userRole as it
        // stands before the sync finishes.
        try {
            updateStoreName();
            loadHeadPhoto();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }

    }

    /**
     * A failure to build the body is ignored and the POST still goes out with whatever loginBody
     * holds.
     */
    final void performAutoLogin(HttpRequest request) {
        if (CommonUtils.isBlank(loginBody)) {
            try {
                loginBody = buildLoginParams();
            } catch (Exception e) {
            }
        }
        try {
            String result = HttpHelper.post(request, AppConfig.SERVER_URL + "/outlet/user/login.do", loginBody);
            // Unlike AutoLoginCallback, an exception here sends message 13 to this fragment's
            // handler rather than 10 to the activity's.
            if (result.equals("404")) {
                mainActivity.uiHandler.sendEmptyMessage(10);
            } else {
                LogUtils.log(getRequestTag(), "自动登录结果  " + result);
                Message message = Message.obtain();
                message.what = 12;
                message.obj = result;
                uiHandler.sendMessage(message);
            }
        } catch (Exception e) {
            uiHandler.sendEmptyMessage(13);
            ErrorReporter.report(e);
        }
    }

    /**
     * Only a response whose success flag is true changes anything: it saves the key under
     * "CryptKey" and passes it to CryptoUtil.setKey, and any other response is ignored.
     */
    final void fetchCryptKey(HttpRequest request) {
        try {
            String result = HttpHelper.get(request, AppConfig.SERVER_URL + "/outlet/user/queryCryptKey.do");
            if (!TextUtils.isEmpty(result)) {
                if (JsonUtils.getBoolean(result, "success")) {
                    PrefsUtils.putString(getActivity(), "CryptKey", JsonUtils.getString(result, "result"));
                    CryptoUtil.setKey(JsonUtils.getString(result, "result"));
                }
            }
        } catch (Exception e) {
            uiHandler.sendEmptyMessage(13);
            LogUtils.logError(request, e);
            ErrorReporter.report(e);
        }
    }

    /**
     * Thread.sleep blocks the calling thread for up to 10 seconds while it waits, then requests
     * the counts for the current role on that same thread.
     */
    final void loadHomeData(HttpRequest request) {
        try {
            // wait up to five rounds for the auto-login to finish
            int i = 0;
            // At 2 seconds per round this waits at most 10 seconds. loggedIn only becomes true in
            // saveLoginResult.
            while (!loggedIn && i != 5) {
                Thread.sleep(2 * 1000);
                ++i;
            }
            // If login has not finished after five rounds, message 10 goes to the activity's
            // handler and no counts are requested.
            if (!loggedIn) {
                mainActivity.uiHandler.sendEmptyMessage(10);
                return;
            }
            userRole = UserSession.getInstance().getRole();
            uiHandler.sendEmptyMessage(14);
            requestMessageCount();
            switch (userRole) {
                case 0:
                    requestShopInfo();
                    uiHandler.sendEmptyMessage(10);
                    break;
                case 2:
                    try {
                        // pageIndex is set directly here rather than through loadPageList, so no
                        // homeList request is submitted.
                        pageIndex = 1;
                        uneva = HttpHelper.get(request, AppConfig.SERVER_URL + "/outlet/policy/o/unfinished/count.do");
                        LogUtils.logResult(request, uneva);
                        LogUtils.logResult(request, "待办列表" + unfinished);
                        Message message = Message.obtain();
                        message.what = 2;
                        // For example, uneva "3" and unfinished "5" give the message text "3QD5".
                        message.obj = uneva + "QD" + unfinished;
                        uiHandler.sendMessage(message);
                    } catch (Exception e) {
                        uiHandler.sendEmptyMessage(5);
                        LogUtils.logError(request, e);
                        ErrorReporter.report(e);
                    }
                    // The store detail query runs even when the count query failed; its result
                    // goes out as message 11, or -1 on failure, and message 10 is sent either way.
                    try {
                        String tempResult = HttpHelper.get(request, AppConfig.SERVER_URL + "/outlet/store/queryDetail.do");
                        LogUtils.logResult(request, tempResult);
                        Message msg = Message.obtain();
                        msg.obj = tempResult;
                        msg.what = 11;
                        uiHandler.sendMessage(msg);
                    } catch (Exception e) {
                        LogUtils.logError(request, e);
                        ErrorReporter.report(e);
                        uiHandler.sendEmptyMessage(-1);
                    }
                    uiHandler.sendEmptyMessage(10);
                    break;
                case 3:
                    try {
                        // Roles 3 and 4 fetch both counts in one try, so if the second call fails
                        // no message 2 is sent and 5 goes out instead.
                        pageIndex = 2;
                        uneva = HttpHelper.get(request, AppConfig.SERVER_URL + "/outlet/policy/e/uneva/count.do");
                        unfinished = HttpHelper.get(request, AppConfig.SERVER_URL + "/outlet/policy/e/unfinished/count.do");
                        LogUtils.logResult(request, uneva);
                        LogUtils.logResult(request, "待办列表" + unfinished);
                        Message message = Message.obtain();
                        message.what = 2;
                        message.obj = uneva + "QD" + unfinished;
                        uiHandler.sendMessage(message);
                    } catch (Exception e) {
                        uiHandler.sendEmptyMessage(5);
                        LogUtils.logError(request, e);
                        ErrorReporter.report(e);

                    }
                    break;
                case 4:
                    try {
                        pageIndex = 3;
                        uneva = HttpHelper.get(request, AppConfig.SERVER_URL + "/outlet/policy/re/unrev/count.do");
                        unfinished = HttpHelper.get(request, AppConfig.SERVER_URL + "/outlet/policy/re/unfinished/count.do");
                        LogUtils.logResult(request, uneva);
                        LogUtils.logResult(request, "待办列表" + unfinished);
                        Message message = Message.obtain();
                        message.what = 2;
                        message.obj = uneva + "QD" + unfinished;
                        uiHandler.sendMessage(message);
                    } catch (Exception e) {
                        uiHandler.sendEmptyMessage(5);
                        LogUtils.logError(request, e);
                        ErrorReporter.report(e);
                    }
                    break;
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Builds a new cancelable dialog only when there is none or the last one is not showing, and
     * gives it a ConfirmDialogListener that holds this fragment.
     */
    final void showQuizDialog() {
        if (quizDialog == null || !quizDialog.isShowing()) {
            quizDialog = new ConfirmDialog(getActivity());
            quizDialog.setCancelable(true);
            quizDialog.setContent("提示", "作为我们的合作伙伴,我们诚邀您参与示例平台的常见问题小测试,这样您可以更好的了解示例平台!", "开始答题");
            quizDialog.setCallback(new ConfirmDialogListener(this));
        }
    }
}
