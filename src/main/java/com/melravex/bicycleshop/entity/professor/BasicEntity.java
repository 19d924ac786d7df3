/*
 * Holds the holder, bicycle and device details of one policy, together with the paths of the ID
 * card's front and back images, all read through getters only.
 */
package com.melravex.bicycleshop.entity.professor;

/**
 * A policy holder's details and ID images, shown on the holder-information review.
 */
public class BasicEntity {
	private String purchaseDate;
	private String username;
	/**
	 * An int code; turning it into text is left to the caller.
	 */
	private int gender;
	/**
	 * A long, while purchaseDate is a String, so callers cannot treat the two dates alike.
	 */
	private long birth;
	private String idCode;
	private String telephone;
	private String bicycleModel;
	private String bicycleBrand;
	private String bicycleFrame;
	private String address;
	private String deviceImei;
	private String idForeImg;
	private String idBackImg;

	public String getPurchaseDate() {
		return purchaseDate;
	}

	public String getUsername() {
		return username;
	}

	public int getGender() {
		return gender;
	}

	public long getBirth() {
		return birth;
	}

	public String getIdCode() {
		return idCode;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getBicycleModel() {
		return bicycleModel;
	}

	public String getBicycleBrand() {
		return bicycleBrand;
	}

	public String getBicycleFrame() {
		return bicycleFrame;
	}

	public String getAddress() {
		return address;
	}

	public String getDeviceImei() {
		return deviceImei;
	}

	public String getIdForeImg() {
		return idForeImg;
	}

	public String getIdBackImg() {
		return idBackImg;
	}
}
