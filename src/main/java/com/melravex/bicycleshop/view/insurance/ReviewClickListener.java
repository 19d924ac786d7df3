/*
 * Handles taps on the review screen's controls, with each instance bound to one action constant
 * given at construction. Back either unlocks for role 3 or pops the screen with a refresh flag.
 * Edit and show-evaluation open other fragments, and evaluate advances the step states and opens
 * the evaluation screen. Reject starts RejectImgsTask over the collected rejections. Evaluate is
 * refused while any rejection is recorded, and reject is refused when there is none.
 */
package com.melravex.bicycleshop.view.insurance;

import android.os.Bundle;
import android.view.View;

import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.CommonUtils;

class ReviewClickListener implements View.OnClickListener {

    final PolicyReviewFragment fragment;

    public final static int ACTION_BACK = 0;
    public final static int ACTION_EDIT_IMAGE = 1;
    public final static int ACTION_SHOW_EVALUATION = 2;
    public final static int ACTION_EVALUATION = 3;
    public final static int ACTION_REJECT = 4;
    /**
     * One of the ACTION_ constants; a value that matches no case makes the tap do nothing.
     */
    private int action;

    public ReviewClickListener(PolicyReviewFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case ACTION_BACK: {
                // 取消解锁
                if (fragment.userRole == 3) {
                    // For role 3 the pop waits for the unlock reply, and reviewHandler pops the
                    // screen on message 3 only if the unlock succeeded.
                    fragment.unlockPolicy();
                } else {
                    // 跳转返回
                    Bundle bundle = new Bundle();
                    // The returned bundle carries this screen's type and refresh 1, the same
                    // refresh flag that reviewHandler sends when it pops.
                    bundle.putInt("type", fragment.type);
                    bundle.putInt("refresh", 1);
                    fragment.activity.popFragment(fragment, bundle,
                            R.anim.pop_exit);
                }
                break;
            }
            case ACTION_EDIT_IMAGE: {
                Bundle bundle = new Bundle();
                // data is null until message 1 has been handled successfully.
                bundle.putSerializable(
                        "imglist",
                        fragment.data);
                bundle.putInt("policyId", fragment.policyId);
                fragment.activity
                        .openFragment(
                                PhotoUploadFragment.class.getName(),
                                bundle,
                                false,
                                R.anim.activity_in_from_right,
                                R.anim.activity_out_to_left);
                break;
            }
            case ACTION_SHOW_EVALUATION: {
                // Opens the evaluation screen with no arguments.
                fragment.activity
                        .openFragment(
                                EvaluationFragment.class.getName(),
                                null,
                                true,
                                R.anim.activity_in_from_right,
                                R.anim.activity_out_to_left);
                break;
            }
            case ACTION_EVALUATION: {
                // Evaluation needs an empty rejectedIds; a single recorded rejection shows the
                // toast instead.
                if (fragment.rejectedIds.size() != 0) {
                    CommonUtils
                            .showLongToast(fragment.activity,
                                    "您有驳回相关图片,无法进行估值!");
                } else {
                    // Both step indexes come from getStepIndex. The states are changed
                    // before steps is put in the bundle.
                    fragment.steps.get(
                            fragment.stepsController
                                    .getStepIndex(fragment.getPageTag()))
                            .setState(2);
                    // Both states change in the fragment's own list, so they stay changed even for
                    // a role other than 3 or 4, where no screen is opened.
                    fragment.steps
                            .get(
                                    fragment.stepsController.getStepIndex(EvaluationFragment.class.getName()))
                            .setState(1);
                    // 进入估值页面
                    Bundle bundle = new Bundle();
                    bundle.putInt("policyId", fragment.policyId);
                    bundle.putSerializable("steps",
                            fragment.steps);
                    // Role 3 opens evaluation with type 2 and role 4 with type 3, and any other
                    // role opens nothing; policyId is put again with the same value.
                    if (fragment.userRole == 3) {
                        bundle.putInt("type", 2);
                        bundle.putInt("policyId", fragment.policyId);
                        fragment.activity
                                .openFragment(
                                        EvaluationFragment.class.getName(),
                                        bundle,
                                        false,
                                        R.anim.activity_in_from_right,
                                        R.anim.activity_out_to_left);
                    } else if (fragment.userRole == 4) {
                        bundle.putInt("type", 3);
                        bundle.putInt("policyId", fragment.policyId);
                        fragment.activity
                                .openFragment(
                                        EvaluationFragment.class.getName(),
                                        bundle,
                                        false,
                                        R.anim.activity_in_from_right,
                                        R.anim.activity_out_to_left);
                    }
                }
                break;
            }
            case ACTION_REJECT: {
                // Shows a loading dialog that reviewHandler hides on message 0 or 2, cancels any
                // earlier reject request and submits a new one.
                if (fragment.rejectedIds.size() != 0) {
                    fragment.activity.showLoadingDialog(fragment
                            .getResources().getString(
                                    R.string.message_reject_photos));
                    CommonUtils.cancelRequest(fragment.rejectRequest);
                    fragment.rejectRequest = new HttpRequest(fragment.getPageTag(), "rejectImg",
                            new RejectImgsTask(this));
                    fragment.activity.submitRequest(fragment.rejectRequest);
                } else {
                    CommonUtils.showLongToast(fragment.activity,
                            "您没有驳回相关图片!");
                }
                break;
            }
        }
    }
}
