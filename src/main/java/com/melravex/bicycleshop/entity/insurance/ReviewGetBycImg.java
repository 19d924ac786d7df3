/*
 * Serializable reply that holds the bicycle details and the list of its image records.
 */
package com.melravex.bicycleshop.entity.insurance;

import java.io.Serializable;
import java.util.List;

/**
 * 保单管控---待办理---见定保---资料审核---获取自行车图片
 * 
 */
public class ReviewGetBycImg implements Serializable {
	public BicycleInfo bicycleInfo;// 自行车信息
	public List<Imgs> imgs;// 图片信息
}
