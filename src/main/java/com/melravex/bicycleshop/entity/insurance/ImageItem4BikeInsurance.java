/*
 * Plain holder for one bike picture slot: its DiagramType, description, drawable resource id,
 * local file path, TFS URL and sub index. Each field has a get/set pair, and toString prints all
 * of them.
 */
package com.melravex.bicycleshop.entity.insurance;

import com.melravex.bicycleshop.d.DiagramType;

public class ImageItem4BikeInsurance {
	private DiagramType mBikePictureType;
	private String mDescribtion;
	/**
	 * Defaults to 0, which Android never uses as a valid resource id.
	 */
	private int mDrawbleResourseId;
	private String mLocalImagePath; // 本地图片的路径
	/**
	 * Kept apart from the local path, so an item can have either one set, or both.
	 */
	private String mTfsUrl;
	/**
	 * Nothing here enforces the 1-based start; before setmSubIndex is called, the value is 0.
	 */
	private int mSubIndex;// 图片索引，从1开始

	public DiagramType getmBikePictureType() {
		return mBikePictureType;
	}

	public void setmBikePictureType(DiagramType mBikePictureType) {
		this.mBikePictureType = mBikePictureType;
	}

	public String getmDescribtion() {
		return mDescribtion;
	}

	public void setmDescribtion(String mDescribtion) {
		this.mDescribtion = mDescribtion;
	}

	public int getmDrawbleResourseId() {
		return mDrawbleResourseId;
	}

	public void setmDrawbleResourseId(int mDrawbleResourseId) {
		this.mDrawbleResourseId = mDrawbleResourseId;
	}

	public String getmLocalImagePath() {
		return mLocalImagePath;
	}

	public void setmLocalImagePath(String mLocalImagePath) {
		this.mLocalImagePath = mLocalImagePath;
	}

	public String getmTfsUrl() {
		return mTfsUrl;
	}

	public void setmTfsUrl(String mTfsUrl) {
		this.mTfsUrl = mTfsUrl;
	}

	public int getmSubIndex() {
		return mSubIndex;
	}

	public void setmSubIndex(int mSubIndex) {
		this.mSubIndex = mSubIndex;
	}

	@Override
	public String toString() {
		// Includes every field; null strings print as "null".
		return "ImageItem4BikeInsurance [mBikePictureType=" + mBikePictureType
				+ ", mDescribtion=" + mDescribtion + ", mDrawbleResourseId="
				+ mDrawbleResourseId + ", mLocalImagePath=" + mLocalImagePath
				+ ", mTfsUrl=" + mTfsUrl + ", mSubIndex=" + mSubIndex + "]";
	}

}
