/*
 * Click handler for the account detail screen's back button. Action code 0 pops that fragment
 * through the activity's popFragment with the pop-back animation, and any other code does nothing.
 */
package com.melravex.bicycleshop.view.question;

import android.view.View;

import com.melravex.bicycleshop.R;

class AccountBackClickListener implements View.OnClickListener {
	final AccountDetailFragment fragment;
	private int action;
	
	public AccountBackClickListener(AccountDetailFragment accountDetailFragment, int action){
		this.fragment = accountDetailFragment;
		this.action = action;
	}
	
	@Override
	public void onClick(View v) {
		switch (action) {
		case 0:
			fragment.activity.popFragment(fragment, null, R.anim.view_popback_enter);
			break;
		}
	}
}
