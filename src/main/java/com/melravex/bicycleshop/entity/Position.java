/*
 * Carries one location: latitude and longitude plus the province, city, address and fuzzy address
 * strings set alongside them.
 */
package com.melravex.bicycleshop.entity;

/**
 * A location fix: coordinates and the address parts the map SDK gives for them.
 */
public class Position {
	/**
	 * Both coordinates start at 0.0, so a fix that was never set reads as 0, 0.
	 */
	private double lat;
	private double lng;
	private String province;
	private String city;
	private String address;
	private String fuzzyAddress;

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setFuzzyAddress(String fuzzyAddress) {
		this.fuzzyAddress = fuzzyAddress;
	}
}
