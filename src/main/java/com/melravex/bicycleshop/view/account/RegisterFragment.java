/*
 * Shows the phone-number sign-up form, or the password reset form when the isResetPwd argument is
 * true, and sends it to the server. SMSSDK events and server replies come back through
 * SmsEventHandler and RegisterRequestCallback, which post numbered messages to uiHandler. That
 * RegisterHandler then updates this fragment's fields and views. The phone, password and
 * submitting fields are shared with those classes, and countdown drives the resend timer on the
 * get-code button.
 */
package com.melravex.bicycleshop.view.account;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.taltatia.fragment.BaseFragment;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.model.CryptoUtil;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.util.LogUtils;

import java.util.HashMap;

public class RegisterFragment extends BaseFragment {

    private EditText passwordEdit;
    private EditText codeEdit;
    private TextView getCodeButton;
    EditText phoneEdit;
    private TextView titleTop;
    private TextView submitButton;
    private TextView loginLink;
    private EditText confirmEdit;
    TextView instructionLink;
    private LinearLayout formLayout;
    /**
     * True from a valid submit until a reply handles it; SmsEventHandler uses it to choose its
     * failure text.
     */
    boolean submitting;
    boolean isResetPwd;
    String phone;
    private String code;
    String password;
    /**
     * Current registration or reset request; RegisterRequestCallback posts through this field.
     */
    HttpRequest registerRequest;
    HttpRequest request;

    MainActivity activity;
	/**
	 * Seconds left before another code can be requested; zero or less restores the button.
	 */
	int countdown;

    Handler uiHandler = new RegisterHandler(this);

    private EventHandler smsEventHandler = new SmsEventHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        return inflater.inflate(R.layout.pg_register, container, false);
    }

    @Override
    public void onEnterFinished() {

        // Views, listeners and the SMS handler are bound here, so they stay null until the entry
        // transition finishes.
        activity = (MainActivity) getActivity();

        bindViews(getView());
        bindListeners();


        SMSSDK.initSDK(getActivity(), "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");

		SMSSDK.registerEventHandler(smsEventHandler);//注册短信回调
        // Without arguments the fragment stays in registration mode.
        if(getArguments()!=null && !getArguments().isEmpty()){
            isResetPwd = getArguments().getBoolean("isResetPwd");
        }

        if(isResetPwd){
            titleTop.setText(getResources().getString(R.string.account_reset_title));
            submitButton.setText(getResources().getString(R.string.account_reset_title));
        }else{
            formLayout.setVisibility(View.VISIBLE);
        }

    }

	private void bindViews(View view) {
        phoneEdit = (EditText) view.findViewById(R.id.phone);
        codeEdit = (EditText) view.findViewById(R.id.code);
        passwordEdit = (EditText) view.findViewById(R.id.password);
        confirmEdit = (EditText) view.findViewById(R.id.confirm);
        titleTop = (TextView) view.findViewById(R.id.title_top_view);
        submitButton = (TextView) view.findViewById(R.id.title_bottom_view);
        loginLink = (TextView) view.findViewById(R.id.agree_view);
        getCodeButton = (TextView) view.findViewById(R.id.get_code_btn);
        instructionLink = (TextView) view.findViewById(R.id.submit_btn);
        formLayout = (LinearLayout) view.findViewById(R.id.form_container);
	}

    private void bindListeners() {
        // The index chooses the action inside RegisterClickListener: 0 get code, 1 submit, 2 login,
        // 3 instructions.
        getCodeButton.setOnClickListener(new RegisterClickListener(this, 0));
        submitButton.setOnClickListener(new RegisterClickListener(this, 1));
        loginLink.setOnClickListener(new RegisterClickListener(this, 2));
        instructionLink.setOnClickListener(new RegisterClickListener(this, 3));
    }

    boolean isValidPhone(String phone){
        boolean valid;
        // Example: 13812345678 passes, being a 1, digits from 3 to 8, then nine digits;
        // 12812345678 fails because its second digit is 2. A failure also shows a toast.
        if(CommonUtils.matchesRegex(phone, "^[1][3-8]+\\d{9}"))
        {
			valid = true;
        }else{
            CommonUtils.showLongToast(getActivity(), "请输入正确的手机号码");
			valid = false;
        }

        return valid;
    }

    private boolean isValidPassword(String password){
        boolean valid;
        // Six to sixteen characters from letters, digits, underscore, at sign, dot and hyphen;
        // anything else shows a toast and returns false.
        if(CommonUtils.matchesRegex(password, "^[A-Za-z0-9_@.-]{6,16}$"))
        {
            valid = true;
        }else{
            CommonUtils.showLongToast(getActivity(), "输入有效的密码");
            valid = false;
        }

        return valid;
    }

	/**
	 * Each call shows the seconds left, schedules message 1 (which calls this again a second
	 * later) and then decrements. Starting from 60 the label runs from 60 down to 1, and the 61st
	 * call restores the button.
	 */
	final void startCountdown(){
		if(countdown>0){
			getCodeButton.setSelected(true);
			getCodeButton.setText(countdown + "\"倒计时");
			uiHandler.sendEmptyMessageDelayed(1, 1000);
			countdown--;
		}
		else{
			getCodeButton.setSelected(false);
			getCodeButton.setText("获取验证码");
		}
	}

    final void submit(){
        phone = phoneEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        code = codeEdit.getText().toString().trim();
        String confirm = confirmEdit.getText().toString().trim();

        // Checks run phone, password, confirmation, then code, stopping at the first failure with
        // its own toast.
        if(isValidPhone(phone) && isValidPassword(password)){
            if(!password.equals(confirm)){
                CommonUtils.showLongToast(getActivity(), "两次密码输入不一致");
                return;
            }
            if(CommonUtils.isBlank(code)){
                CommonUtils.showLongToast(getActivity(), "请输入手机验证码");
                return;
            }
            submitting = true;
            activity.showLoadingDialog(getResources().getString(R.string.account_register));
            submitRegistration();
        }
    }

    private void submitRegistration() {

        activity.showLoadingDialog(getResources().getString(R.string.progress_submit_check));

        HashMap<String , Object> query = new HashMap<>();
        query.put("telephone", phone);
        // Password and code are sent encrypted; only the copy below, without them, is logged.
        query.put("password", CryptoUtil.encrypt(password));
        query.put("code", CryptoUtil.encrypt(code));
        query.put("zone", "86");

        // credentials are left out of the log
        HashMap<String , Object> logged = new HashMap<>(query);
        logged.remove("password");
        logged.remove("code");
        LogUtils.log(getFragmentTag(), JsonUtils.toJson2(logged));
        // The request name chosen here tells RegisterRequestCallback to post message 4 for
        // register or 5 for reset.
        String registerUrl = isResetPwd ? "/outlet/user/modifyPw.do" : "/outlet/user/register.do";
        String requestTag = isResetPwd ? "modifyPw" : "register";

        // The earlier request is cancelled before registerRequest is replaced, since the callback
        // reads this field.
        CommonUtils.cancelRequest(registerRequest);

        registerRequest = new HttpRequest(getFragmentTag(), requestTag, new RegisterRequestCallback(this, registerUrl, query));
        activity.submitRequest(registerRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onEnterFinished, so SMSSDK stops calling into a destroyed
        // fragment.
        SMSSDK.unregisterEventHandler(smsEventHandler);
    }
}
