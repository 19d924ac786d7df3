package com.melravex.bicycleshop.entity.insurance;

/**
 * 保单管控---审核资料---自行车图片上传
 * 
 */
public class BycImgUpload {
	public int policyId;// 保单编号
	public String imgUrl;// 图片地址
	/**
	 * Slot number sent along with imgUrl for this policyId.
	 */
	public int index;// 图片索引
}
