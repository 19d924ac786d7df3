/*
 * Holds an account balance and a list of entries, each with a description, creation time, fee and
 * an income or expense type.
 */
package com.melravex.bicycleshop.entity.person;

import java.util.List;

/**
 * 
 * @description:账户余额之账务流水实体类
 */

public class AccountDetailEntity {
	public double balance;
	public List<Consumes> consumes;

	public class Consumes {
		public String detail; // 流水描述
		public long createTime;
		public double fee;
		public int type;// 收支类型：1：收入 2：支出
	}
}
