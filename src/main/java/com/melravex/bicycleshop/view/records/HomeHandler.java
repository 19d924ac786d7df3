/*
 * Turns the results that the home screen's background tasks post to the shared HomeFragment into
 * UI changes, chosen by msg.what. The tasks send raw JSON response strings in msg.obj. Each case
 * checks the string with ResultUtil, reads fields with JsonUtils, and then updates text, lists or
 * visibility, or opens another screen through openFragment. Some cases start more work by posting
 * to the fragment's uiHandler; message 2, for example, posts 10 at once and 8 thirty seconds
 * later. Any exception not caught inside a case hides loading and is reported.
 */
package com.melravex.bicycleshop.view.records;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.taltatia.lib.http.HttpHelper;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.claim.ClaimConfirmFragment;
import com.melravex.bicycleshop.entity.ResultUtil;
import com.melravex.bicycleshop.entity.information.AccountItems;
import com.melravex.bicycleshop.entity.information.PolicyRecord;
import com.melravex.bicycleshop.entity.person.ShopInfo;
import com.melravex.bicycleshop.entity.version.HomeClaim;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.util.PrefsUtils;
import com.melravex.bicycleshop.view.custom.dialog.ConfirmDialog;
import com.melravex.bicycleshop.view.insurance.InsurancePhotoFragment;
import com.melravex.bicycleshop.view.qualification.ShopRegisterFragment;

