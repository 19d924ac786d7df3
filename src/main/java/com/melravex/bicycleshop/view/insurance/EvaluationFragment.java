/*
 * Shows one insurance policy's valuation and lets the user enter or review it, with the layout
 * chosen by a "type" argument of 1, 2 or 3 and by the user's role. onEnterFinished binds the
 * views, attaches the listeners and then reads the arguments, which starts a "getValueJudge"
 * request through EvaluationTask. The result comes back as a message to the EvaluationHandler held
 * in handler, which fills the price, date and valuation views and the new/old checkboxes. The
 * listener classes in this package read and write the package-visible fields directly.
 */
package com.melravex.bicycleshop.view.insurance;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltatia.fragment.BaseFragment;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.insurance.StepEntity;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.UserSession;

import java.util.ArrayList;

public class EvaluationFragment extends BaseFragment {

	MainActivity activity;

	private TextView titleView;

	TextView finalValueView;

	TextView outletValueView;

	private TextView submitButton;

	private ImageView refreshButton;

	private ImageView helpButton;

	private ArrayList<StepEntity> steps;

	private View loadingView;

	private InsuranceStepsController stepsController;

	private View newOldLayout;

	private View outletLayout;

	private View priceLayout;

	private View finalLayout;

	private View bicycleTypeLayout;

	TextView purchaseDateView;

	TextView priceView;

	TextView bicycleTypeView;

	EditText outletInput;

	EditText finalInput;

	CheckBox newBicycleBox;

	CheckBox oldBicycleBox;

	/**
	 * Outlet valuation parsed from the server reply by EvaluationHandler and shown in
	 * outletValueView; finalEvaValue below does the same for finalValueView.
	 */
	Double outletEvaValue;

	Double finalEvaValue;

	/**
	 * Set to 1, 2 or 3 from the "type" argument. It picks the visible layout here and the checks
	 * ButtonClickListener runs before submitting.
	 */
	int type;

	/**
	 * Holds 1 for new and 0 for old. It is first taken from the reply's isNewBicycle field, then
	 * overwritten whenever either checkbox becomes checked.
	 */
	int bicycleFlag;

	/**
	 * Offer id from the reply. When it is above 0, the handler forces the new-bicycle choice.
	 */
	int offerId;

	/**
	 * Taken from the arguments. It is handed to the steps controller and forms the path segment of
	 * the evaluation URL in EvaluationTask.
	 */
	int policyId;

	boolean submitting;

	/**
	 * Held so ButtonClickListener can cancel a pending submit before starting another. valueTask
	 * does the same for the evaluation fetch and is the request EvaluationTask passes to
	 * HttpHelper.
	 */
	HttpRequest valueJudgeTask;

	HttpRequest valueTask;

	private int role;

	double bicyclePrice;

