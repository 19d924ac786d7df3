package com.melravex.bicycleshop.entity.insurance;

/**
 * 保单列表信息类
 */
public class InsuranceWaitDeal {
	public String orderNo;// 订单号
	public int status;// 保单状态 1:待审核 2:已审核 3:已驳回 4:已启保
	public int policyId;// 保单id
	public int type;// 待办理类型 类型 1:待审核 2:待补件
	public long restTime;
	/**
	 * updateTime is an int, while restTime and other times here are long.
	 */
	public int updateTime;// 发布时间
	public String holderNickname;// 车主微信名称
	public String holderImage;// 车主微信头像
}
