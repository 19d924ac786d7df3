/*
 * Opens a detail screen for the tapped row of the wait-deal list. It first branches on dealType,
 * which FilterClickListener sets together with the list adapter: 1 reads the tapped entry from
 * waitDeals and 2 reads it from stores. For deals, the fragment's pageType and the deal's status
 * then pick the target fragment and its arguments. For stores, reviewStatus alone decides. Rows
 * whose codes match no case are ignored.
 */
package com.melravex.bicycleshop.view.insurance;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.claim.ClaimFragment;
import com.melravex.bicycleshop.claim.ClaimDetailFragment;

class ListItemClickListener implements AdapterView.OnItemClickListener {

	final WaitDealListFragment listActivity;

	ListItemClickListener(final WaitDealListFragment listActivity) {
		this.listActivity = listActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle;

		// position is used directly as an index into waitDeals or stores, so the list read here
		// must be the one that backs the adapter currently on the list view.
		switch (listActivity.dealType) {
		case 1:
			switch (listActivity.pageType) {
			case 1:
				// For pageType 1, statuses 0, 1 and 2 open PolicyReviewFragment and status 5 opens
				// EvaluationFragment. Every bundle carries policyId and a steps list from
				// buildSteps, and only the review screens also get FtType 2.
				switch (listActivity.waitDeals.get(position).status) {
				case 0:
					bundle = new Bundle();
					bundle.putInt("type", 1);
					// A new InsuranceListFragment is created only to call buildSteps. The int
					// passed to it differs per branch, and here it is 10.
					bundle.putSerializable("steps",
							new InsuranceListFragment().buildSteps(
									listActivity.activity, 10));
					bundle.putInt("policyId",
							listActivity.waitDeals.get(position).policyId);
					bundle.putInt("FtType", 2);
					// Every branch in this method passes the same true flag and the same fade-in
					// and fade-out animations. Only the class name and the bundle vary.
					listActivity.activity.openFragment(
							PolicyReviewFragment.class.getName(), bundle, true,
							R.anim.fade_in, R.anim.fade_out);
					break;
				// Status 5 builds steps from 3, the same number status 2 uses, but it opens
				// EvaluationFragment and sets no FtType.
				case 5:
					bundle = new Bundle();
					bundle.putInt("type", 1);
					bundle.putInt("policyId",
							listActivity.waitDeals.get(position).policyId);
					bundle.putSerializable("steps",
							new InsuranceListFragment().buildSteps(
									listActivity.activity, 3));
					listActivity.activity.openFragment(
							EvaluationFragment.class.getName(), bundle, true,
							R.anim.fade_in, R.anim.fade_out);
					break;
				case 1:
					bundle = new Bundle();
					// Status 1 is the only pageType 1 branch that passes type 0 instead of 1.
					bundle.putInt("type", 0);
					bundle.putInt("policyId",
							listActivity.waitDeals.get(position).policyId);
					bundle.putSerializable("steps",
							new InsuranceListFragment().buildSteps(
									listActivity.activity, 1));
					bundle.putInt("FtType", 2);
					listActivity.activity.openFragment(
							PolicyReviewFragment.class.getName(), bundle, true,
							R.anim.fade_in, R.anim.fade_out);
					break;
				case 2:
					bundle = new Bundle();
					bundle.putInt("type", 1);
					bundle.putInt("policyId",
							listActivity.waitDeals.get(position).policyId);
					bundle.putSerializable("steps",
							new InsuranceListFragment().buildSteps(
									listActivity.activity, 3));
					bundle.putInt("FtType", 2);
					listActivity.activity.openFragment(
							PolicyReviewFragment.class.getName(), bundle, true,
							R.anim.fade_in, R.anim.fade_out);
					break;
				default:
					break;
				}
				break;
			case 2:
				// For pageType 2, statuses 0 and 5 open the same review screen with identical
				// arguments, with steps built from 2. Other statuses do nothing.
				switch (listActivity.waitDeals.get(position).status) {
				case 0:
					bundle = new Bundle();
					bundle.putInt("type", 1);
					bundle.putInt("policyId",
							listActivity.waitDeals.get(position).policyId);
					bundle.putSerializable("steps",
							new InsuranceListFragment().buildSteps(
									listActivity.activity, 2));
					bundle.putInt("FtType", 2);
					listActivity.activity.openFragment(
							PolicyReviewFragment.class.getName(), bundle, true,
							R.anim.fade_in, R.anim.fade_out);
					break;
				case 5:
					bundle = new Bundle();
					bundle.putInt("type", 1);
					bundle.putInt("policyId",
							listActivity.waitDeals.get(position).policyId);
					bundle.putSerializable("steps",
							new InsuranceListFragment().buildSteps(
									listActivity.activity, 2));
					bundle.putInt("FtType", 2);
					listActivity.activity.openFragment(
							PolicyReviewFragment.class.getName(), bundle, true,
							R.anim.fade_in, R.anim.fade_out);
					break;
				default:
					break;
				}
				break;
			case 3:
				// pageType 3 has the most outcomes. For example, status 1 opens ClaimFragment with
				// type 1 and steps built from 8, while status 3 opens PolicyReviewFragment with
				// type 0, steps from 5 and FtType 2.
				switch (listActivity.waitDeals.get(position).status) {
				case 0:
					bundle = new Bundle();
					bundle.putInt("type", 1);
					bundle.putInt("policyId",
							listActivity.waitDeals.get(position).policyId);
					bundle.putSerializable("steps",
							new InsuranceListFragment().buildSteps(
									listActivity.activity, 4));
					// Statuses 0 and 1 open ClaimFragment without FtType, and they differ only in
					// the steps number, 4 against 8.
					listActivity.activity.openFragment(
							ClaimFragment.class.getName(), bundle, true,
							R.anim.fade_in, R.anim.fade_out);
					break;
				case 1:
					bundle = new Bundle();
					bundle.putInt("type", 1);
					bundle.putInt("policyId",
							listActivity.waitDeals.get(position).policyId);
					bundle.putSerializable("steps",
							new InsuranceListFragment().buildSteps(
									listActivity.activity, 8));
					listActivity.activity.openFragment(
							ClaimFragment.class.getName(), bundle, true,
							R.anim.fade_in, R.anim.fade_out);
					break;
				case 2:
					bundle = new Bundle();
					bundle.putInt("type", 1);
					bundle.putInt("policyId",
							listActivity.waitDeals.get(position).policyId);
					bundle.putSerializable("steps",
							new InsuranceListFragment().buildSteps(
									listActivity.activity, 9));
					bundle.putInt("FtType", 2);
					// Status 2 opens the review screen instead, with steps built from 9.
					listActivity.activity.openFragment(
							PolicyReviewFragment.class.getName(), bundle, true,
							R.anim.fade_in, R.anim.fade_out);
					break;
				case 3:
					bundle = new Bundle();
					bundle.putInt("type", 0);
					bundle.putInt("policyId",
							listActivity.waitDeals.get(position).policyId);
					bundle.putSerializable("steps",
							new InsuranceListFragment().buildSteps(
									listActivity.activity, 5));
					bundle.putInt("FtType", 2);
					listActivity.activity.openFragment(
							PolicyReviewFragment.class.getName(), bundle, true,
							R.anim.fade_in, R.anim.fade_out);
					break;
				// Statuses 3 and 4 put the same keys and values, only in a different order, so
				// both screens receive equal bundles.
				case 4:
					bundle = new Bundle();
					bundle.putInt("policyId",
							listActivity.waitDeals.get(position).policyId);
					bundle.putInt("type", 0);
					bundle.putSerializable("steps",
							new InsuranceListFragment().buildSteps(
									listActivity.activity, 5));
					bundle.putInt("FtType", 2);
					listActivity.activity.openFragment(
							PolicyReviewFragment.class.getName(), bundle, true,
							R.anim.fade_in, R.anim.fade_out);
					break;
				case 7:
					// Status 7 is the only pageType 3 case that opens EvaluationFragment.
					bundle = new Bundle();
					bundle.putInt("type", 1);
					bundle.putInt("policyId",
							listActivity.waitDeals.get(position).policyId);
					bundle.putSerializable("steps",
							new InsuranceListFragment().buildSteps(
									listActivity.activity, 7));
					listActivity.activity.openFragment(
							EvaluationFragment.class.getName(), bundle, true,
							R.anim.fade_in, R.anim.fade_out);
					break;
				case 8:
					// Statuses 8 to 13 all open ClaimDetailFragment with type 2 and only policyId,
					// with no steps list.
					bundle = new Bundle();
					bundle.putInt("type", 2);
					bundle.putInt("policyId",
							listActivity.waitDeals.get(position).policyId);
					listActivity.activity.openFragment(
							ClaimDetailFragment.class.getName(), bundle, true,
							R.anim.fade_in, R.anim.fade_out);
					break;
				case 9:
					bundle = new Bundle();
					bundle.putInt("type", 2);
					bundle.putInt("policyId",
							listActivity.waitDeals.get(position).policyId);
					listActivity.activity.openFragment(
							ClaimDetailFragment.class.getName(), bundle, true,
							R.anim.fade_in, R.anim.fade_out);
					break;
				case 10:
					bundle = new Bundle();
					bundle.putInt("type", 2);
					bundle.putInt("policyId",
							listActivity.waitDeals.get(position).policyId);
					listActivity.activity.openFragment(
							ClaimDetailFragment.class.getName(), bundle, true,
							R.anim.fade_in, R.anim.fade_out);
					break;
				case 11:
					bundle = new Bundle();
					bundle.putInt("type", 2);
					bundle.putInt("policyId",
							listActivity.waitDeals.get(position).policyId);
					listActivity.activity.openFragment(
							ClaimDetailFragment.class.getName(), bundle, true,
							R.anim.fade_in, R.anim.fade_out);
					break;
				case 12:
					bundle = new Bundle();
					bundle.putInt("type", 2);
					bundle.putInt("policyId",
							listActivity.waitDeals.get(position).policyId);
					listActivity.activity.openFragment(
							ClaimDetailFragment.class.getName(), bundle, true,
							R.anim.fade_in, R.anim.fade_out);
					break;
				case 13:
					bundle = new Bundle();
					bundle.putInt("type", 2);
					bundle.putInt("policyId",
							listActivity.waitDeals.get(position).policyId);
					listActivity.activity.openFragment(
							ClaimDetailFragment.class.getName(), bundle, true,
							R.anim.fade_in, R.anim.fade_out);
					break;
				}
				// Statuses not listed above, such as 5 and 6, match no case and leave the switch
				// without opening anything.
				break;
			default:
				break;
			}
			break;
		case 2:
			// Store rows open StoreReviewFragment with the storeId and with the row's reviewStatus
			// passed on as status. Only the values 1 and 2 lead anywhere.
			switch (listActivity.stores.get(position).reviewStatus) {
			case 1:
				bundle = new Bundle();
				bundle.putInt("storeId", listActivity.stores.get(position).storeId);
				bundle.putInt("status", 1);
				// Unlike the deal branches, this call goes through the fragment's own openFragment
				// instead of the activity's.
				listActivity.openFragment(StoreReviewFragment.class.getName(), bundle,
						true, R.anim.fade_in, R.anim.fade_out);
				break;
			case 2:
				bundle = new Bundle();
				bundle.putInt("storeId", listActivity.stores.get(position).storeId);
				bundle.putInt("status", 2);
				listActivity.openFragment(StoreReviewFragment.class.getName(), bundle,
						true, R.anim.fade_in, R.anim.fade_out);
				break;

			default:
				break;
			}
		default:
			break;
		}
	}
}