	/**
	 * Built with the fragment, so it is bound to the looper of the thread that constructs the
	 * fragment. EvaluationTask's messages are handled on that thread.
	 */
	Handler handler = new EvaluationHandler(this);


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.insurance_evaluation,
				container, false);
	}

	/**
	 * The order matters: activity must be set and the views bound before initFromArguments,
	 * because that method toggles view visibility and requestEvaluation calls
	 * activity.showLoadingDialog.
	 */
	@Override
	public void onEnterFinished() {
		activity = (MainActivity) getActivity();

		View view = getView();

		bindViews(view);

		bindListeners();
		
		initFromArguments();
		
	}
	
	/**
	 * Type 2 shows the new/old choice, the outlet input and the submit button, and hides the
	 * price. Type 3 hides the choice and shows the final input, bicycle type, price and submit.
	 * Type 1 is a titled read-only view whose price and bicycle-type rows are hidden for role 3.
	 * Each of these types calls requestEvaluation; any other type keeps the inflated layout and
	 * fetches nothing.
	 */
	private void initFromArguments() {
		role = UserSession.getInstance().getRole();

		// 获取参数
		steps = (ArrayList<StepEntity>) getArguments().getSerializable("steps");

		type = getArguments().getInt("type");

		policyId = getArguments().getInt("policyId");

		stepsController = new InsuranceStepsController(this, steps);

		stepsController.setPolicyId(policyId);

		loadingView.setVisibility(View.VISIBLE);

		if (getArguments() != null) {
			if (2 == getArguments().getInt("type")) {
				newOldLayout.setVisibility(View.VISIBLE);
				outletLayout.setVisibility(View.VISIBLE);
				submitButton.setVisibility(View.VISIBLE);
				priceLayout.setVisibility(View.GONE);

				requestEvaluation();

			} else if (3 == getArguments().getInt("type")) {

				requestEvaluation();

				newOldLayout.setVisibility(View.GONE);
				finalLayout.setVisibility(View.VISIBLE);
				bicycleTypeLayout.setVisibility(View.VISIBLE);

				finalValueView.setVisibility(View.GONE);

				submitButton.setVisibility(View.VISIBLE);
				priceLayout.setVisibility(View.VISIBLE);
			} else if (1 == getArguments().getInt("type")) {

				requestEvaluation();

				titleView.setText("最终估值");

				newOldLayout.setVisibility(View.GONE);
				priceLayout.setVisibility(View.GONE);
				finalLayout.setVisibility(View.VISIBLE);

				if (role == 3) {
					bicycleTypeLayout.setVisibility(View.GONE);
					priceLayout.setVisibility(View.GONE);
				} else {
					priceLayout.setVisibility(View.VISIBLE);
					bicycleTypeLayout.setVisibility(View.VISIBLE);
				}

				outletInput.setVisibility(View.GONE);
			}
		}
	}
	
	private void bindViews(View view) {
		loadingView = view.findViewById(R.id.load_layout);

		titleView = (TextView) view.findViewById(R.id.tv_evaluation_title);

		submitButton = (TextView) view.findViewById(R.id.tv_submit_evaluation);

		finalValueView = (TextView) view
				.findViewById(R.id.tv_final_value_server);

		outletValueView = (TextView) view
				.findViewById(R.id.tv_outlet_value_server);

		refreshButton = (ImageView) view
				.findViewById(R.id.iv_refresh_evaluation);

		helpButton = (ImageView) view.findViewById(R.id.iv_help_evaluation);

		outletLayout = view.findViewById(R.id.ll_outlet_value);

		finalLayout = view.findViewById(R.id.ll_final_value);

		bicycleTypeLayout = view
				.findViewById(R.id.ll_insurance_bicycle_type);

		priceLayout = view.findViewById(R.id.ll_purchase_price);

		outletInput = (EditText) view.findViewById(R.id.et_value_outlet);

		finalInput = (EditText) view.findViewById(R.id.et_final_value);

		newOldLayout = view.findViewById(R.id.ll_new_old_bicycle);

		newBicycleBox = (CheckBox) view.findViewById(R.id.cb_new_bicycle);

		oldBicycleBox = (CheckBox) view.findViewById(R.id.cb_old_bicycle);

		bicycleTypeView = (TextView) view.findViewById(R.id.iv_evaluation_bicycle);

		priceView = (TextView) view.findViewById(R.id.tv_evaluation_new_price);

		purchaseDateView = (TextView) view.findViewById(R.id.tv_purchase_date);

	}

	/**
	 * Shows a loading dialog, cancels any pending fetch and submits a new one, so repeated calls
	 * keep a single request in valueTask.
	 */
	private void requestEvaluation() {
		activity.showLoadingDialog(getResources().getString(R.string.insurance_tab_request));

		CommonUtils.cancelRequest(valueTask);

		valueTask = new HttpRequest(getTagName(), "getValueJudge",
				new EvaluationTask(this));

		activity.submitRequest(valueTask);
	}

	/**
	 * Each checkbox listener, when its box becomes checked, records a flag and unchecks the other
	 * box. oldBicycleBox gets the listener that records 0, and newBicycleBox gets the one that
	 * records 1, so at most one box stays checked.
	 */
	private void bindListeners() {

		oldBicycleBox.setOnCheckedChangeListener(new NewBicycleCheckListener(
				this));

		newBicycleBox.setOnCheckedChangeListener(new OldBicycleCheckListener(
				this));

		refreshButton.setOnClickListener(new ButtonClickListener(this, 0));

		helpButton.setOnClickListener(new ButtonClickListener(this, 1));

		submitButton.setOnClickListener(new ButtonClickListener(this, 2));

		// Both watchers clamp their field to 50000 while the user types.
		outletInput.addTextChangedListener(new OutletPriceWatcher(this));

		finalInput.addTextChangedListener(new FinalPriceWatcher(this));
	}
}
