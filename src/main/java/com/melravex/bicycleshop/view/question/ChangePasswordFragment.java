/*
 * Lets a user change the account password. onEnterFinished binds the views and listeners. The
 * submit button calls submitChangePassword, which checks the fields, shows a loading dialog and
 * queues a request run by ChangePasswordCallback. ChangePasswordHandler receives the result and
 * calls logout on success. logout sends a logout request, clears the stored login and opens the
 * login screen. The callback and handler read several package-private fields here directly.
 */
package com.melravex.bicycleshop.view.question;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltatia.fragment.BaseFragment;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.PrefsUtils;
import com.melravex.bicycleshop.view.account.LoginFragment;

/**
 * 修改账户密码
 * 
 */
public class ChangePasswordFragment extends BaseFragment {

	/**
	 * Package-private so that ChangePasswordCallback can read the old password and the
	 * confirmation text.
	 */
	EditText oldPasswordInput;// 原始密码
	private EditText newPasswordInput;// 新密码
	EditText confirmInput;// 密码再次确认
	private TextView submitButton;// 提交
	private ImageView backButton;// 返回按钮

	MainActivity activity;

	HttpRequest logoutRequest;
	/**
	 * Kept so that a repeated submit can cancel the previous request, and so that
	 * ChangePasswordCallback can post with it.
	 */
	HttpRequest changeRequest;

	/**
	 * 修改密码请求结果
	 */
	Handler handler = new ChangePasswordHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pwd_change, container,
				false);
		return view;
	}

	@Override
	public void onEnterFinished() {
		// The activity must be stored before any click can reach submitChangePassword or logout,
		// because both call methods on it without a null check.
		activity = (MainActivity) getActivity();

		initViews(getView());

		bindListeners();
	}

	private void initViews(View view) {
		oldPasswordInput = (EditText) view
				.findViewById(R.id.user_pwd_change_input_oldpswd);
		newPasswordInput = (EditText) view
				.findViewById(R.id.user_pwd_change_input_newpswd);
		confirmInput = (EditText) view
				.findViewById(R.id.user_pwd_change_input_pswdagain);
		submitButton = (TextView) view
				.findViewById(R.id.user_pwd_change_btn_save);
		backButton = (ImageView) view
				.findViewById(R.id.user_pwd_change_btn_back);
	}

	private void bindListeners() {
		/**修改密码*/
		submitButton.setOnClickListener(new SubmitClickListener(this));
		backButton.setOnClickListener(new ChangePasswordBackClickListener(this));
	}

	/**
	 * The checks run in order: the old password must not be empty after trimming, then the new
	 * password and the confirmation must be equal. Only when both pass is a request built.
	 */
	final void submitChangePassword() {

		final String oldPassword = oldPasswordInput.getText().toString().trim();
		final String newPassword = newPasswordInput.getText().toString().trim();
		final String confirmPassword = confirmInput.getText().toString().trim();

		if (TextUtils.isEmpty(oldPassword)) {

			CommonUtils.showShortToast(activity, "您还未输入当前密码 ");

		} else if (!newPassword.equals(confirmPassword)) {

			CommonUtils.showShortToast(activity, "输入密码不一致!");

		} else {

			// Shown before the request is sent. ChangePasswordHandler calls dismissLoadingDialog on every
			// outcome, including exceptions.
			activity.showLoadingDialog(activity.getResources().getString(
					R.string.title_update_password));

			// Cancels any earlier change request still pending, so at most one is in flight from
			// this fragment.
			CommonUtils.cancelRequest(changeRequest);

			changeRequest = new HttpRequest(getRequestTag(), "changPsw",
					new ChangePasswordCallback(this));

			activity.submitRequest(changeRequest);
		}

	}

	final void logout() {
		// All pending requests are cancelled before the logout request is submitted, so the logout
		// request itself is not among those cancelled.
		activity.cancelAllRequests();

		CommonUtils.cancelRequest(logoutRequest);

		logoutRequest = new HttpRequest(getRequestTag(), "exitLogin",
				new LogoutCallback(this));

		activity.submitRequest(logoutRequest);

		// Clears the saved login and the autologin flag before opening LoginFragment with
		// isRelogin set to true.
		activity.getLoginManager().clearLogin();
		// 自动登录置false,下次不会自动登录
		PrefsUtils.putBoolean(getActivity(), "autologin", false);

		Bundle bundle = new Bundle();
		bundle.putBoolean("isRelogin", true);
		activity.openFragment(LoginFragment.class.getName(), bundle, false,
				R.anim.anim_hsc_enter_bottom, R.anim.anim_hsc_exit_bottom);
	}
}
