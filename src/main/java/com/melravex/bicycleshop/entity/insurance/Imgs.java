package com.melravex.bicycleshop.entity.insurance;

import java.io.Serializable;

/**
 * 保单管控---拒绝理由---图片信息
 * 
 */
public class Imgs implements Serializable {
	/**
	 * Serializable because ReviewGetBycImg keeps a list of these and is itself Serializable.
	 */
	public String imgUrl;// 图片路径
	public long createTime;// 上传时间
	public int policyId;// 保单编号
	public String rejectMsg;// 拒绝消息
	public long updateTime;// 更新时间
	public int imgId;// 图片编号
	public int status;// 状态
	public int imgIndex;// 图片索引
}
