package com.melravex.bicycleshop.entity.person;

import com.melravex.bicycleshop.entity.information.BrandEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 店铺等级积分实体类
 * 
 */
public class ShopInfo implements Serializable {
	public Creator creator; // 创建人信息
	public String address; // 门店地址
	public int storeId; // 门店Id
	public int status; // 状态 1:正在审核 2:审核通过 3::审核失败
	/**
	 * Boxed Double, so lat and lng can be null; unboxing a null throws.
	 */
	public Double lat; // 纬度信息
	public Double lng; // 经度信息
	public String description; // 商家描述
	public String idCode; // 省份证号
	public String idBackImg; // 反面照
	public String idFrontImg; // 正面照
	public String alipayAccount; // 支付宝账户
	public String alipayName; // 支付宝真实姓名
	public int brandId; // 品牌id
	public String brand; // 品牌名称
	public String lccImg; // 许可证
	public int score; // 得分
	public String rejectMsg; // 驳回原因
	public String storeName; // 门店名称
	public String telephone; // 联系电话
	public String workTime; // 营业时间
	public String imgUrls; // 商家图片
	public List<String> descImages;// 商家描述图片
	/**
	 * BrandEntity must be Serializable for ShopInfo to serialize through this list.
	 */
	public ArrayList<BrandEntity> brands; // 经营品牌
}
