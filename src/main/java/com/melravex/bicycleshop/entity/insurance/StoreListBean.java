/*
 * One store review record with public fields. Getters exist only for id, name, address and image
 * URLs, not for the review status or time.
 */
package com.melravex.bicycleshop.entity.insurance;

/**
 * 审核记录
 * 
 */
public class StoreListBean {
	public int storeId;// 商家id
	public String storeName;// 商家名称
	public String address;// 商家地址
	public String imgUrls;// 商家图片地址
	public int reviewStatus;// 审核结果 2:已审核,3:已拒绝
	public long reviewTime;// 审核时间

	public int getStoreId() {
		return storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getAddress() {
		return address;
	}

	public String getImgUrls() {
		return imgUrls;
	}
}
