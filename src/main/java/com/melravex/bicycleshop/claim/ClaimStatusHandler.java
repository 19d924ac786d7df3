/*
 * Drives ClaimCountdownFragment on the main looper: it counts down the ticks, parses the status
 * reply and lays out the screen for the claim's state. Status codes 0, 2 and 3 start the
 * countdown; 1 and 5 show a dated message; 4 shows the paid amount and start time. All the work
 * writes straight into the fragment's package-visible fields and views.
 */
package com.melravex.bicycleshop.claim;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.ResultUtil;
import com.melravex.bicycleshop.entity.professor.ClaimStatusEntity;
import com.melravex.bicycleshop.util.DateUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;

class ClaimStatusHandler extends Handler {
	final ClaimCountdownFragment fragment;
	ClaimStatusHandler(ClaimCountdownFragment fragment, Looper looper) {
		super(looper);
		this.fragment=fragment;
	}
	// 0: countdown tick, 1: status response, 2: request failed
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Decrements before redrawing, so the first value shown is one less than the seconds
			// seeded by startCountdown.
			-- fragment.restSeconds;
			fragment.updateCountdown();
			break;
		case 1:
			handleResult(msg);
			break;
		case 2:
			// Only closes the loading dialog. The screen stays open with its layout defaults.
			fragment.mainActivity.dismissLoadingDialog();
			break;
		default:
			break;
		}
	}
	private void handleResult(Message msg) {
		// Parse and view errors are reported and not rethrown.
		try {
			String result = (String) msg.obj;
			boolean success = ResultUtil.isSuccess(fragment.mainActivity, result,
					"网络异常，操作失败！");
			if (success) {
				// Stored on the fragment because startCountdown and the layout code read it from
				// there.
				fragment.status = JsonUtils.parseNestedObject(result, "result",
						ClaimStatusEntity.class);
				showStatus(fragment.status.getStatus());
			} else {
				// An unsuccessful response closes both the loading dialog and this screen.
				fragment.mainActivity.dismissLoadingDialog();
				fragment.mainActivity.popFragment(fragment, null,
						R.anim.push_to_left_out);
			}
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
	}

	private void showStatus(int status) {
		// Status values outside 0 to 5 match no case and leave the views unchanged.
		switch (status) {
		case 0:
			fragment.statusValueText.setText(R.string.claim_status_waiting);
			// Pending cases leave the loading dialog for the first tick to close.
			startCountdown();
			break;
		case 1:
			fragment.statusValueText.setText(R.string.claim_status_refund);
			fragment.messageLayout.setVisibility(View.VISIBLE);
			fragment.actionButton.setVisibility(View.INVISIBLE);
			// For this state the countdown text shows the status time formatted as a date, not a
			// remaining time.
			fragment.countdownText.setText(DateUtils.formatMillis(
					DateUtils.dateFormat, fragment.status.getStatusTime()));
			fragment.messageLabel.setText(R.string.reject_info);
			fragment.messageText.setText(fragment.status.getMessage());
			fragment.mainActivity.dismissLoadingDialog();
			break;
		case 2:
			fragment.statusValueText.setText(R.string.claim_status_waiting);
			startCountdown();
			break;
		case 3:
			fragment.statusValueText.setText(R.string.claim_status_waitagree);
			startCountdown();
			break;
		case 4:
			// The paid state reuses the countdown layout's labels for the payout title, elapsed
			// time, amount and start time.
			fragment.titleText.setText(R.string.payment_success);
			fragment.actionButton.setVisibility(View.GONE);
			fragment.dayText.setText(R.string.payment_usedtime);
			fragment.moneyLabel.setText(R.string.payment_money);
			fragment.statusValueText.setText(fragment.status.getClaimMoney()
					+ "元");
			fragment.startTimeText.setText(DateUtils.formatMillis(
					DateUtils.dateMinuteFormat, fragment.status.getClaimStartTime()));
			fragment.mainActivity.dismissLoadingDialog();
			break;
		case 5:
			fragment.statusValueText.setText(R.string.claim_status_complete);
			fragment.messageLayout.setVisibility(View.VISIBLE);
			fragment.actionButton.setVisibility(View.INVISIBLE);
			fragment.countdownText.setText(DateUtils.formatMillis(
					DateUtils.dateFormat, fragment.status.getStatusTime()));
			fragment.messageLabel.setText(R.string.complete_info);
			fragment.messageText.setText(fragment.status.getMessage());
			fragment.mainActivity.dismissLoadingDialog();
			break;
		}
	}

	private void startCountdown() {
		// The rest time is in milliseconds; integer division truncates, so 5999 gives 5 seconds.
		fragment.restSeconds = (int) (fragment.status.getRestTime() / 1000);
		// The first tick fires after one second; updateCountdown then redraws and posts the next
		// one.
		fragment.handler.sendEmptyMessageDelayed(0,
				1000);
	}
}
