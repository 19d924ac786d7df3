/*
 * Routes a tap on an insurance history row to a detail screen, chosen first by the fragment's list
 * type and then by the tapped item's status. Each handled case builds a new Bundle with a "type"
 * code and the item's policyId. Most cases also add a "steps" value from buildSteps with a
 * case-specific number, and some add an "FtType" of 2. The fragment's activity then opens the
 * target fragment by class name with the enter and exit animations.
 */
package com.melravex.bicycleshop.view.insurance;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.claim.ClaimDetailFragment;
import com.melravex.bicycleshop.claim.ClaimFragment;

class DealItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Supplies listType, historyItems and activity; every tap reads their current values, so the
     * listener never holds a stale copy of the list.
     */
    final InsuranceHistoryFragment fragment;

    DealItemClickListener(InsuranceHistoryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only listType 1, 2 and 3 are handled. Any other list type, or a status with no case below,
     * makes the tap do nothing. position indexes historyItems directly.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        // Every case assigns arg a new Bundle before filling it, so no keys carry over from an
        // earlier tap.
        Bundle arg;
        // 按列表类别和单据状态打开对应页面
        switch (fragment.listType) {
            // List type 1 maps statuses 0, 1, 2 and 5; statuses 3, 4 or any other value fall
            // through the inner switch and nothing opens.
            case 1:
                // The status is read from historyItems at the tapped position with no bounds
                // check, so the list must still hold that row when the tap arrives.
                switch (fragment.historyItems.get(position).status) {
                    // Status 0 opens PolicyReviewFragment with type 1, FtType 2 and steps built
                    // from 10, the only case in this method that passes 10.
                    case 0:
                        arg = new Bundle();
                        arg.putInt("type", 1);
                        // A new InsuranceListFragment is created in each case just to call
                        // buildSteps; the integer differs per case and the Serializable result
                        // goes under "steps".
                        arg.putSerializable("steps",
                                new InsuranceListFragment()
                                        .buildSteps(fragment.activity, 10));
                        arg.putInt("policyId",
                                fragment.historyItems.get(position).policyId);
                        arg.putInt("FtType", 2);
                        // openFragment receives the target's class name rather than an instance,
                        // plus the bundle, a true flag and the enter and exit animation resources.
                        fragment.activity.openFragment(
                                PolicyReviewFragment.class.getName(), arg, true,
                                R.anim.activity_enter, R.anim.activity_exit);
                        break;
                    // Status 1 is the only list type 1 case that sends type 0; it uses steps from
                    // 1 and FtType 2.
                    case 1:
                        arg = new Bundle();
                        arg.putInt("type", 0);
                        arg.putInt("policyId",
                                fragment.historyItems.get(position).policyId);
                        arg.putSerializable("steps",
                                new InsuranceListFragment().buildSteps(
                                        fragment.activity, 1));
                        arg.putInt("FtType", 2);
                        fragment.activity.openFragment(
                                PolicyReviewFragment.class.getName(), arg, true,
                                R.anim.activity_enter, R.anim.activity_exit);
                        break;
                    // Status 2 sends type 1, steps from 3 and FtType 2 to PolicyReviewFragment.
                    case 2:
                        arg = new Bundle();
                        arg.putInt("type", 1);
                        arg.putInt("policyId",
                                fragment.historyItems.get(position).policyId);
                        arg.putSerializable("steps",
                                new InsuranceListFragment().buildSteps(
                                        fragment.activity, 3));
                        arg.putInt("FtType", 2);
                        fragment.activity.openFragment(
                                PolicyReviewFragment.class.getName(), arg, true,
                                R.anim.activity_enter, R.anim.activity_exit);
                        break;
                    // Status 5 opens EvaluationFragment instead, with the same type 1 and steps
                    // from 3 as status 2, but puts no FtType key in the bundle.
                    case 5:
                        arg = new Bundle();
                        arg.putInt("type", 1);
                        arg.putInt("policyId",
                                fragment.historyItems.get(position).policyId);
                        arg.putSerializable("steps",
                                new InsuranceListFragment().buildSteps(
                                        fragment.activity, 3));
                        fragment.activity.openFragment(EvaluationFragment.class
                                        .getName(), arg, true,
                                R.anim.activity_enter, R.anim.activity_exit);
                        break;
                }
                // This break keeps list type 1 from falling into the list type 2 switch below.
                break;
            // List type 2 handles only statuses 0 and 5; any other status leaves the tap with no
            // effect.
            case 2:
                switch (fragment.historyItems.get(position).status) {
                    // Status 0 opens PolicyReviewFragment with type 1, steps from 2 and FtType 2.
                    case 0:
                        arg = new Bundle();
                        arg.putInt("type", 1);
                        arg.putInt("policyId",
                                fragment.historyItems.get(position).policyId);
                        arg.putSerializable("steps",
                                new InsuranceListFragment().buildSteps(
                                        fragment.activity, 2));
                        arg.putInt("FtType", 2);
                        fragment.activity.openFragment(
                                PolicyReviewFragment.class.getName(), arg, true,
                                R.anim.activity_enter, R.anim.activity_exit);
                        break;
                    // Same bundle and target as status 0 just above; because they are separate
                    // cases, editing one does not change the other.
                    case 5:
                        arg = new Bundle();
                        arg.putInt("type", 1);
                        arg.putInt("policyId",
                                fragment.historyItems.get(position).policyId);
                        arg.putSerializable("steps",
                                new InsuranceListFragment().buildSteps(
                                        fragment.activity, 2));
                        arg.putInt("FtType", 2);
                        fragment.activity.openFragment(
                                PolicyReviewFragment.class.getName(), arg, true,
                                R.anim.activity_enter, R.anim.activity_exit);
                        break;
                }
                // Without this break list type 2 would fall into the list type 3 switch and could
                // open a second screen.
                break;
            // List type 3. Statuses 0, 1 and 4 open ClaimFragment. Statuses 2 and 3 open
            // PolicyReviewFragment with FtType 2. Status 7 opens EvaluationFragment. Statuses 8 to
            // 13 open ClaimDetailFragment.
            case 3:
                // Statuses 5 and 6, negative values and anything past 13 have no case here, so
                // those taps are ignored.
                switch (fragment.historyItems.get(position).status) {
                    // Statuses 0 and 4 both open ClaimFragment with steps from 4; they differ only
                    // in type, 1 here and 2 for status 4.
                    case 0:
                        arg = new Bundle();
                        arg.putInt("type", 1);
                        arg.putInt("policyId",
                                fragment.historyItems.get(position).policyId);
                        arg.putSerializable("steps",
                                new InsuranceListFragment().buildSteps(
                                        fragment.activity, 4));
                        fragment.activity.openFragment(
                                ClaimFragment.class.getName(), arg, true,
                                R.anim.activity_enter, R.anim.activity_exit);
                        break;
                    // Status 1 opens ClaimFragment with type 1 and steps from 8, the only case
                    // that passes 8.
                    case 1:
                        arg = new Bundle();
                        arg.putInt("type", 1);
                        arg.putInt("policyId",
                                fragment.historyItems.get(position).policyId);
                        arg.putSerializable("steps",
                                new InsuranceListFragment().buildSteps(
                                        fragment.activity, 8));
                        fragment.activity.openFragment(
                                ClaimFragment.class.getName(), arg, true,
                                R.anim.activity_enter, R.anim.activity_exit);
                        break;
                    // Status 2 sends type 1, steps from 9 and FtType 2.
                    case 2:
                        arg = new Bundle();
                        arg.putInt("type", 1);
                        arg.putInt("policyId",
                                fragment.historyItems.get(position).policyId);
                        arg.putSerializable("steps",
                                new InsuranceListFragment().buildSteps(
                                        fragment.activity, 9));
                        arg.putInt("FtType", 2);
                        fragment.activity.openFragment(
                                PolicyReviewFragment.class.getName(), arg, true,
                                R.anim.activity_enter, R.anim.activity_exit);
                        break;
                    // Status 3 is the only list type 3 case that sends type 0; its steps come from
                    // 5. Putting FtType before policyId has no effect, because Bundle keys are
                    // looked up by name.
                    case 3:
                        arg = new Bundle();
                        arg.putInt("type", 0);
                        arg.putInt("FtType", 2);
                        arg.putInt("policyId",
                                fragment.historyItems.get(position).policyId);
                        arg.putSerializable("steps",
                                new InsuranceListFragment().buildSteps(
                                        fragment.activity, 5));
                        fragment.activity.openFragment(
                                PolicyReviewFragment.class.getName(), arg, true,
                                R.anim.activity_enter, R.anim.activity_exit);
                        break;
                    // Status 4 sends type 2 to ClaimFragment, reusing the step number 4 from
                    // status 0.
                    case 4:
                        arg = new Bundle();
                        arg.putInt("type", 2);
                        arg.putInt("policyId",
                                fragment.historyItems.get(position).policyId);
                        arg.putSerializable("steps",
                                new InsuranceListFragment().buildSteps(
                                        fragment.activity, 4));
                        fragment.activity.openFragment(
                                ClaimFragment.class.getName(), arg, true,
                                R.anim.activity_enter, R.anim.activity_exit);
                        break;
                    // Status 7 opens EvaluationFragment with type 1 and steps from 7, and puts no
                    // FtType key in the bundle.
                    case 7:
                        arg = new Bundle();
                        arg.putInt("type", 1);
                        arg.putInt("policyId",
                                fragment.historyItems.get(position).policyId);
                        arg.putSerializable("steps",
                                new InsuranceListFragment().buildSteps(
                                        fragment.activity, 7));
                        fragment.activity.openFragment(EvaluationFragment.class
                                        .getName(), arg, true,
                                R.anim.activity_enter, R.anim.activity_exit);
                        break;
                    // Statuses 8 through 13 each build the same bundle, type 2 and policyId only,
                    // with no steps list, and all of them open ClaimDetailFragment.
                    case 8:
                        arg = new Bundle();
                        arg.putInt("type", 2);
                        arg.putInt("policyId",
                                fragment.historyItems.get(position).policyId);
                        fragment.activity.openFragment(
                                ClaimDetailFragment.class.getName(), arg, true,
                                R.anim.activity_enter, R.anim.activity_exit);
                        break;
                    case 9:
                        arg = new Bundle();
                        arg.putInt("type", 2);
                        arg.putInt("policyId",
                                fragment.historyItems.get(position).policyId);
                        fragment.activity.openFragment(
                                ClaimDetailFragment.class.getName(), arg, true,
                                R.anim.activity_enter, R.anim.activity_exit);
                        break;
                    case 10:
                        arg = new Bundle();
                        arg.putInt("type", 2);
                        arg.putInt("policyId",
                                fragment.historyItems.get(position).policyId);
                        fragment.activity.openFragment(
                                ClaimDetailFragment.class.getName(), arg, true,
                                R.anim.activity_enter, R.anim.activity_exit);
                        break;
                    case 11:
                        arg = new Bundle();
                        arg.putInt("type", 2);
                        arg.putInt("policyId",
                                fragment.historyItems.get(position).policyId);
                        fragment.activity.openFragment(
                                ClaimDetailFragment.class.getName(), arg, true,
                                R.anim.activity_enter, R.anim.activity_exit);
                        break;
                    case 12:
                        arg = new Bundle();
                        arg.putInt("type", 2);
                        arg.putInt("policyId",
                                fragment.historyItems.get(position).policyId);
                        fragment.activity.openFragment(
                                ClaimDetailFragment.class.getName(), arg, true,
                                R.anim.activity_enter, R.anim.activity_exit);
                        break;
                    case 13:
                        arg = new Bundle();
                        arg.putInt("type", 2);
                        arg.putInt("policyId",
                                fragment.historyItems.get(position).policyId);
                        fragment.activity.openFragment(
                                ClaimDetailFragment.class.getName(), arg, true,
                                R.anim.activity_enter, R.anim.activity_exit);
                        break;
                }
                break;
        }
    }
}
