/*
 * Applies the results of the evaluation fetch and of the valuation submit, telling them apart by
 * msg.what. Codes 5 and 4 show a failure toast and code 1 or 2 pops the screen with a refresh
 * flag. Any other code, such as EvaluationTask's 3, is treated as a fetched evaluation to display.
 */
package com.melravex.bicycleshop.view.insurance;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.ResultUtil;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;

class EvaluationHandler extends Handler {

	final EvaluationFragment fragment;
	
	EvaluationHandler(EvaluationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			// Runs first for every message, so no outcome leaves the loading dialog up.
			fragment.activity.dismissLoading();

			if (msg.what == 5) {
				CommonUtils.showLongToast(fragment.activity, "获取数据失败!");
				fragment.submitting = false;

			} else if (msg.what == 4) {
				CommonUtils.showLongToast(fragment.activity, "提交数据失败!");
				fragment.submitting = false;

			} else {
				// When ResultUtil.isSuccess returns false, handling stops here and submitting is
				// left unchanged.
				if (!ResultUtil.isSuccess(fragment.activity, (String) msg.obj,
						"提交数据失败!")) {
					return;
				}

				if (msg.what == 1 || msg.what == 2) {
					fragment.submitting = false;

					CommonUtils.showLongToast(fragment.activity, "审核完成");

					Bundle args = new Bundle();
					args.putInt("refresh", 1);

					// 返回刷新
					fragment.activity.popFragment(fragment, args, R.anim.slide_to_right);
				} else {
					String result = JsonUtils.getString((String) msg.obj, "result");

					fragment.bicyclePrice = JsonUtils.getInt(result, "bicyclePrice");

					fragment.priceView.setText(fragment.bicyclePrice + "元");

					fragment.priceView.setText(fragment.bicyclePrice + "元");

					String purchaseDate = JsonUtils.getString(result, "purchaseDate");

					fragment.purchaseDateView.setText(purchaseDate);
					fragment.submitting = false;

					fragment.outletEvaValue = JsonUtils.getDouble(result,
							"outletEvaValue");

					fragment.finalEvaValue = JsonUtils.getDouble(result,
							"finalEvaValue");

					// Later, isNewBicycle 1 checks the new box and 0 checks the old one, unless an
					// offer exists.
					fragment.bicycleFlag = JsonUtils.getInt(result, "isNewBicycle");

					fragment.offerId = JsonUtils.getInt(result, "offerId");

					fragment.finalValueView.setText(String
							.valueOf(fragment.finalEvaValue)
							+ "元");

					fragment.outletValueView.setText(String
							.valueOf(fragment.outletEvaValue)
							+ "元");

					if (fragment.type == 1) {

						fragment.oldBicycleBox.setVisibility(View.GONE);

						fragment.newBicycleBox.setVisibility(View.GONE);

						fragment.bicycleTypeView.setVisibility(View.VISIBLE);

						// For type 1 the checkboxes are hidden and a label shows new when offerId
						// is above 0, otherwise old; bicycleFlag is not consulted here.
						if (fragment.offerId > 0) {
							fragment.bicycleTypeView.setText("新车");
						} else {
							fragment.bicycleTypeView.setText("旧车");
						}

					} else {
						// With an offer, the new box is checked and locked and the old box hidden.
						// Checking the new box fires its listener, which sets bicycleFlag to 1.
						if (fragment.offerId > 0) {
							fragment.newBicycleBox.setChecked(true);

							fragment.newBicycleBox.setClickable(false);

							fragment.oldBicycleBox.setVisibility(View.GONE);

						} else {
							if (fragment.bicycleFlag == 1) {
								fragment.newBicycleBox.setChecked(true);
							} else if (fragment.bicycleFlag == 0) {
								fragment.oldBicycleBox.setChecked(true);
							}
						}

					}
				}
			}

		} catch (Exception e) {
			// Any parse or view error still clears submitting before the exception is reported.
			fragment.submitting = false;

			ErrorReporter.report(e);
		}
	}
}
