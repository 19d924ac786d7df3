package com.melravex.bicycleshop.entity.version;

import java.io.Serializable;

public class HomeClaim implements Serializable {
	public int clmId;
	/**
	 * Boxed Double, so money may be null when unset.
	 */
	public Double money;// 赔付金额
	public int accountType;// 账户类型 1:支付宝 2:微信支付
	public String payAccount;// 账户
}
