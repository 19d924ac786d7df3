/*
 * Keeps a user logged in to the shop server and applies login replies to the app session. Two
 * background tasks share this object's fields: AutoLoginCallback performs the login post, and
 * LoginRetryCallback fetches the encryption key or re-submits a login. The activity's handler
 * carries message 4, which startAutoLogin schedules and each attempt reschedules 25 minutes ahead.
 * Successful replies go through handleLoginResponse into UserSession, a local user table and
 * preferences. The static helpers turn server error codes into a silent re-login or a full logout.
 */
package com.melravex.bicycleshop.view.account;

import android.os.Handler;
import android.text.TextUtils;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.c.UserInfoDao;
import com.melravex.bicycleshop.entity.person.UserInfo;
import com.melravex.bicycleshop.model.BackgroundTask;
import com.melravex.bicycleshop.model.CryptoUtil;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.util.LogUtils;
import com.melravex.bicycleshop.util.PrefsUtils;
import com.melravex.bicycleshop.util.UserSession;

import java.util.HashMap;

/**
 * 登录助手类
 *
 */
public class LoginManager {

    MainActivity activity;
    Handler handler;
    /**
     * Handles tag 2 (re-submit a login) and tag 7 (fetch the encryption key); postAction and
     * loadCryptKey feed it.
     */
    private BackgroundTask retryCallback = new LoginRetryCallback(this);
    BackgroundTask autoLoginCallback = new AutoLoginCallback(this);

    /**
     * JSON body of the login post; a blank value makes the next attempt rebuild it from the
     * session user.
     */
    String loginParams;
    /**
     * Set by startAutoLogin and cleared by clearLogin; autoLogin does nothing while it is false.
     */
    private boolean isAutoLogin;
    boolean isLogin;

    /**
     * Credentials from the last manual login, used by handleLoginResponse when the session user
     * has none.
     */
    private String account;
    private String password;
    /**
     * Key handed to CryptoUtil; loadCryptKey reads preferences only while this is blank.
     */
    private String cryptKey;
    private long lastAutoLoginTime;

    static final String TAG = LoginManager.class.getSimpleName();

    public LoginManager(MainActivity activity, Handler handler){
        this.activity = activity;
        this.handler = handler;
    }

    public void postAction(int tag){
        retryCallback.submit(tag);
    }

    public void autoLogin(){
        LogUtils.log(TAG, "执行自动登录：isAutoLogin="+isAutoLogin+",isLogin="+isLogin);
        if(isAutoLogin && !isLogin){
            autoLoginCallback.submit(4);
            loadCryptKey();
        }
    }

    /**
     * 开始执行自动登录任务
     */
    public void startAutoLogin() {
        isAutoLogin = true;

        lastAutoLoginTime = PrefsUtils.getLong(activity.getApplicationContext(), "autoLoginTime");
        // 25 * 60000 is 1,500,000 ms. A last attempt 30 minutes ago gives 1,800,000, so message 4
        // goes out at once; one 10 minutes ago waits the full 25 minutes, not the remaining 15.
        if(System.currentTimeMillis()-lastAutoLoginTime >= 25 * 60000){
            handler.sendEmptyMessage(4);
        }else{
            handler.sendEmptyMessageDelayed(4, 25 * 60000);
        }

        loadCryptKey();
    }

    private void loadCryptKey() {
        //密匙为空，则重新获取
        if(CommonUtils.isBlank(cryptKey)){
            cryptKey = PrefsUtils.getString(activity, "CryptKey");
            if(!TextUtils.isEmpty(cryptKey)){
                CryptoUtil.setKey(cryptKey);
            }else{
                // With no stored key, the retry task fetches one from the server and stores it.
                retryCallback.submit(7);
            }
        }
    }

    final String buildLoginParams(){
        UserInfo user = UserSession.getInstance().getUserInfo();

        HashMap<String , Object> query = new HashMap<String , Object>();
        query.put("account", user.getAccount());
        query.put("password", CryptoUtil.encrypt(user.getPasswd()));
        query.put("deviceName", android.os.Build.MANUFACTURER);
        query.put("gpsLong", activity.locationHelper.getLocation().getLng());
        query.put("gpsLat", activity.locationHelper.getLocation().getLat());
        query.put("deviceSystem", "3");
        return JsonUtils.toJson2(query);
    }

    /**
     * Stores the typed credentials for handleLoginResponse and submits tag 4 directly, so a manual
     * login runs even when isAutoLogin is false.
     */
    public void login(String phone, String password) {
        this.account = phone;
        this.password = password;

        HashMap<String , Object> query = new HashMap<String , Object>();
        query.put("account", phone);
        query.put("password", CryptoUtil.encrypt(password));
        query.put("deviceName", android.os.Build.MANUFACTURER);
        query.put("gpsLong", activity.locationHelper.getLocation().getLng());
        query.put("gpsLat", activity.locationHelper.getLocation().getLat());
        query.put("deviceSystem", "3");
        loginParams = JsonUtils.toJson2(query);

        autoLoginCallback.submit(4);
    }

