package com.melravex.bicycleshop.entity.insurance;

/**
 * 保单管控---通过详情---图片重新上传
 * 
 */
public class ImgUploadAgain {
	public int policyId;// 保单编号
	public String imgUrl;// 图片路径
	/**
	 * imgId names the existing image to replace, unlike the index in BycImgUpload.
	 */
	public int imgId;// 图片编号
}
