/*
 * Receives the outcomes of the store detail and review requests as messages and applies them to
 * the store review screen. Each message first dismisses the loading dialog, then its what code
 * decides whether to show the store, report a review result, preview the description images or
 * show an error toast. A successful review or a failed load pops the fragment with refresh and
 * isStore set to 1.
 */
package com.melravex.bicycleshop.view.insurance;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.ResultUtil;
import com.melravex.bicycleshop.entity.person.ShopInfo;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;

class StoreInfoHandler extends Handler {
	final StoreReviewFragment fragment;

	StoreInfoHandler(StoreReviewFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			Bundle bundle;
			// Runs for every message, matching the showLoadingDialog done before each request.
			fragment.activity.dismissLoadingDialog();

			switch (msg.what) {
			case StoreReviewFragment.MSG_SHOP_INFO:
				// msg.obj holds the raw response string; on success its nested result object is
				// parsed into shopInfo before being shown.
				if (ResultUtil.isSuccess(fragment.activity, (String) msg.obj, "获取数据失败!")) {
					fragment.shopInfo = JsonUtils.parseNestedObject((String) msg.obj,
							"result", ShopInfo.class);
					fragment.showStoreInfo(fragment.shopInfo);
				} else {
					// A failed store load leaves the screen and asks the previous one to refresh.
					bundle = new Bundle();
					bundle.putInt("refresh", 1);
					bundle.putInt("isStore", 1);
					fragment.popFragment(fragment, bundle, R.anim.pop_exit);
				}
				break;
			case StoreReviewFragment.MSG_REVIEW:
				if (ResultUtil.isSuccess(fragment.activity, (String) msg.obj, "操作失败!")) {
					// reviewAction was set by the click that started the request: 1 means pass,
					// anything else is the reject path, whose dialog is still open.
					if (fragment.reviewAction == 1) {
						CommonUtils.showLongToast(fragment.activity, "门店审核通过!");
					} else {
						CommonUtils.showLongToast(fragment.activity, "门店驳回成功!");
						fragment.rejectDialog.closeDialog();
					}
					bundle = new Bundle();
					bundle.putInt("refresh", 1);
					bundle.putInt("isStore", 1);
					fragment.activity.popFragment(fragment, bundle, R.anim.pop_exit);
				}
				break;
			case StoreReviewFragment.MSG_PREVIEW_DESC_IMAGE:
				// Posted by banner clicks; opens all description images starting from the first.
				fragment.previewImages(fragment.shopInfo.descImages);
				break;
			case StoreReviewFragment.DATA_LOAD_ERROR:
				CommonUtils.showLongToast(fragment.activity, "请求失败!");
				bundle = new Bundle();
				bundle.putInt("refresh", 1);
				bundle.putInt("isStore", 1);
				fragment.popFragment(fragment, bundle, R.anim.pop_exit);
				break;
			case StoreReviewFragment.OPERATION_ERROR:
				CommonUtils.showLongToast(fragment.activity, "操作失败!");
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// The error message goes back through this same handler, so its toast appears on a
			// later pass.
			fragment.handler.sendEmptyMessage(StoreReviewFragment.OPERATION_ERROR);
			fragment.activity.dismissLoadingDialog();
			ErrorReporter.report(e);
		}
	}
}
