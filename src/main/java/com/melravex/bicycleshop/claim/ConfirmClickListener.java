/*
 * Handles taps on ClaimConfirmFragment's two buttons, using the action code set for each instance:
 * 0 closes the screen, and 1 submits the confirmation through ConfirmClaimTask.
 */
package com.melravex.bicycleshop.claim;

import android.view.View;

import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.CommonUtils;

class ConfirmClickListener implements View.OnClickListener {
	final ClaimConfirmFragment fragment;
	int action;

	public ConfirmClickListener(ClaimConfirmFragment fragment, int action) {
		this.fragment = fragment;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		switch (action) {
		case 0:
			fragment.mainActivity.popFragment(fragment, null,
					R.anim.push_to_left_out);
			break;
		case 1:
			// The confirming flag blocks a second submit while one is pending; the task or the
			// handler clears it on failure.
			if (!fragment.confirming) {
				fragment.confirming = true;
				fragment.mainActivity
						.showLoadingDialog(fragment.getResources().getString(
								R.string.loading));
				// Cancels any earlier request held in the shared field before replacing it.
				CommonUtils.cancelRequest(fragment.request);
				fragment.request = new HttpRequest(fragment.getRequestTag(), "ClaimCheckconfrim",
						new ConfirmClaimTask(this));
				fragment.mainActivity.submitRequest(fragment.request);
			}
			break;
		}
	}
}
