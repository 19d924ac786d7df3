/*
 * Shows the state of one claim, loaded by id, and for pending states a live countdown of the time
 * left. loadStatus opens a loading dialog and starts ClaimStatusTask. ClaimStatusHandler parses
 * the reply and fills the views; for pending states it also seeds restSeconds and posts the first
 * tick. Each tick (message 0) decrements restSeconds and calls updateCountdown, which redraws and
 * posts the next tick until the count reaches zero. onRemoved drops any pending tick, so the loop
 * stops with the screen.
 */
package com.melravex.bicycleshop.claim;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltatia.fragment.BaseFragment;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.professor.ClaimStatusEntity;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.DateUtils;

public class ClaimCountdownFragment extends BaseFragment implements
		View.OnClickListener {
	private ImageView backButton;
	TextView titleText;
	TextView dayText;
	TextView countdownText;
	TextView actionButton;
	TextView statusValueText;
	TextView moneyLabel;
	TextView startTimeText;
	private TextView noteTitle;
	private TextView noteText;
	TextView messageLabel;
	TextView messageText;
	private RelativeLayout timeLayout;
	private RelativeLayout actionLayout;
	LinearLayout messageLayout;

	/**
	 * Seconds left on the countdown; written by ClaimStatusHandler and decremented once per tick.
	 */
	int restSeconds;
	int claimId;
	ClaimStatusEntity status;
	MainActivity mainActivity;
	HttpRequest request;

	/**
	 * On the main looper, so ticks and the status reply both touch views on the UI thread.
	 */
	Handler handler = new ClaimStatusHandler(this, Looper.getMainLooper());

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_claim_countdown, container,
				false);
	}

	@Override
	public void onEnterFinished() {
		bindViews(getView());
		initArgs();
		bindClickListeners();
	}

	private void bindClickListeners() {
		backButton.setOnClickListener(this);
	}

	private void initArgs() {
		claimId = getArguments().getInt("clmId");
		// Set here, before loadStatus, because loadStatus and the handler both use it.
		mainActivity = (MainActivity) getActivity();
		loadStatus();
	}

	private void loadStatus() {
		mainActivity.showLoadingDialog(getResources().getString(
				R.string.loading));
		// Drops an earlier request so only one status reply reaches the handler.
		CommonUtils.cancelRequest(request);
		request = new HttpRequest(getRequestTag(), "claimcountdown",
				new ClaimStatusTask(this));
		mainActivity.submitRequest(request);
	}

	private void bindViews(View contentView) {
		backButton = (ImageView) contentView.findViewById(R.id.countdown_back);
		titleText = (TextView) contentView.findViewById(R.id.countdown_title);
		dayText = (TextView) contentView.findViewById(R.id.day_text);
		countdownText = (TextView) contentView.findViewById(R.id.countdown_text);
		actionButton = (TextView) contentView.findViewById(R.id.action_button);
		statusValueText = (TextView) contentView.findViewById(R.id.status_value);
		moneyLabel = (TextView) contentView.findViewById(R.id.money_label);
		startTimeText = (TextView) contentView.findViewById(R.id.start_time);
		messageLabel = (TextView) contentView.findViewById(R.id.message_label);
		messageText = (TextView) contentView.findViewById(R.id.message_text);
		noteTitle = (TextView) contentView.findViewById(R.id.note_title);
		noteText = (TextView) contentView.findViewById(R.id.note_text);
		timeLayout = (RelativeLayout) contentView.findViewById(R.id.time_layout);
		actionLayout = (RelativeLayout) contentView.findViewById(R.id.action_layout);
		messageLayout = (LinearLayout) contentView.findViewById(R.id.message_layout);
	}

	// Shows the remaining time and schedules the next one-second tick
	final void updateCountdown() {
		// For pending statuses, the first tick is what closes the loading dialog opened by
		// loadStatus.
		mainActivity.dismissLoadingDialog();
		// At zero or below no further tick is posted, which ends the loop.
		if (restSeconds <= 0) {
			dayText.setText("");
			countdownText.setText("00:00:00");
		} else {
			// Splits the count into whole days and the remainder; for example, 90061 gives days 1
			// and secs 3661, which DateUtils.formatDuration then formats.
			int days = restSeconds / (24 * 3600);
			int secs = restSeconds;
			if (days > 0) {
				dayText.setText(days + "天");
				secs -= days * 24 * 3600;
			} else {
				dayText.setText("");
			}
			countdownText.setText(DateUtils.formatDuration(secs));
			// Each tick removes one second before calling back here, so the display falls by one
			// each second.
			handler.sendEmptyMessageDelayed(0, 1000);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button has this listener, so any click leaves the screen.
		mainActivity.popFragment(this, null, R.anim.push_to_left_out);
	}

	@Override
	public void onRemoved() {
		// Without this, the pending tick would keep running and write to the views of a removed
		// screen.
		if (handler.hasMessages(0)) {
			handler.removeMessages(0);
		}
	}

}
