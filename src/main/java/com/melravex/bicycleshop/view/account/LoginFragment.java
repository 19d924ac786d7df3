/*
 * Runs the login screen and the login flow. On entry it takes the key from preferences or requests
 * it through CryptKeyCallback, pre-fills the fields from UserSession, and attaches
 * LoginClickListener and AccountTextWatcher to the views. A login tap calls login, which submits a
 * request whose LoginCallback posts the response to LoginHandler. That handler copies the returned
 * user data into this fragment's package-visible fields, then calls saveUserInfo to write them to
 * the local database and UserSession. loggingIn is set when a request starts and cleared on the
 * failure paths, which stops duplicate submissions.
 */
package com.melravex.bicycleshop.view.account;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltatia.fragment.BaseFragment;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.c.UserInfoDao;
import com.melravex.bicycleshop.entity.person.UserInfo;
import com.melravex.bicycleshop.model.CryptoUtil;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.util.PrefsUtils;
import com.melravex.bicycleshop.util.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoginFragment extends BaseFragment {
    /**
     * The fields from tel to permissions are filled from the login response by LoginHandler
     * (account and password by LoginClickListener) and read by saveUserInfo.
     */
    String tel;
    String nickname;
    String headPhoto;
    String storeName;
    int userId;
    int score;
    String account;
    String password;
    List<Integer> roleIds;
    List<Integer> permissions;
    UserInfo userInfo;
    /**
     * Set by loadCryptKey or CryptKeyCallback once CryptoUtil has a key; LoginClickListener
     * refuses to log in until it is true.
     */
    boolean cryptKeyReady;
    boolean loggingIn = false;
    /**
     * Each request is kept so that a new one of the same kind can cancel the previous one before
     * replacing it.
     */
    HttpRequest cryptKeyRequest;
    HttpRequest loginRequest;
    /**
     * Assigned in onEnterFinished.
     */
    MainActivity activity;

    /**
     * Receives message 1 with a login response, and message 2 for any failure, from the two
     * callbacks.
     */
    Handler handler = new LoginHandler(this);
    private TextView loginButton;

    private TextView registerButton;

    private TextView forgotButton;
    private ImageView closeButton;
    EditText accountInput;
    EditText passwordInput;

    ImageView clearAccountButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resets progress left over from an earlier screen; any exception is ignored, including
        // one thrown while activity has not yet been assigned in onEnterFinished.
        try {
            activity.setLoadingProgress(0);
            activity.hideLoading();
        } catch (Exception e) {
        }
        // ADJUST_PAN pans the window so the focused field stays visible above the keyboard,
        // instead of resizing the layout.
        this.getActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return inflater.inflate(R.layout.ft_login, container, false);
    }

    @Override
    public void onEnterFinished() {
        // Must come first, because loadCryptKey, requestCryptKey and the listeners all go through
        // activity.
        activity = (MainActivity) getActivity();
        initViews(getView());
        bindListeners();
        loadCryptKey();
        // When the arguments carry isRelogin, the activity's resetTo is called with this
        // fragment's tag.
        if (getArguments() != null && getArguments().getBoolean("isRelogin")) {
            activity.resetTo(getFragmentTag());
        }
        // roleIds starts empty and is replaced by LoginHandler with the list from the response.
        roleIds = new ArrayList<Integer>();
    }

    private void loadCryptKey() {
        // A key cached by an earlier CryptKeyCallback saves a network round trip; an empty or
        // missing value triggers a fetch.
        String cryptKey = PrefsUtils.getString(getActivity(), "CryptKey");
        if (TextUtils.isEmpty(cryptKey)) {
            requestCryptKey();
        } else {
            cryptKeyReady = true;
            CryptoUtil.setKey(cryptKey);
        }
    }

    private void initViews(View view) {
        accountInput = (EditText) view.findViewById(R.id.Username);
        passwordInput = (EditText) view.findViewById(R.id.Password);
        loginButton = (TextView) view.findViewById(R.id.login);
        registerButton = (TextView) view.findViewById(R.id.register);
        forgotButton = (TextView) view.findViewById(R.id.forgotpass);
        closeButton = (ImageView) view.findViewById(R.id.login_close_btn);
        clearAccountButton = (ImageView) view.findViewById(R.id.clear_account);

        // Pre-fills both fields with the account and password stored in the session's user info.
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        accountInput.setText(userInfo.getAccount());
        passwordInput.setText(userInfo.getPasswd());
    }

    private void bindListeners() {
        loginButton.setOnClickListener(new LoginClickListener(this, LoginClickListener.STATE_LOGIN));
        registerButton.setOnClickListener(new LoginClickListener(this, LoginClickListener.STATE_REGISTER));
        forgotButton.setOnClickListener(new LoginClickListener(this, LoginClickListener.STATE_FORGOT));
        clearAccountButton.setOnClickListener(new LoginClickListener(this, LoginClickListener.STATE_CLEAR_ACCOUNT));
        closeButton.setOnClickListener(new LoginClickListener(this, LoginClickListener.STATE_CLOSE));
        // The watcher is added after initViews has set the text, so pre-filling the account does
        // not trigger it and wipe the pre-filled password.
        accountInput.addTextChangedListener(new AccountTextWatcher(this));
    }

    void openPasswordPage(boolean isResetPwd) {
        Bundle bundle = new Bundle();
        // true when reached from the forgot-password button, false from the register button.
        bundle.putBoolean("isResetPwd", isResetPwd);
        activity.openFragment(RegisterFragment.class.getName(), bundle, false, R.anim.slide_in_right,
                R.anim.slide_out_right);
    }

    final void requestCryptKey() {
        // Cancels any earlier key request first, so only the newest one stays active.
        CommonUtils.cancelRequest(cryptKeyRequest);
        cryptKeyRequest = new HttpRequest(getFragmentTag(), "CryptKey", new CryptKeyCallback(this));
        activity.submitRequest(cryptKeyRequest);
    }



    /**
     * The account argument is not checked. The password must be 6 to 16 characters, each a letter,
     * digit, underscore, @, dot or hyphen; for example "abc12" fails with 5 characters, while
     * "abc_123" passes.
     */
    final boolean validateCredentials(String account, String password) {
        boolean valid = true;
        if (!CommonUtils.matchesRegex(password, "^[A-Za-z0-9_@.-]{6,16}$")) {
            CommonUtils.showLongToast(getActivity(), "请输入有效密码");
            valid = false;
        }
        return valid;
    }

    public void login(String tag, String account, String password, double lat, double lng) {
        // Set before the request is sent so that further taps are ignored; only failure paths in
        // LoginHandler and saveUserInfo clear it.
        loggingIn = true;
        activity.showLoadingDialog(getResources().getString(R.string.please_wait));
        HashMap params = new HashMap();
        params.put("account", account);
        // Only the password goes through CryptoUtil.encrypt, which uses the key set by
        // loadCryptKey or CryptKeyCallback.
        params.put("password", CryptoUtil.encrypt(password));
        params.put("deviceName", Build.MANUFACTURER);
        params.put("deviceMac", CommonUtils.getMacAddress(activity));
        params.put("gpsLong", lng);
        params.put("gpsLat", lat);
        params.put("deviceSystem", "3");
        CommonUtils.cancelRequest(loginRequest);
        // Tagged with the class name, whereas the key request uses getFragmentTag.
        loginRequest = new HttpRequest(LoginFragment.class.getName(), "login",
                new LoginCallback(this, params));
        activity.submitRequest(loginRequest);
    }

    final void saveUserInfo() {
        try {
            UserInfoDao userInfoDao = new UserInfoDao(activity);
            UserInfo user;
            // An existing local row is loaded and updated in place; otherwise a new UserInfo is
            // built and inserted further down.
            boolean haveLoginLocalRecord = userInfoDao.exists(String.valueOf(this.userId));
            if (haveLoginLocalRecord) {
                user = userInfoDao.findByUserId(String.valueOf(this.userId));
            } else {
                user = new UserInfo();
            }
            user.setUserId(this.userId);
            user.setAccount(this.account);
            user.setPasswd(this.password);
            user.setHeadPhoto(this.headPhoto);
            user.setTelephone(this.tel);
            user.setNickname(this.nickname);
            user.setStoreName(this.storeName);
            if (this.permissions != null) {
                user.setPermissionList(JsonUtils.toJson(this.permissions));
            }
            user.setRoleList(JsonUtils.toJson(this.roleIds));
            // Picks a single role from the list. A single entry is used directly; with two or more
            // entries, 5 wins if it is in either of the first two slots, otherwise the second
            // entry is used. Examples: [0] gives 0, [2,5] gives 5, [1,3] gives 3.
            if (this.roleIds.size() == 1) {
                user.setRole(this.roleIds.get(0));
            } else if (this.roleIds.get(0) == 5 || this.roleIds.get(1) == 5) {
                user.setRole(5);
            } else {
                user.setRole(this.roleIds.get(1));
            }
            // The permission flag is set only for role 5, and only when the response carried a
            // permission list.
            if (user.getRole() == 5 && this.permissions != null) {
                user.setPermissison(1);
            }
            // Only new users are inserted here; an existing user's updated object goes to
            // UserSession.saveUserInfo at the end.
            if (!haveLoginLocalRecord) {
                userInfoDao.insert(user);
            }
            UserSession.getInstance().setUserInfo(user);
            UserSession.getInstance().setAccountId(this.userId);
            // The session token is set from storeName.
            UserSession.getInstance().setToken(this.storeName);
            UserSession.getInstance().persist();
            // Maps the stored role to the session's role and login type: 0 gives role 0 and type
            // 0, 5 gives role 2 and type 1, 2 gives role 2 and type 0, and any other role is
            // copied with type 0.
            if (user.getRole() == 0) {
                UserSession.getInstance().setRole(0);
                UserSession.getInstance().setLoginType(0);
            } else if (user.getRole() == 5) {
                UserSession.getInstance().setRole(2);
                UserSession.getInstance().setLoginType(1);
            } else if (user.getRole() == 2) {
                UserSession.getInstance().setRole(2);
                UserSession.getInstance().setLoginType(0);
            } else {
                UserSession.getInstance().setRole(user.getRole());
                UserSession.getInstance().setLoginType(0);
            }
            if (haveLoginLocalRecord) {
                UserSession.getInstance().saveUserInfo(user);
            }

        } catch (Exception e) {
            // On failure only loggingIn is cleared; LoginHandler still goes on to open the next
            // page.
            loggingIn = false;
            ErrorReporter.report(e);
        }
    }
}
