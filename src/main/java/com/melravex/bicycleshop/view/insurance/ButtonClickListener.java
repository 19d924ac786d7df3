/*
 * Handles the evaluation screen's button taps by the action code given at construction. Action 0
 * pops the fragment back. Action 2 checks the typed valuation against the fragment's type and then
 * submits a "ValueJudge" request, with a ValueUpdateTask built around this listener as its
 * callback. The listener reads the fragment's inputs, checkboxes and type directly, and stores the
 * new request in the fragment so that a later tap can cancel it.
 */
package com.melravex.bicycleshop.view.insurance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.CommonUtils;

class ButtonClickListener implements View.OnClickListener {

	final EvaluationFragment fragment;
	
	/**
	 * Fixed per button by EvaluationFragment.bindListeners: 0 for refresh, 1 for help and 2 for
	 * submit. Code 1 reaches the default branch and does nothing here.
	 */
	private int action;

	public ButtonClickListener(EvaluationFragment fragment, int action) {
		this.fragment = fragment;

		this.action = action;
	}

	@Override
	public void onClick(View v) {
		switch (action) {
		case 0:

			Bundle data = new Bundle();

			// The "refresh" value of 1 is handed back along with the pop.
			data.putInt("refresh", 1);

			fragment.activity.popFragment(fragment, data, R.anim.slide_to_right);
			break;

		case 2:

			// Type 2 needs outletInput in 1 to 50000 and either new or old chosen.
			if (fragment.type == 2) {
				if (!TextUtils.isEmpty(fragment.outletInput.getText()
						.toString())) {
					// The same text is parsed again for each check. A value of 50001 stops at the
					// first branch and 0 or a negative at the second, so only 1 to 50000 goes on
					// to the checkbox test.
					if (Integer.valueOf(
							fragment.outletInput.getText().toString())
							.intValue() > 50000) {
						CommonUtils.showLongToast(fragment.activity, "估值价格不能超过50000元!");
						return;
					} else if (Integer.valueOf(
							fragment.outletInput.getText().toString())
							.intValue() <= 0) {
						CommonUtils.showLongToast(fragment.activity, "估值价格不能低于0元!");
						return;
					} else if (!fragment.newBicycleBox.isChecked()
							&& !fragment.oldBicycleBox.isChecked()) {
						CommonUtils
								.showLongToast(fragment.activity, "请选择新车或者旧车!");
						return;
					}
				} else {
					CommonUtils.showLongToast(fragment.activity, "请输入估值价格!");
					return;
				}
			}

			// Type 3 needs finalInput in 1 to 50000. Type 1 submits without checks.
			if (fragment.type == 3) {
				if (!TextUtils.isEmpty(fragment.finalInput.getText().toString())) {
					if (Integer.valueOf(
							fragment.finalInput.getText().toString()).intValue() > 50000) {
						CommonUtils.showLongToast(fragment.activity, "估值价格不能超过50000元!");
						return;
					} else if (Integer.valueOf(
							fragment.finalInput.getText().toString()).intValue() <= 0) {
						CommonUtils.showLongToast(fragment.activity, "估值价格不能低于0元!");
						return;
					}
				} else {
					CommonUtils.showLongToast(fragment.activity, "请输入估值价格！");
					return;
				}
			}

			fragment.activity.setLoadingProgress(1);

			fragment.activity.showLoadingDialog(fragment.getResources().getString(
					R.string.insurance_tab_update));

			// Cancelling before replacing means quick repeated taps leave only the newest
			// ValueJudge request held in valueJudgeTask.
			CommonUtils.cancelRequest(fragment.valueJudgeTask);

			fragment.valueJudgeTask = new HttpRequest(fragment
					.getTagName(), "ValueJudge", new ValueUpdateTask(this));

			fragment.activity.submitRequest(fragment.valueJudgeTask);
			break;

		default:
			break;
		}
	}

}
