/*
 * Shows one policy's holder details and review steps, and lets the reviewer act on them.
 * onEnterFinished finds the views, gives each clickable view a ReviewClickListener with a code
 * from 0 to 3, reads the policyId, type and steps arguments, and sends the first request, action 1
 * to findHolderInfo. Every request goes through sendRequest, which keeps only the newest one alive
 * and gives a ReviewRequestTask the action and policy id. Replies reach the views through
 * ReviewHandler on the main thread. updateStepState moves the step list forward, and every exit, a
 * back press included, goes through backWithRefresh.
 */
package com.melravex.bicycleshop.claim;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltatia.fragment.BaseFragment;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.insurance.StepEntity;
import com.melravex.bicycleshop.entity.insurance.StepStatus;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.view.insurance.InsuranceStepsController;

import java.util.ArrayList;

/**
 * 保单审核
 * 
 */
public class ClaimFragment extends BaseFragment {
	/**
	 * Holder and bicycle detail views; bindViews finds them all, so they are null until
	 * onEnterFinished has run.
	 */
	TextView tvUsername, tvGender, tvBirth, tvIdCode, tvTelephone,
			tvBicycleModel, tvBicycleBrand, tvBicycleFrame, tvDeviceImei,
			tvAddress, tvPurchaseDate;
	private TextView tvExtra;

	ImageView ivIdFront, ivIdBack;
	/**
	 * layoutActions is hidden when type is 1; layoutPhotos takes click action 3.
	 */
	LinearLayout layoutPhotos, layoutActions;
	private ImageView btnBackPhoto;
	private Button btnPass, btnReject;
	MainActivity activity;
	/**
	 * The newest request, handed to cancelRequest by sendRequest before it is replaced; null until
	 * the first send.
	 */
	HttpRequest request;
	InsuranceStepsController adapter;
	ArrayList<StepEntity> steps;
	/**
	 * Copied from the arguments and also into the static AppConfig.openPolicyId, which lives
	 * outside this fragment.
	 */
	int policyId;
	private int type;
	StepStatus stepStatus;

