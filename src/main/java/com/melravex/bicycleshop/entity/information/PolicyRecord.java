/*
 * One policy record row: holder, bicycle brand and model, an integer amount and a status code.
 */
package com.melravex.bicycleshop.entity.information;

/**
 * 保单记录
 * 
 */
public class PolicyRecord {
	public int policyId;
	public String holderName;
	public String bicycleBrand;
	public String bicycleModel;
	public int financeValue;
	public int plcStatus; // 1:待审核,2:已审核,3:已驳回
}
