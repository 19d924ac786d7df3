/*
 * Holds one staff member's exam result: account id, name, store and its address, score, and the
 * ctime string, read through getters only.
 */
package com.melravex.bicycleshop.entity.shop_exam;

/**
 * A shop staff member's exam result, as reviewers list them.
 */
public class ShopExamResult {
	private int accId;
	private String userName;
	private String storeName;
	private String storeAddress;
	private int score;
	private String ctime;

	public int getAccId() {
		return accId;
	}

	public String getUserName() {
		return userName;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getStoreAddress() {
		return storeAddress;
	}

	public int getScore() {
		return score;
	}

	public String getCtime() {
		return ctime;
	}
}
