/*
 * Holds the logged-in user's state in a lazily created single instance. init must be called with a
 * Context before persist or restore, since both use that context and the DAO it creates. persist
 * stores the account id in preferences and writes the user through the DAO; restore reads the id
 * back and loads that user, or starts with an empty UserInfo.
 */
package com.melravex.bicycleshop.util;

import android.content.Context;

import com.melravex.bicycleshop.c.UserInfoDao;
import com.melravex.bicycleshop.entity.person.UserInfo;

public class UserSession {
	private static UserSession instance;
	private UserInfoDao userDao;

	private UserInfo userInfo;
	private int accountId;
	private int role;
	private Context context;
	private int loginType;
	private String token;

	private UserSession() {
	}

	public static UserSession getInstance() {
		if (instance == null) {
			instance = new UserSession();
		}
		return instance;
	}

	public UserSession init(Context context) {
		this.context = context;
		userDao = new UserInfoDao(context);
		return instance;
	}

	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	/**
	 * Never returns null: when no user is set, a new empty UserInfo is made and kept.
	 */
	public UserInfo getUserInfo() {
		if (userInfo == null) {
			userInfo = new UserInfo();
		}
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public void clearUserInfo() {
		if (userInfo != null) {
			userInfo = null;
		}
	}

	public void saveUserInfo(UserInfo userInfo) {
		this.setUserInfo(userInfo);
		this.persist();
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public int getLoginType() {
		return loginType;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public void persist() {
		try {
			PrefsUtils.putInt(context, "accountId", accountId);
			if (userInfo != null) {
				userDao.update(userInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void restore() {
		accountId = PrefsUtils.getInt(context, "accountId");
		// An id of 0 (nothing saved) or one with no stored row gives an empty UserInfo.
		if (accountId > 0 && userDao.exists(String.valueOf(accountId))){
			userInfo = userDao.findByUserId(String.valueOf(accountId));
		}else{
			userInfo = new UserInfo();
		}
	}
}
