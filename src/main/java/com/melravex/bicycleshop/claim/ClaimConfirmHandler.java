/*
 * Turns results of the confirmation request into UI changes on ClaimConfirmFragment: what 1
 * carries the response string, and what 3 means the request threw. A successful response closes
 * the screen. An unsuccessful one clears the confirming flag so the button can be tapped again.
 */
package com.melravex.bicycleshop.claim;

import android.os.Handler;
import android.os.Message;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.ResultUtil;
import com.melravex.bicycleshop.util.CommonUtils;

class ClaimConfirmHandler extends Handler {
	final ClaimConfirmFragment fragment;

	ClaimConfirmHandler(ClaimConfirmFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			String result = (String) msg.obj;
			boolean success = ResultUtil.isSuccess(fragment.mainActivity, result,
					"操作失败,请重新操作");
			if (success) {
				// Closes the loading dialog first, then this screen.
				fragment.mainActivity.dismissLoadingDialog();
				CommonUtils.showLongToast(fragment.mainActivity, "理赔确认成功！");
				fragment.mainActivity.popFragment(fragment, null, R.anim.push_to_left_out);
			} else {
				fragment.mainActivity.dismissLoadingDialog();
				// Lets ConfirmClickListener accept the next tap so the user can retry.
				fragment.confirming = false;
			}
			break;
		case 3:
			// confirming was already cleared by ConfirmClaimTask before it sent this message.
			fragment.mainActivity.dismissLoadingDialog();
			CommonUtils.showLongToast(fragment.mainActivity, "操作失败,请重新操作!");
			break;
		default:
			break;
		}
	}
}
