/*
 * One listener class serves every entry on the mine screen, and the action code chosen in
 * MineFragment.bindListeners selects the branch. Most codes push another screen with the push
 * animations, code 4 starts an update check, 5 logs out and 6 pops back. Codes outside 0 to 10 do
 * nothing.
 */
package com.melravex.bicycleshop.view.question;

import android.os.Bundle;
import android.view.View;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.upgrade.UpgradeManager;
import com.melravex.bicycleshop.view.qualification.ShopInfoFragment;
import com.melravex.bicycleshop.view.records.AccountItemsFragment;
import com.melravex.bicycleshop.view.records.PolicyRecordFragment;

class MineClickListener implements View.OnClickListener {
	final MineFragment fragment;
	private int action;
	
	public MineClickListener(MineFragment mineFragment, int action){
		this.fragment = mineFragment;
		this.action = action;
	}
	
	@Override
	public void onClick(View v) {
		switch (action) {
		// The codes as MineFragment binds them: 0 balance, 1 change password, 2 messages, 3 about,
		// 7 shop info, 8 exam, 9 account items and 10 policy records.
		case 0:
			fragment.activity.openFragment(AccountDetailFragment.class.getName(), null, true,
					R.anim.view_push_enter, R.anim.view_push_exit);
			break;
		case 1:
			fragment.activity.openFragment(ChangePasswordFragment.class.getName(), null, true,
					R.anim.view_push_enter, R.anim.view_push_exit);
			break;
		case 2:
			fragment.activity.openFragment(MessageFragment.class.getName(), null, true,
					R.anim.view_push_enter, R.anim.view_push_exit);
			break;
		case 3:
			fragment.activity.openFragment(AboutFragment.class.getName(), null, true,
					R.anim.view_push_enter, R.anim.view_push_exit);
			break;
		case 4:
			// Each click creates a new UpgradeManager that replaces the one held by the fragment.
			// The fragment's request tag goes to both setDownloadUrl and checkUpdate.
			fragment.upgradeManager = new UpgradeManager(fragment.activity);
			fragment.upgradeManager.setDownloadUrl(fragment.getRequestTag());
			fragment.upgradeManager.checkUpdate(false, fragment.getRequestTag());
			break;
		case 5:
			fragment.logout();
			break;
		case 6:
			Bundle args = new Bundle();
			args.putInt("needRefresh", 1);
			fragment.activity.popFragment(fragment, args, R.anim.view_popback_enter);
			break;
		case 7:
			fragment.activity.openFragment(ShopInfoFragment.class.getName(), null, true,
					R.anim.view_push_enter, R.anim.view_push_exit);
			break;
		case 8:
			fragment.activity.openFragment(QuestionLoadFragment.class.getName(), null, true,
					R.anim.view_push_enter, R.anim.view_push_exit);
			break;
		case 9:
			fragment.activity.openFragment(AccountItemsFragment.class.getName(), null, true,
					R.anim.view_push_enter, R.anim.view_push_exit);
			break;
		case 10:
			fragment.activity.openFragment(PolicyRecordFragment.class.getName(), null, true,
					R.anim.view_push_enter, R.anim.view_push_exit);
			break;
		}
	}
}
