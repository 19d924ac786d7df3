/*
 * Does the UI side of every request on the review screen, switching on the message code that the
 * tasks post. Code 1 carries the image list JSON, code 4 the step statuses and code 3 the unlock
 * reply. Codes 0 and 5 report reject and load failures, and code 2 reports a finished reject
 * batch. On a good image list it stores data on the fragment, builds a ReviewImageAdapter wired to
 * the reject and approve listeners, and updates the step states. Several outcomes pop the fragment
 * with refresh set to 1.
 */
package com.melravex.bicycleshop.view.insurance;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.ResultUtil;
import com.melravex.bicycleshop.entity.insurance.ReviewGetBycImg;
import com.melravex.bicycleshop.entity.insurance.StepStatus;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.util.UserSession;
import com.melravex.bicycleshop.view.insurance2.ReviewImageAdapter;

/**
 * 查看评估预览图片handler
 */
class ReviewHandler extends Handler {

    /**
     * The adapter listeners reach the fragment's selection lists through this field.
     */
    final PolicyReviewFragment fragment;

    ReviewHandler(PolicyReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Posted by RejectImgsTask on failure; rejectProgress keeps the failed index, so
            // tapping reject again resumes from that entry.
            case 0: {
                fragment.activity.hideLoading();
                CommonUtils.showLongToast(fragment.activity, "图片审核失败,请点击再次提交!");
                break;
            }
            case 1: {
                fragment.activity.hideLoading();
                try {
                    String errorCode = JsonUtils.getString(
                            (String) msg.obj, "errorCode");
                    // For errorCode 02502b the user is told another user holds the lock and the
                    // fragment is popped; execution still goes on to the success check after the
                    // switch.
                    switch (errorCode) {
                        case "02502b": {
                            // 该订单已被锁定
                            CommonUtils.showLongToast(fragment.activity,
                                    "此订单已经被其他人锁定!");
                            Bundle bundle = new Bundle();
                            bundle.putInt("refresh", 1);
                            fragment.activity.popFragment(fragment,
                                    bundle, R.anim.pop_exit);
                            break;
                        }
                        // 02502f and every other code take no action here.
                        case "02502f":
                        default:
                            break;
                    }
                    // The result is parsed only when ResultUtil.isSuccess accepts the reply.
                    if (ResultUtil
                            .isSuccess(fragment.activity, (String) msg.obj, "请求失败!")) {
                        String result = JsonUtils.getString(
                                (String) msg.obj, "result");
                        // A result that is the text null or is empty returns early, so no adapter
                        // is set and data keeps its previous value.
                        if (result.equals("null") || TextUtils.isEmpty(result)) {
                            CommonUtils
                                    .showLongToast(fragment.activity, "还未上传图片!请稍后再来进行图片审核!");
                            return;
                        }
                        fragment.data = JsonUtils.parseNestedObject(
                                (String) msg.obj, "result", ReviewGetBycImg.class);
                        // Role 3 re-parses the result and keeps what filterValidImgs returns, so
                        // adapter positions and RejectImgsTask's indexes refer to that filtered
                        // list.
                        if (fragment.userRole == 3) {
                            fragment.data = CommonUtils.filterValidImgs(JsonUtils
                                    .parseNestedObject((String) msg.obj, "result",
                                            ReviewGetBycImg.class));
                        }
                        // The adapter reads the role from UserSession again rather than from
                        // fragment.userRole.
                        ReviewImageAdapter imageAdapter = new ReviewImageAdapter(
                                fragment.activity, fragment.data, UserSession
                                .getInstance().getRole(), fragment.type);
                        // 审核拒绝
                        imageAdapter
                                .setRejectListener(new RejectReasonListener(this));
                        // 审核通过
                        imageAdapter
                                .setApproveListener(new ItemSelectListener(this));
                        fragment.listView.setAdapter(imageAdapter);
                        // 更新步骤状态
                        if (fragment.userRole != 2) {
                            // Role 2 never has steps or a controller, so it skips the step update.
                            fragment.updateStepStates();
                        }
                    }
                } catch (Exception e) {
                    // Any parse or view failure is only reported; the loading dialog was already
                    // hidden above.
                    ErrorReporter.report(e);
                }
                break;
            }
            // Posted only when every rejection was sent; the screen closes with refresh 1.
            case 2: {
                CommonUtils.showLongToast(fragment.activity, "图片审核成功!");
                fragment.activity.hideLoading();
                Bundle bundle = new Bundle();
                bundle.putInt("refresh", 1);
                fragment.activity.popFragment(fragment,
                        bundle, R.anim.pop_exit);
                break;
            }
            case 3: {
                // A failed unlock leaves the user on this screen.
                if (ResultUtil
                        .isSuccess(fragment.activity, (String) msg.obj, "解锁失败!")) {
                    // 取消解锁返回上页刷新
                    Bundle bundle = new Bundle();
                    bundle.putInt("refresh", 1);
                    fragment.activity.popFragment(fragment,
                            bundle, R.anim.pop_exit);
                }
                break;
            }
            // Posted only by LoadImagesTask for role 4, before message 1. holderInfoReviewStatus 2
            // sets the first step to state 3 and 1 sets it to state 2, while any other value
            // leaves it unchanged; the steps are redrawn in every case.
            case 4: {
                if (ResultUtil
                        .isSuccess(fragment.activity, (String) msg.obj, "获取保单状态失败!")) {
                    try {
                        fragment.stepStatus = JsonUtils.parseNestedObject(
                                (String) msg.obj, "result", StepStatus.class);
                        if (fragment.stepStatus.holderInfoReviewStatus == 2) {
                            fragment.steps.get(0).setState(3);
                        } else if (fragment.stepStatus.holderInfoReviewStatus == 1) {
                            fragment.steps.get(0).setState(2);
                        }
                        fragment.stepsController.updateSteps(fragment.steps);
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                    }
                }
                break;
            }
            // Posted when the image request throws.
            case 5: {
                fragment.activity.hideLoading();
                CommonUtils.showLongToast(fragment.activity, "数据请求失败!");
                break;
            }
            default:
                break;
        }
    }

}
