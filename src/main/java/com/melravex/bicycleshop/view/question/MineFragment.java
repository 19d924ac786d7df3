/*
 * Shows the mine screen, a menu of text entries plus a back image, each wired to MineClickListener
 * with an action code. On entry it finds the views, attaches the listeners and then hides entries
 * according to the role from UserSession. Leaving by back pops with needRefresh set. Logout
 * cancels outstanding requests, submits a logout request, clears the saved login state and opens
 * the login screen.
 */
package com.melravex.bicycleshop.view.question;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltatia.fragment.BaseFragment;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.upgrade.UpgradeManager;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.PrefsUtils;
import com.melravex.bicycleshop.util.UserSession;
import com.melravex.bicycleshop.view.account.LoginFragment;

/**
 * 我的信息
 */
public class MineFragment extends BaseFragment {
	/**
	 * Set by MineClickListener code 4, and null until the first update click.
	 */
	UpgradeManager upgradeManager;

	private TextView changePasswordText;
	private TextView messagesText;
	private TextView aboutText;
	
	private TextView balanceText;
	private TextView updateText;
	private TextView shopInfoText;
	private TextView logoutText;
	private TextView examText;
	
	private ImageView backButton;
	
	private TextView accountItemsText;
	private TextView policyRecordsText;
	
	private int userType;
	
	HttpRequest logoutRequest;
	MainActivity activity;
	
	/**
	 * MineHandler pushes the question load screen for codes 1 and 2.
	 */
	Handler handler = new MineHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mine, container, false);
	}

	@Override
	public void onEnterFinished() {
		activity = (MainActivity) this.getActivity();
		
		initViews(this.getView());
		bindListeners();
		// Must run after initViews, since it calls setVisibility on the fields found there.
		hideEntriesByRole();
	}
	
	// 按用户角色隐藏部分入口
	private void hideEntriesByRole(){
		// Role 4 hides change password, balance, shop info and exam, and role 3 hides the same
		// entries but keeps balance. Any role other than 2 or 5 also hides account items and
		// policy records, so role 4 keeps only messages, about, update, logout and back.
		userType = UserSession.getInstance().getRole();
		
		if(userType == 4){
			changePasswordText.setVisibility(View.GONE);
			balanceText.setVisibility(View.GONE);
			shopInfoText.setVisibility(View.GONE);
			examText.setVisibility(View.GONE);
		} else if(userType == 3){
			changePasswordText.setVisibility(View.GONE);
			shopInfoText.setVisibility(View.GONE);
			examText.setVisibility(View.GONE);
		}
		
		if(userType != 2 && userType != 5){
			accountItemsText.setVisibility(View.GONE);
			policyRecordsText.setVisibility(View.GONE);
		}
	}

	private void initViews(View view){
		// The field names do not follow the view ids: shopInfoText is text_mine_account,
		// balanceText is text_mine_wallet and backButton is img_mine_avatar.
		shopInfoText = (TextView) view.findViewById(R.id.text_mine_account);
		changePasswordText = (TextView) view.findViewById(R.id.text_mine_recharge);
		messagesText = (TextView) view.findViewById(R.id.text_mine_withdraw);
		
		aboutText = (TextView) view.findViewById(R.id.text_mine_order);
		updateText = (TextView) view.findViewById(R.id.text_mine_coupon);
		logoutText = (TextView) view.findViewById(R.id.text_mine_favorite);
		balanceText = (TextView) view.findViewById(R.id.text_mine_wallet);
		examText = (TextView) view.findViewById(R.id.text_mine_points);
		
		backButton = (ImageView) view.findViewById(R.id.img_mine_avatar);
		
		accountItemsText = (TextView) view.findViewById(R.id.text_mine_settings);
		policyRecordsText = (TextView) view.findViewById(R.id.text_mine_help);
	}
	
	private void bindListeners(){
		// Each code selects a branch in MineClickListener.onClick. Back (6) pops back the same
		// way the back key does.
		balanceText.setOnClickListener(new MineClickListener(this, 0));
		shopInfoText.setOnClickListener(new MineClickListener(this, 7));
		changePasswordText.setOnClickListener(new MineClickListener(this, 1));
		messagesText.setOnClickListener(new MineClickListener(this, 2));
		aboutText.setOnClickListener(new MineClickListener(this, 3));
		updateText.setOnClickListener(new MineClickListener(this, 4));
		logoutText.setOnClickListener(new MineClickListener(this, 5));
		backButton.setOnClickListener(new MineClickListener(this, 6));
		examText.setOnClickListener(new MineClickListener(this, 8));
		accountItemsText.setOnClickListener(new MineClickListener(this, 9));
		policyRecordsText.setOnClickListener(new MineClickListener(this, 10));
	}

	@Override
	public boolean onBackPressed() {
		Bundle args = new Bundle();
		args.putInt("needRefresh", 1);
		activity.popFragment(this, args, R.anim.view_popback_enter);
		return true;
	}
	
	final void logout() {
		// Called before the logout request exists, so that request is not among those cancelled.
		activity.cancelAllRequests();
		CommonUtils.closeRequest(logoutRequest);
		logoutRequest = new HttpRequest(getRequestTag(), "exitLogin", new LogoutTask(this));
		activity.submitRequest(logoutRequest);
		
		// Clearing the login and turning autologin off happen right after submitting, without
		// waiting for the server, since LogoutTask sends nothing back.
		activity.getLoginManager().clearLogin();
		PrefsUtils.putBoolean(getActivity(), "autologin", false);

		Bundle args = new Bundle();
		// The login screen receives isRelogin=true. This call passes false as the third
		// openFragment argument, where MineClickListener passes true.
		args.putBoolean("isRelogin", true);
		activity.openFragment(LoginFragment.class.getName(), args, false,
				R.anim.view_push_enter, R.anim.view_push_exit);
	}
}
