/*
 * Handles results that ChangePasswordCallback posts to the fragment's handler. Message 1 holds the
 * JSON response: on success it shows a toast and logs out, otherwise it shows the server's mapped
 * error text. Message 2, or an error code with no mapped text, shows a generic failure toast.
 */
package com.melravex.bicycleshop.view.question;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melravex.bicycleshop.entity.ResultUtil;
import com.melravex.bicycleshop.model.ErrorMessages;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;

class ChangePasswordHandler extends Handler {
	final ChangePasswordFragment fragment;

	ChangePasswordHandler(ChangePasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			ResultUtil.Result result;
			// Every path below calls dismissLoadingDialog to close the loading dialog shown in
			// submitChangePassword.
			switch (msg.what) {
			case 1:
				fragment.activity.dismissLoadingDialog();

				// A null or malformed body makes fromJson2 or the result access throw, which the
				// catch below handles.
				result = JsonUtils.fromJson2((String) msg.obj, ResultUtil.Result.class);

				if (result.success) {

					CommonUtils.showLongToast(fragment.activity, "修改密码成功!");

					fragment.logout();

				} else {
					// When ErrorMessages has no text for the code, the handler re-posts message 2
					// to itself. For example, an unmapped code leads to "修改密码失败!" on the next
					// pass, and the dialog is dismissed a second time.
					if (TextUtils.isEmpty(ErrorMessages.getInstance()
							.getMessages().get(result.errorCode)))
						fragment.handler
								.sendEmptyMessage(2);
					else {
						String message = ErrorMessages.getInstance()
								.getMessages().get(result.errorCode);
						CommonUtils.showLongToast(fragment.activity, message);
					}
				}

				break;

			case 2:
				fragment.activity.dismissLoadingDialog();
				CommonUtils.showLongToast(fragment.activity, "修改密码失败!");
				break;
			}
		} catch (Exception e) {
			// Parse errors and a missing body also close it before they are reported.
			fragment.activity.dismissLoadingDialog();
			ErrorReporter.report(e);
		}
	}

}
