/*
 * Turns the outcome of a reject submission into UI on the thread of the looper it was given. What
 * 1 shows success and rebuilds the policy list, what 2 shows the error text from obj, and the
 * loading dialog is hidden after every message, unknown codes included.
 */
package com.melravex.bicycleshop.claim;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.view.insurance.InsuranceListFragment;

class RejectReasonResultHandler extends Handler {
    final RejectReasonFragment owner;

    RejectReasonResultHandler(RejectReasonFragment owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                CommonUtils.showLongToast(owner.getActivity(), "提交成功");
                Bundle bundle = new Bundle();
                bundle.putInt("type", 5);
                // Both old screens are removed before the new list opens, so only the fresh list,
                // opened with type 5, is left.
                owner.activity.removeFragments(ClaimFragment.class.getName());
                owner.activity.removeFragments(InsuranceListFragment.class.getName());
                owner.activity.openFragment(InsuranceListFragment.class.getName(), bundle, false, R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            case 2:
                // message.obj must be non-null here, or toString throws before hideLoading runs.
                CommonUtils.showLongToast(owner.getActivity(), message.obj.toString() + "," + "提交不成功成功");
                break;
        }
        owner.activity.hideLoading();
    }
}