    final void fetchCryptKey() {
        try{
            String url = AppConfig.SERVER_URL + "/outlet/user/queryCryptKey.do";
            String json = HttpHelper.get(new HttpRequest(), url);
            // An empty reply leaves the key unset and preferences unchanged; exceptions are
            // reported, not thrown.
            if(!TextUtils.isEmpty(json)){
                String key = JsonUtils.getString(json, "result");
                PrefsUtils.putString(activity, "CryptKey", key);
                CryptoUtil.setKey(key);
            }
        }catch(Exception e){
            ErrorReporter.report(e);
        }
    }

    void handleLoginResponse(String result) {
        try {
            LogUtils.log(LoginManager.class.getName(), result);
            if(!TextUtils.isEmpty(result)){
                boolean success = JsonUtils.getBoolean(result, "success");
                if (success){
                    UserInfo userInfo = UserSession.getInstance().getUserInfo();

                    UserInfo loginResult = JsonUtils.parseNestedObject(result, "result", UserInfo.class);
                    // The session's stored account and password win over the values typed in
                    // login, which only fill gaps.
                    if(!TextUtils.isEmpty(userInfo.getAccount())){
                        loginResult.setAccount(userInfo.getAccount());
                    }else{
                        loginResult.setAccount(account);
                    }
                    if(!TextUtils.isEmpty(userInfo.getPasswd())){
                        loginResult.setPasswd(userInfo.getPasswd());
                    }else{
                        loginResult.setPasswd(password);
                    }
                    // Role choice: [3, 7] gives role 7, the second entry; [5] gives role 2 with
                    // login type 1; [4] gives role 4. An empty list makes get(0) throw, which the
                    // outer catch reports, so the user is not stored.
                    loginResult.setRoleList(JsonUtils.toJson2(loginResult.getRoleIds()));
                    if(loginResult.getRoleIds().size()>1){
                        UserSession.getInstance().setRole(loginResult.getRoleIds().get(1));
                    }else{
                        if(loginResult.getRoleIds().get(0) == 5){
                            UserSession.getInstance().setRole(2);
                            UserSession.getInstance().setLoginType(1);
                        }else{
                            UserSession.getInstance().setRole(loginResult.getRoleIds().get(0));
                        }
                    }

                    UserInfoDao dao = new UserInfoDao(activity);

                    // Updates the stored row through UserSession when this user id exists,
                    // otherwise inserts a new one.
                    if(dao.exists(String.valueOf(loginResult.getUserId()))){
                        UserSession.getInstance().saveUserInfo(loginResult);
                    }else{
                        dao.insert(loginResult);
                    }

                    UserSession.getInstance().setUserInfo(loginResult);
                    PrefsUtils.putInt(activity, "accountId", loginResult.getUserId());
                    PrefsUtils.putBoolean(activity, "autologin", true);
                    PrefsUtils.putString(activity, "JSessionId", HttpHelper.sessionId);
                }else{
                    String code = JsonUtils.getString(result, "errorCode");
                    // This code starts another auto-login; other error codes are ignored here.
                    if("010035".equals(code)){
                        autoLogin();
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Returns false when code 010035 starts a silent re-login, otherwise whatever
     * handleLogoutError returns.
     */
    public static boolean handleRelogin(MainActivity activity, String code){
        boolean flag;

        LogUtils.log(TAG, "需要重新登录："+code);

        if("010035".equals(code)){
            activity.getLoginManager().autoLogin();
            flag = false;
        }else{
            flag = handleLogoutError(activity, code);
        }

        return flag;
    }

    public static boolean handleLogoutError(MainActivity activity, String code){
        boolean flag = false;

        // Any of these four codes ends the session: pending requests are cancelled, login state is
        // cleared, auto-login is disabled and message 10 goes to the UI handler. True tells the
        // caller that a logout happened.
        if("020003".equals(code)||"010007".equals(code)||"010008".equals(code)||"020009".equals(code)){
            activity.cancelAllRequests();
            activity.getLoginManager().clearLogin();
            PrefsUtils.putBoolean(activity, "autologin", false);
            activity.uiHandler.sendEmptyMessage(10);
            flag = true;
        }

        return flag;
    }

    /**
     * Dropping loginParams and isAutoLogin stops automatic attempts until startAutoLogin runs
     * again; persist failures are only reported.
     */
    public void clearLogin(){
        loginParams = null;
        isAutoLogin = false;
        try{
            UserSession.getInstance().persist();
        }catch(Exception e){
            ErrorReporter.report(e);
        }
    }

    /**
     * Call this last: it removes a pending message 4 and nulls the handler and both tasks that the
     * scheduling methods use.
     */
    public void release() {
        try{
            if(handler!=null && handler.hasMessages(4)){
                handler.removeMessages(4);
            }

            handler = null;

            retryCallback.finish();
            retryCallback = null;

            autoLoginCallback.finish();
            autoLoginCallback = null;

            System.gc();
        }catch(Exception e){
            ErrorReporter.report(e);
        }
    }

    public void refresh() {
        startAutoLogin();
    }
}