class HomeHandler extends Handler {
	final HomeFragment fragment;
	HomeHandler(HomeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void handleMessage(Message msg) {
		try {
			// Loading is hidden first for every message, including codes that have no case below.
			fragment.mainActivity.hideLoading();
			switch (msg.what) {
			// Message 1 carries the policy scan response from PolicyScanTask. The nested result
			// object's flag chooses between a toast and opening InsurancePhotoFragment with that
			// policy's policyId and type 0.
			case 1:
				if (ResultUtil.isSuccess(fragment.mainActivity, (String) msg.obj, "查询保单失败!")) {
					String code = JsonUtils.getString((String) msg.obj, "result");
					if (JsonUtils.getBoolean(code, "flag")) {
						CommonUtils.showLongToast(fragment.mainActivity,"此保单已经上传过图片!");
					} else {
						Bundle bundle = new Bundle();
						bundle.putInt("policyId", JsonUtils.getInt(code, "policyId"));
						bundle.putInt("type", 0);
						fragment.mainActivity.openFragment(InsurancePhotoFragment.class.getName(), bundle, true, R.anim.activity_up, R.anim.activity_out_to_down);
					}
				}
				break;
			// Message 2 carries the joined count responses from PendingCountTask. Nothing changes
			// unless the fragment is userVisible, and only then are the follow-up messages 10 and
			// 8 posted.
			case 2:
				fragment.mainActivity.setLoadingProgress(0);
				fragment.mainActivity.hideLoading();
				if (fragment.userVisible) {
					try {
						// the two count responses arrive joined by "QD"
						String[] parts = ((String) msg.obj).split("QD");
						// The part read depends on userRole. Role 2 reads only the first part,
						// into orderText. Roles 3 and 4 fill evaluationText from the first part
						// and orderText from the second. Other roles change nothing here.
						switch (fragment.userRole) {
						case 2:
							String ordersString = parts[0];
							if (TextUtils.isEmpty(ordersString)) {
								fragment.orderText.setText("0");
							} else if (!TextUtils.isEmpty(ordersString)) {
								// The literal text "null" is shown as a zero count.
								if (ordersString.equals("null")) {
									fragment.orderText.setText("0");
									HomeFragment.orderTotal = 0;
								} else {
									fragment.orderText.setText(JsonUtils.getInt(ordersString, "result") + "");
									HomeFragment.orderTotal = JsonUtils.getInt(ordersString, "result");
								}
							} else{
								fragment.orderText.setText("0");
								HomeFragment.orderTotal = 0;
							}
							break;
						case 3:
							String pendingString = parts[0];
							// String.split drops trailing empty strings, so an empty second
							// response leaves parts with one element. This index then throws, and
							// the catch below shows zeros.
							String ordString = parts[1];
							if (TextUtils.isEmpty(pendingString)) {
								fragment.evaluationText.setText("0");
							} else {
								fragment.evaluationText.setText(JsonUtils.getInt(pendingString, "result") + "");
							}
							if (TextUtils.isEmpty(ordString)) {
								fragment.orderText.setText("0");
								HomeFragment.orderTotal = 0;
							} else {
								fragment.orderText.setText(JsonUtils.getInt(ordString, "result") + "");
								HomeFragment.orderTotal = JsonUtils.getInt(ordString, "result");
							}
							break;
						case 4:
							String evaluationString = parts[0];
							String orderString = parts[1];
							if (TextUtils.isEmpty(evaluationString)) {
								fragment.evaluationText.setText("0");
							} else {
								// For role 4 the first result is an object, and the number shown
								// is policiesCount plus storesCount. For example, 3 and 2 show
								// "5". Both values stay on the fragment.
								String result = JsonUtils.getString(evaluationString, "result");
								if (result.isEmpty()) {
									fragment.evaluationText.setText("0");
								} else {
									fragment.policiesCount = JsonUtils.getInt(result, "policiesCount");
									fragment.storesCount = JsonUtils.getInt(result, "storesCount");
									fragment.evaluationText.setText((fragment.policiesCount + fragment.storesCount) + "");
								}
							}
							if (TextUtils.isEmpty(orderString)) {
								fragment.orderText.setText("0");
								HomeFragment.orderTotal = 0;
							} else {
								fragment.orderText.setText(JsonUtils.getInt(orderString, "result") + "");
								HomeFragment.orderTotal = JsonUtils.getInt(orderString, "result");
							}
							break;
						default:
							break;
						}
					} catch (Exception e1) {
						// On any parse or index failure, each visible count is reset to "0" and
						// the error is reported.
						if (fragment.evaluationText
								.getVisibility() == View.VISIBLE) {
							fragment.evaluationText.setText("0");
						}
						if (fragment.orderText
								.getVisibility() == View.VISIBLE) {
							fragment.orderText.setText("0");
						}
						ErrorReporter.report(e1);
					}
					// Message 10 runs next. Message 8 is posted 30 * 1000 ms, which is 30 seconds,
					// later and calls retryLoadHome and requestPushId.
					fragment.uiHandler.sendEmptyMessage(10);
					fragment.uiHandler.sendEmptyMessageDelayed(8, 30 * 1000);
				}
				break;
				
			// Message 5 marks a failed count or unread request; it clears progress and shows the
			// bad-network string resource.
			case 5:
				fragment.mainActivity.setLoadingProgress(0);
				fragment.mainActivity.hideLoading();
				CommonUtils.showLongToast(fragment.mainActivity, fragment.getResources().getString(R.string.msg_network_bad));
				break;
				
			// Message 6 parses the nested result into a HomeClaim and passes it under "bean" to
			// ClaimConfirmFragment.
			case 6:
				if (ResultUtil.isSuccess(fragment.mainActivity, (String) msg.obj, "调起理赔失败!")) {
					HomeClaim bean = JsonUtils.parseNestedObject((String) msg.obj, "result", HomeClaim.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("bean", bean);
					fragment.mainActivity.openFragment(ClaimConfirmFragment.class.getName(), bundle, true, R.anim.activity_up, R.anim.activity_out_to_down);
				}
				break;
				
			// Message 7 is the failed scan from PolicyScanTask, and it only shows a toast.
			case 7:
				if (fragment.mainActivity != null) {
					fragment.mainActivity.hideLoading();
				}
				CommonUtils.showLongToast(fragment.mainActivity, "二维码解析失败,请保证网络畅通与二维码的正确性!");
				break;
			// Message 8 is the delayed message posted by message 2. The ad banner is shown again
			// only when pageIndex is 1.
			case 8:
				if (fragment.pageIndex == 1) {
					fragment.showAdBanner();
				}
				fragment.retryLoadHome();
				fragment.requestPushId();
				break;

			case 9:
				// pushIdDone is set only on a successful upload response.
				if (ResultUtil.isSuccess(fragment.mainActivity, (String) msg.obj, "")) {
					fragment.pushIdDone = true;
				}
				break;

				
			// Message 10 reads the stored exam result, which defaults to -1 when nothing is saved.
			// For role 2 it shows the quiz dialog unless the result is exactly 1, so with nothing
			// stored the -1 brings up the dialog.
			case 10:
				fragment.mainActivity.setLoadingProgress(0);
				fragment.mainActivity.hideLoading();
				fragment.requestPushId();
				fragment.isPassTest = PrefsUtils.getInt(fragment.mainActivity, "SP_KEY_EXAM_RESULT", -1);
				if (fragment.isPassTest != 1 && fragment.userRole == 2) {
					fragment.showQuizDialog();
				}
				break;
				
			// Message 11 carries the store details from StoreDetailTask. A result of the text
			// "null" opens ShopRegisterFragment with type 1.
			case 11:
				if (ResultUtil.isSuccess(fragment.mainActivity, (String) msg.obj, "获取数据失败")) {
					String result = JsonUtils.getString((String) msg.obj, "result");
					if (!result.equals("null")) {
						fragment.shopInfo = JsonUtils.parseNestedObject((String) msg.obj, "result", ShopInfo.class);
						// Fewer than 5 description images opens registration with type 10 and the
						// current shopInfo. With 5 or more, a blank Alipay account or name sets up
						// a ConfirmDialog whose ShopInfoDialogListener opens registration with
						// type 11.
						if (fragment.shopInfo.descImages.size() < 5) {
							CommonUtils.showLongToast(fragment.mainActivity, "请点击门头与细节照片上传细节图片!");
							Bundle bundle = new Bundle();
							bundle.putInt("type", 10);
							bundle.putSerializable("Bean", fragment.shopInfo);
							fragment.openFragment(ShopRegisterFragment.class.getName(), bundle,
									false, R.anim.activity_up, R.anim.activity_out_to_down);
						} else {
							if (CommonUtils.isBlank(fragment.shopInfo.alipayAccount) || CommonUtils.isBlank(fragment.shopInfo.alipayName)) {
								final ConfirmDialog dialog = new ConfirmDialog(fragment.getActivity());
								dialog.setCancelable(true);
								dialog.setContent("提示", "为了更好的发放保险服务费用，请填写支付宝账号和账号姓名。", "确定");
								dialog.setCallback(new ShopInfoDialogListener(this, dialog));
							}
						}
					} else {
						CommonUtils.showLongToast(fragment.mainActivity, "请完善个人资料");
						Bundle bundle = new Bundle();
						bundle.putInt("type", 1);
						fragment.openFragment(ShopRegisterFragment.class.getName(), bundle,
								false, R.anim.activity_up, R.anim.activity_out_to_down);
					}
				}
				break;
				
			// Message 12 carries the auto-login response. On success it stores the session ID and
			// the current time in prefs, saves the login result and the exam score, and then calls
			// loadSpecialMessage.
			case 12:
				try {
					String loginResp = (String) msg.obj;
					if (ResultUtil.isSuccess(fragment.mainActivity, loginResp, "")) {
						PrefsUtils.putString(fragment.mainActivity.getApplicationContext(),
								"JSessionId", HttpHelper.sessionId);
						PrefsUtils.putLong(fragment.mainActivity.getApplicationContext(),
								"autoLoginTime", System.currentTimeMillis());
						fragment.saveLoginResult(loginResp);
						// Score parsing has its own catch, so a missing score still reaches
						// loadSpecialMessage.
						try {
							String resultLog = JsonUtils.getString(loginResp, "result");
							fragment.isPassTest = JsonUtils.getInt(resultLog, "score");
							PrefsUtils.putInt(fragment.mainActivity.getApplicationContext(), "SP_KEY_EXAM_RESULT", fragment.isPassTest);
						} catch (Exception e) {
							e.printStackTrace();
						}
						fragment.mainActivity.loadSpecialMessage();
					} else {
						fragment.mainActivity.setLoadingProgress(0);
						fragment.mainActivity.hideLoading();
						fragment.mainActivity.uiHandler.sendEmptyMessage(10);
					}
				} catch (Exception e) {
					ErrorReporter.report(e);
					fragment.mainActivity.setLoadingProgress(0);
					fragment.mainActivity.hideLoading();
					fragment.mainActivity.uiHandler.sendEmptyMessage(10);
				}
				break;
			// Message 13 takes the same path as a failed login.
			case 13:
				fragment.mainActivity.setLoadingProgress(0);
				fragment.mainActivity.hideLoading();
				fragment.mainActivity.uiHandler.sendEmptyMessage(10);
				break;
				
			// Message 14 chooses which home widgets show for the current userRole. Roles other
			// than 0, 2, 3 and 4 leave the layout as it is.
			case 14:
				switch (fragment.userRole) {
				case 0:
					fragment.scanButton.setVisibility(View.VISIBLE);
					fragment.statusLayout.setVisibility(View.GONE);
					fragment.policyLayout.setVisibility(View.VISIBLE);
					fragment.claimLayout.setVisibility(View.GONE);
					break;
					
				case 2:
					fragment.showAdBanner();
					fragment.scanButton.setVisibility(View.GONE);
					break;
					
				case 3:
					fragment.scanButton.setVisibility(View.VISIBLE);
					fragment.statusLayout.setVisibility(View.GONE);
					fragment.claimLayout.setVisibility(View.VISIBLE);
					fragment.policyLayout.setVisibility(View.VISIBLE);
					fragment.scanText.setVisibility(View.GONE);
					break;
					
				case 4:
					fragment.scanButton.setVisibility(View.VISIBLE);
					fragment.statusLayout.setVisibility(View.GONE);
					fragment.claimLayout.setVisibility(View.VISIBLE);
					fragment.policyLayout.setVisibility(View.VISIBLE);
					fragment.scanText.setVisibility(View.GONE);
					fragment.showExamResultsButton();
					break;
				}
				break;

			// Message 15 refreshes the finance list from an AccountItems result. The shared
			// accountItemList is cleared and refilled in place, so the adapter that already holds
			// it sees the new items.
			case 15:
				fragment.mainActivity.setLoadingProgress(0);
				if (!TextUtils.isEmpty((String) msg.obj)) {
					if (ResultUtil.isSuccess(fragment.mainActivity,(String) msg.obj, "")) {
						fragment.accountItems = JsonUtils.parseNestedObject((String) msg.obj, "result", AccountItems.class);
						fragment.accountItemList.clear();
						fragment.accountItemList.addAll(fragment.accountItems.items);
						// The adapter and the empty-list text are set up only on the first
						// response. Later responses reuse the adapter and only notify it.
						if (fragment.accountAdapter == null) {
							fragment.topListView.setVisibility(View.VISIBLE);
							fragment.accountAdapter = new FinanceRecordAdapter(fragment.mainActivity, fragment.accountItemList);
							fragment.topListView.setAdapter(fragment.accountAdapter);
							if (fragment.accountItemList.size() == 0) {
								fragment.noAccountItemsText.setVisibility(View.VISIBLE);
							} else {
								fragment.noAccountItemsText.setVisibility(View.GONE);
							}
						}
						fragment.totalValueText.setText(fragment.accountItems.totalValue + "元");
						fragment.accountAdapter.notifyDataSetChanged();
					}
				}
				fragment.mainActivity.hideLoading();
				break;

			// Message 16 does the same for policy records, parsing the result as a list of
			// PolicyRecord into policyRecords.
			case 16:
				fragment.mainActivity.setLoadingProgress(0);
				if (!TextUtils.isEmpty((String) msg.obj)) {
					if (ResultUtil.isSuccess(fragment.mainActivity,(String) msg.obj, "")) {
						fragment.policyRecords.clear();
						fragment.policyRecords.addAll(JsonUtils.parseList((String) msg.obj, "result", PolicyRecord.class));
						if (fragment.policyAdapter == null) {
							fragment.bottomListView.setVisibility(View.VISIBLE);
							fragment.policyAdapter = new PolicyRecordAdapter(fragment.mainActivity, fragment.policyRecords);
							fragment.bottomListView.setAdapter(fragment.policyAdapter);
							if (fragment.policyRecords.size() == 0) {
								fragment.noPolicyRecordsText.setVisibility(View.VISIBLE);
							} else {
								fragment.noPolicyRecordsText.setVisibility(View.GONE);
							}
						}
						fragment.policyAdapter.notifyDataSetChanged();
					}
				}
				fragment.mainActivity.hideLoading();
				break;
				
			// Message 17 carries the unread-count response from UnreadCountTask. An empty or
			// unsuccessful response leaves the old count on screen.
			case 17:
				if (!TextUtils.isEmpty((String) msg.obj)) {
					if (ResultUtil.isSuccess(fragment.mainActivity,(String) msg.obj, "")) {
						int count = JsonUtils.getInt((String) msg.obj, "result");
						fragment.messageCountText.setText(count + "");
					}
				}
				break;
			// Codes with no case, such as the -1 that StoreDetailTask sends on failure, only get
			// the hideLoading call at the top.
			default:
				break;
			}
		} catch (Exception e2) {
			// Any exception a case does not catch ends that case here; loading is hidden and the
			// error is reported.
			fragment.mainActivity.hideLoading();
			ErrorReporter.report(e2);
		}
	}
}
