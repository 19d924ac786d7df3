/*
 * Handles the rejection outcome for CancelClaimFragment on the main looper. Every message first
 * closes the loading dialog. Code 1 carries the server reply, and code 2 means the request threw.
 * A successful reply removes the claim detail and insurance list screens, then opens a new
 * insurance list with type 5.
 */
package com.melravex.bicycleshop.claim;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.ResultUtil;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.view.insurance.InsuranceListFragment;

class RejectResultHandler extends Handler {
	final CancelClaimFragment fragment;

	RejectResultHandler(CancelClaimFragment fragment, Looper looper) {
		super(looper);
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			// Closes the loading dialog opened by sendRejectRequest before either outcome is
			// shown.
			if (fragment.mainActivity != null) {
				fragment.mainActivity.dismissLoadingDialog();
			}
			switch (msg.what) {
			case 1:
				handleResult(msg);
				break;
			case 2:
				CommonUtils.showLongToast(fragment.mainActivity, "理赔驳回失败,请再次点击处理!");
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// Any error while handling is reported and not rethrown, so it does not escape to the
			// main thread's loop.
			ErrorReporter.report(e);
		}
	}

	private void handleResult(Message msg) {
		String result = (String) msg.obj;
		boolean success = ResultUtil.isSuccess(fragment.mainActivity, result,
				"网络异常，操作失败");
		if (success) {
			CommonUtils.showShortToast(fragment.mainActivity, "理赔驳回成功!");
			Bundle args = new Bundle();
			args.putInt("type", 5);
			// Both screens are removed before the new list opens, so the removal cannot hit the
			// new instance.
			fragment.mainActivity.removeFragments(ClaimDetailFragment.class
					.getName());
			fragment.mainActivity.removeFragments(InsuranceListFragment.class
					.getName());
			fragment.mainActivity.openFragment(
					InsuranceListFragment.class.getName(), args, false,
					R.anim.push_from_right, R.anim.push_out_left);
		}
	}

}