	/**
	 * Bound to the main looper, so ReviewHandler touches views on the UI thread whichever thread
	 * sends the message.
	 */
	Handler handler = new ReviewHandler(this, Looper.getMainLooper());
	/**
	 * Filled with the front and then the back ID image path once holder info loads; null before
	 * that.
	 */
	ArrayList<String> pathList = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_policy_detail, container,
				false);
	}

	/**
	 * Finds views, wires clicks, then reads arguments and starts loading; readArgumentsAndLoad uses
	 * layoutActions, so bindViews must run first.
	 */
	@Override
	public void onEnterFinished() {
		// Throws ClassCastException if the host activity is not a MainActivity; sendRequest and
		// backWithRefresh both depend on this reference.
		activity = (MainActivity) getActivity();
		bindViews(getView());
		bindClickListeners();
		readArgumentsAndLoad();
	}

	/**
	 * Needs the policyId, type and steps arguments; if there is no arguments Bundle, this throws.
	 * Starts with action 1, which loads holder info and step statuses.
	 */
	private void readArgumentsAndLoad() {
		policyId = getArguments().getInt("policyId");
		// Set before any request goes out, so code that reads openPolicyId during the load sees
		// this policy.
		AppConfig.openPolicyId = policyId;
		type = getArguments().getInt("type"); // 1:已审核 2:审核中
		// type 1 hides the action buttons.
		if (type == 1)
			layoutActions.setVisibility(View.GONE);
		// Unchecked cast: the Bundle must hold an ArrayList of StepEntity under "steps", which
		// StepEntity being Serializable allows. updateStepState edits this same list in place.
		steps = (ArrayList<StepEntity>) getArguments().getSerializable(
				"steps");
		// The adapter must exist before the request, because the status reply calls
		// adapter.updateSteps.
		adapter = new InsuranceStepsController(this, steps);
		adapter.setPolicyId(policyId);
		sendRequest(1, "findHolderInfo", policyId);
	}

	/**
	 * Shows a loading dialog, cancels any earlier request, then submits a new one, so only the
	 * latest request is live.
	 */
	void sendRequest(int action, String api, int policyId) {
		activity.showLoadingDialog(getResources().getString(
				R.string.request_insurance_info_ing));
		// The old request is passed on before the field is overwritten, because after that this
		// fragment holds no reference to it.
		CommonUtils.cancelRequest(request);
		// The page tag ties the request to this page; the task gets the action code and policy id
		// so it can route the reply.
		request = new HttpRequest(getPageTag(), api, new ReviewRequestTask(this,
				action, policyId));
		activity.submitRequest(request);
	}

	/**
	 * Action codes 0-3 select the branches in ReviewClickListener.onClick.
	 */
	private void bindClickListeners() {
		btnBackPhoto.setOnClickListener(new ReviewClickListener(this, 0));
		btnPass.setOnClickListener(new ReviewClickListener(this, 1));
		btnReject.setOnClickListener(new ReviewClickListener(this, 2));
		layoutPhotos.setOnClickListener(new ReviewClickListener(this, 3));
	}

	private void bindViews(View view) {
		// Every view is looked up in fragment_policy_detail; an id missing from that layout leaves
		// its field null, and the first use of that field throws.
		tvUsername = (TextView) view.findViewById(R.id.item_label1);
		tvGender = (TextView) view.findViewById(R.id.item_sex);
		tvBirth = (TextView) view.findViewById(R.id.item_birth);
		tvIdCode = (TextView) view.findViewById(R.id.item_idcard);
		tvTelephone = (TextView) view.findViewById(R.id.item_telephone);
		tvBicycleModel = (TextView) view.findViewById(R.id.item_bicycle_model);
		tvBicycleBrand = (TextView) view.findViewById(R.id.item_brand);
		tvExtra = (TextView) view.findViewById(R.id.label_extra);
		tvAddress = (TextView) view.findViewById(R.id.address);
		tvBicycleFrame = (TextView) view.findViewById(R.id.item_frameno);
		tvDeviceImei = (TextView) view.findViewById(R.id.device_imei);
		ivIdFront = (ImageView) view.findViewById(R.id.id_front);
		ivIdBack = (ImageView) view.findViewById(R.id.id_back);
		btnBackPhoto = (ImageView) view.findViewById(R.id.button1);
		btnPass = (Button) view.findViewById(R.id.btn_pass);
		btnReject = (Button) view.findViewById(R.id.btn_reject);
		layoutPhotos = (LinearLayout) view.findViewById(R.id.layout_photos);
		layoutActions = (LinearLayout) view.findViewById(R.id.layout_actions);
		tvPurchaseDate = (TextView) view.findViewById(R.id.item_purchase_date);
	}

	/**
	 * 更新审核状态
	 * 
	 * @param step
	 *            当前审核步骤
	 * @param state
	 *            状态
	 */
	final void updateStepState(int step, int state) {
		// Marks the current step done (state 2) and gives the next step the new state. The current
		// step must not be the last, or index + 1 is out of range.
		int index = adapter.getStepIndex(getPageTag());
		// Example: with this page at index 1 and state 1, step 1 becomes 2 and step 2 becomes 1,
		// and the adapter then redraws from the edited list.
		steps.get(index).setState(2);
		steps.get(index + 1).setState(state);
		adapter.updateSteps(steps);
	}

	/**
	 * Back always goes through backWithRefresh and reports the press as handled.
	 */
	@Override
	public boolean onBackPressed() {
		backWithRefresh();
		return true;
	}

	final void backWithRefresh() {
		Bundle bundle = new Bundle();
		// refresh=1 goes in the result bundle handed to the page returned to.
		bundle.putInt("refresh", 1);
		activity.popFragment(this, bundle, R.anim.nav_back_in);
	}
}
