/*
 * Collects a free-text reason for rejecting a claim and posts it to the server. onEnterFinished
 * binds the views, reads the claim id from the arguments and wires the back and confirm buttons.
 * Confirm checks the reason and starts a RejectClaimTask on the shared request field. That task
 * reads the reason input, the claim id and the request field, so all three must be set before a
 * submit. Its outcome reaches RejectResultHandler on the main looper.
 */
package com.melravex.bicycleshop.claim;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

public class CancelClaimFragment extends BaseFragment implements View.OnClickListener {
	private ImageView backButton;
	private TextView titleText;
	private TextView submitButton;
	/**
	 * Package-visible because RejectClaimTask reads its text when it builds the request body.
	 */
	EditText reasonInput;

	MainActivity mainActivity;
	HttpRequest request;
	int claimId;

	/**
	 * Bound to the main looper so results posted from the request callback update views on the UI
	 * thread.
	 */
	Handler resultHandler = new RejectResultHandler(this, Looper.getMainLooper());

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_cancel_claim, container,
				false);
	}

	@Override
	public void onEnterFinished() {
		// Views must be bound before bindClickListeners attaches listeners to them. The arguments
		// must carry "clmId".
		bindViews(getView());
		readArguments();
		bindClickListeners();
	}

	private void bindClickListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	private void readArguments() {
		Bundle args = getArguments();
		// Bundle.getInt returns 0 when the key is absent, so an absent key sends claim id 0.
		claimId = args.getInt("clmId");
	}

	private void bindViews(View contentView) {
		mainActivity = (MainActivity) getActivity();
		backButton = (ImageView) contentView.findViewById(R.id.cancel_back);
		reasonInput = (EditText) contentView.findViewById(R.id.reason_input);
		titleText = (TextView) contentView.findViewById(R.id.cancel_title);
		submitButton = (TextView) contentView.findViewById(R.id.confirm_button);
		reasonInput.setHint(R.string.cancel_hint);
		titleText.setText(R.string.cancel_claim);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_back:
			mainActivity.popFragment(this, null, R.anim.push_to_left_out);
			break;
		case R.id.confirm_button:
			validateAndSubmit();
			break;
		}
	}

	private void validateAndSubmit() {
		// Only a zero-length reason is refused; a reason made only of spaces passes.
		if (reasonInput.getText().toString().isEmpty()) {
			CommonUtils.showLongToast(getActivity(), "取消原因不能为空，请填写后再提交");
		} else {
			sendRejectRequest();
		}
	}

	private void sendRejectRequest() {
		// RejectResultHandler closes this dialog whatever the outcome.
		mainActivity.showLoadingDialog(getResources().getString(
				R.string.submit_ongoing));
		// Cancels any request still running from an earlier tap, so only the newest one reports
		// back.
		CommonUtils.cancelRequest(request);
		request = new HttpRequest(getRequestTag(), "claimcancel",
				new RejectClaimTask(this));
		mainActivity.submitRequest(request);
	}

}
