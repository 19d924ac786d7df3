/*
 * Handles the list screen's header and tab taps by action code. Code 0 pops back with a
 * needRefresh flag, and 1 opens a history-style screen with a type argument derived from the
 * user's role. Codes 2 and 3 select the first or second tab, clear the other and call switchTab
 * with 1 or 2.
 */
package com.melravex.bicycleshop.view.insurance;

import android.os.Bundle;
import android.view.View;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.UserSession;

class TabClickListener implements View.OnClickListener {

	final InsuranceListFragment owner;

	private int action;

	public TabClickListener(InsuranceListFragment owner, int action) {
		this.owner = owner;

		this.action = action;
	}

	@Override
	public void onClick(View v) {
		switch (action) {
		case 0:

			Bundle data = new Bundle();
			data.putInt("needRefresh", 1);
			owner.activity.popFragment(owner, data, R.anim.slide_to_right);

			break;

		case 1:

			Bundle args = new Bundle();

			// Role 2 maps to type 2, role 3 to type 1 and role 4 to type 3. Any other role opens
			// the next screen with no type argument.
			switch (UserSession.getInstance().getRole()) {
			case 2:
				args.putInt("type", 2);
				break;
			case 3:
				args.putInt("type", 1);
				break;
			case 4:
				args.putInt("type", 3);
				break;
			default:
				break;
			}
			// Role 4 goes to WaitDealListFragment; every other role goes to
			// InsuranceHistoryFragment.
			if (UserSession.getInstance().getRole() == 4) {
				owner.activity.openFragment(WaitDealListFragment.class.getName(),
						args, true, R.anim.slide_to_left,
						R.anim.slide_out_left);
			} else {
				owner.activity.openFragment(
						InsuranceHistoryFragment.class
								.getName(), args, true,
						R.anim.slide_to_left, R.anim.slide_out_left);
			}
			break;

		case 2:
			// Selection changes only when it differs, so tapping the tab that is already selected
			// still calls switchTab.
			if (!owner.firstTabLayout.isSelected()) {
				owner.firstTabLayout.setSelected(true);
			}
			if (owner.secondTabLayout.isSelected()) {
				owner.secondTabLayout.setSelected(false);
			}

			owner.switchTab(1);
			break;

		case 3:
			if (!owner.secondTabLayout.isSelected()) {
				owner.secondTabLayout.setSelected(true);
			}
			if (owner.firstTabLayout.isSelected()) {
				owner.firstTabLayout.setSelected(false);
			}

			owner.switchTab(2);
			break;

		default:
			break;
		}
	}
}
