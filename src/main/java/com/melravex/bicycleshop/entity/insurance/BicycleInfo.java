/*
 * Serializable bicycle brand, model, frame and price, nested inside ReviewGetBycImg.
 */
package com.melravex.bicycleshop.entity.insurance;

import java.io.Serializable;

/**
 * 自行车信息
 * 
 */
public class BicycleInfo implements Serializable {
	public String bicycleBrand;// 自行车品牌
	public String bicycleModel;// 自行车型号
	public String bicycleFrame;// 车架信息
	public double bicyclePrice;// 自行车价格
}
