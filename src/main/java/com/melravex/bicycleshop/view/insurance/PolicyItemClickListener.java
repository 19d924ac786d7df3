/*
 * Opens a detail screen for a tapped list row. The screen and its arguments are chosen by the
 * fragment's type and, for types 4 and 5, by the row's status or the current tab. Each branch
 * first cancels the fragment's pending messages, then opens the screen with slide animations. Rows
 * index waitDealList, except on type 5's non-1 tab, where they index storeList. Any type other
 * than 1 to 5 does nothing.
 */
package com.melravex.bicycleshop.view.insurance;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.claim.ClaimDetailFragment;
import com.melravex.bicycleshop.claim.ClaimFragment;

class PolicyItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The list fragment whose type, tab, lists and activity decide where a tap leads.
     */
    final InsuranceListFragment fragment;

    PolicyItemClickListener(InsuranceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Types 1 and 2 open PolicyReviewFragment with type 0 and steps built from 1. They differ
        // only in FtType, 1 versus 0. Type 3 opens ImageUploadFragment.
        switch (fragment.type) {
            case 1: {
                // Messages still pending on the list are cancelled before the new screen opens.
                fragment.cancelPendingMessages();
                Bundle args = new Bundle();
                args.putInt("type", 0);
                args.putInt("policyId", fragment.waitDealList.get(position).policyId);
                args.putSerializable("steps", fragment.buildSteps(fragment.activity, 1));
                args.putInt("FtType", 1);
                fragment.activity.openFragment(PolicyReviewFragment.class.getName(), args, true, R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            }
            case 2: {
                fragment.cancelPendingMessages();
                Bundle args = new Bundle();
                args.putInt("type", 0);
                args.putInt("policyId", fragment.waitDealList.get(position).policyId);
                args.putSerializable("steps", fragment.buildSteps(fragment.activity, 1));
                args.putInt("FtType", 0);
                fragment.activity.openFragment(PolicyReviewFragment.class.getName(), args, true, R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            }
            case 3: {
                fragment.cancelPendingMessages();
                Bundle args = new Bundle();
                args.putInt("type", 1);
                args.putInt("policyId", fragment.waitDealList.get(position).policyId);
                // ImageUploadFragment reads "policyId" and "type" from these arguments when it
                // loads the policy's images.
                fragment.activity.openFragment(ImageUploadFragment.class.getName(), args, true, R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            }
            case 4: {
                fragment.cancelPendingMessages();
                // Status 1 opens the policy review with steps from 5 and FtType 1. Status 2 opens
                // ClaimDetailFragment with type 1. Any other status opens ClaimFragment with type
                // 2 and steps from 4.
                if (fragment.waitDealList.get(position).status == 1) {
                    Bundle args = new Bundle();
                    args.putInt("policyId", fragment.waitDealList.get(position).policyId);
                    args.putInt("type", 0);
                    args.putSerializable("steps", fragment.buildSteps(fragment.activity, 5));
                    args.putInt("FtType", 1);
                    fragment.activity.openFragment(PolicyReviewFragment.class.getName(), args, true, R.anim.slide_in_right, R.anim.slide_out_left);
                } else if (fragment.waitDealList.get(position).status == 2) {

                    Bundle args = new Bundle();
                    args.putInt("type", 1);
                    args.putInt("policyId", fragment.waitDealList.get(position).policyId);
                    fragment.activity.openFragment(ClaimDetailFragment.class.getName(), args, true, R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    Bundle args = new Bundle();
                    args.putInt("policyId", fragment.waitDealList.get(position).policyId);
                    args.putInt("type", 2);
                    args.putSerializable("steps", fragment.buildSteps(fragment.activity, 4));
                    fragment.activity.openFragment(ClaimFragment.class.getName(), args, true, R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
            }
            case 5: {
                fragment.cancelPendingMessages();
                // On tab 1 the branches match type 4 except that the review gets FtType 0. Other
                // tabs list stores, so the row opens that store's review.
                if (fragment.tabIndex == 1) {
                    if (fragment.waitDealList.get(position).status == 1) {
                        Bundle args = new Bundle();
                        args.putInt("type", 0);
                        args.putInt("policyId", fragment.waitDealList.get(position).policyId);
                        args.putSerializable("steps", fragment.buildSteps(fragment.activity, 5));
                        args.putInt("FtType", 0);
                        fragment.activity.openFragment(PolicyReviewFragment.class.getName(), args, true, R.anim.slide_in_right, R.anim.slide_out_left);
                    } else if (fragment.waitDealList.get(position).status == 2) {
                        Bundle args = new Bundle();
                        args.putInt("type", 1);
                        args.putInt("policyId", fragment.waitDealList.get(position).policyId);
                        fragment.activity.openFragment(ClaimDetailFragment.class.getName(), args, true, R.anim.slide_in_right, R.anim.slide_out_left);
                    } else {
                        Bundle args = new Bundle();
                        args.putInt("type", 2);
                        args.putInt("policyId", fragment.waitDealList.get(position).policyId);
                        args.putSerializable("steps", fragment.buildSteps(fragment.activity, 4));
                        fragment.activity.openFragment(ClaimFragment.class.getName(), args, true, R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                } else {
                    Bundle args = new Bundle();
                    // Here position indexes storeList, not waitDealList; the review opens with
                    // status 0.
                    args.putInt("storeId", fragment.storeList.get(position).getStoreId());
                    args.putInt("status", 0);
                    fragment.activity.openFragment(StoreReviewFragment.class.getName(), args, true, R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
            }
        }
    }
}
