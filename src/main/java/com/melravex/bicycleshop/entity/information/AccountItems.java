/*
 * Holds a total value and a list of entries, each with a time, a type code, a policy id and an
 * integer amount.
 */
package com.melravex.bicycleshop.entity.information;

import java.util.List;

/**
 * 账户余额收入列表
 * 
 */
public class AccountItems {
	public double totalValue;
	public List<Items> items;

	public class Items {
		public long financeTime;
		public int plcType; // 1:出单 2:赔付 3:保费返佣
		public int policyId;
		public int financeValue;
	}
}
