/*
 * Runs on the given Looper and turns the reply strings from ReviewRequestTask into updates on the
 * ClaimFragment owner. Message what 1 fills in the holder's details and the image path list, 2
 * handles the pass reply, and 5 maps the three review statuses onto the step list. What 3 and 4
 * report network failures, and 4 also goes back with a refresh. Parsing errors are reported and
 * then re-sent to this same handler as what 3 or 4.
 */
package com.melravex.bicycleshop.claim;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.ResultUtil;
import com.melravex.bicycleshop.entity.insurance.StepStatus;
import com.melravex.bicycleshop.entity.professor.BasicEntity;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.DateUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.ImageUtil;
import com.melravex.bicycleshop.util.JsonUtils;

import java.util.ArrayList;

class ReviewHandler extends Handler {
	final ClaimFragment owner;

	ReviewHandler(ClaimFragment owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// Each message dismisses the loading dialog, if the activity is set. A what 5 reply can
		// therefore dismiss it before the what 1 reply arrives.
		if (owner.activity != null) {
			owner.activity.dismissLoading();
		}
		// What 3 and 4 are sent with sendEmptyMessage, so their obj is null, but those cases never
		// read this string.
		String result = (String) msg.obj;
		switch (msg.what) {
		case 1: // 获取保单信息
			handleInfoResult(result);
			break;
		case 2: // 提交资料审核
			handleSubmitResult(result);
			break;
		case 3: // 网络异常,审核不通过
			CommonUtils.showLongToast(owner.activity, "网路异常,审核不通过!");
			break;
		case 4: // 网络异常,获取保单数据失败
			owner.backWithRefresh();
			CommonUtils.showLongToast(owner.activity, "网路异常,获取数据失败");
			break;
		case 5:
			if (ResultUtil.isSuccess(owner.activity, (String) msg.obj,
					"获取保单状态失败!")) {
				try {
					owner.stepStatus = JsonUtils.parseNestedObject(
							(String) msg.obj, "result", StepStatus.class);
					// Each of the three statuses sets its own step.
					if (owner.stepStatus.holderInfoReviewStatus == 2) { // 资料审核失败
						owner.steps.get(0).setState(3);
					} else if (owner.stepStatus.holderInfoReviewStatus == 1) { // 资料审核通过
						owner.steps.get(0).setState(2);
					}
					// Image status 1 sets state 1, while holder and final status 1 set state 2. A
					// status outside the values handled here leaves that step as it was.
					if (owner.stepStatus.imgReviewStatus == 0) { // 图片审核中
						owner.steps.get(1).setState(0);
					} else if (owner.stepStatus.imgReviewStatus == 1) { // 图片审核完成
						owner.steps.get(1).setState(1);
					} else if (owner.stepStatus.imgReviewStatus == 2) { // 图片审核失败
						owner.steps.get(1).setState(3);
					}
					if (owner.stepStatus.finalEvaStatus == 0) { // 现场看车审核中
						owner.steps.get(2).setState(0);
					} else if (owner.stepStatus.finalEvaStatus == 1) { // 现场看车审核完成
						owner.steps.get(2).setState(2);
					}
					// Needs owner.steps to hold at least three entries, filled in readArgumentsAndLoad.
					owner.adapter.updateSteps(owner.steps);
				} catch (Exception e) {
					ErrorReporter.report(e);
				}
			}
			break;
		}
	}

	private void handleSubmitResult(String result) {
		try {
			if (ResultUtil.isSuccess(owner.activity, result, "网络异常，审核不通过")) {
				// Only a reply that passes both the general success check and the flag check hides
				// the action buttons and calls updateStepState(2, 0). A success reply without the
				// flag changes nothing and shows no message.
				if (ResultUtil.hasSuccessFlag(result)) {
					CommonUtils.showLongToast(owner.activity, "审核个人资料完成!");
					owner.layoutActions.setVisibility(View.GONE);
					owner.updateStepState(2, 0);
				}
			}
		} catch (Exception e) {
			// Sending 3 runs handleMessage again later, which shows the failure toast.
			owner.handler.sendEmptyMessage(3);
			ErrorReporter.report(e);
		}
	}

	private void handleInfoResult(String result) {
		try {
			if (ResultUtil.isSuccess(owner.activity, result, "请求个人信息失败")) {
				BasicEntity info = JsonUtils.parseNestedObject(result, "result",
						BasicEntity.class);
				// A null parse result leaves every field as it was and does not leave the page.
				if (info != null) {
					owner.tvPurchaseDate.setText(info.getPurchaseDate());
					owner.tvUsername.setText(info.getUsername());
					// A gender value other than 0 or 1 leaves the text view unchanged.
					if (info.getGender() == 1) {
						owner.tvGender.setText(R.string.male);
					} else if (info.getGender() == 0) {
						owner.tvGender.setText(R.string.female);
					}
					// A birth value of 0 is skipped, so the view keeps its previous text.
					if (info.getBirth() != 0) {
						owner.tvBirth.setText(DateUtils.formatMillis(
								DateUtils.dateFormat, info.getBirth()));
					}
					owner.tvIdCode.setText(info.getIdCode());
					owner.tvTelephone.setText(info.getTelephone());
					owner.tvBicycleModel.setText(info.getBicycleModel());
					owner.tvBicycleBrand.setText(info.getBicycleBrand());
					owner.tvBicycleFrame.setText(info.getBicycleFrame());
					owner.tvAddress.setText(info.getAddress());
					owner.tvDeviceImei.setText(info.getDeviceImei());
					// Loading uses the TFS base URL prefixed to each stored path, while pathList
					// keeps the bare paths.
					ImageUtil.loadImage(owner.getActivity(),
							AppConfig.TFS_URL + info.getIdBackImg(),
							owner.ivIdBack);
					ImageUtil.loadImage(owner.getActivity(),
							AppConfig.TFS_URL + info.getIdForeImg(),
							owner.ivIdFront);
					// A new list on each reply: index 0 holds the front image and 1 the back,
					// which matches position 0 in ReviewClickListener.
					owner.pathList = new ArrayList<String>();
					owner.pathList.add(info.getIdForeImg());
					owner.pathList.add(info.getIdBackImg());
				}
			} else {
				owner.backWithRefresh();
			}
		} catch (Exception e) {
			// Message 4 makes handleMessage go back with a refresh and show a failure toast.
			owner.handler.sendEmptyMessage(4);
			ErrorReporter.report(e);
		}
	}
}
