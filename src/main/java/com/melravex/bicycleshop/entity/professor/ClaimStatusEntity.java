/*
 * Holds a claim's status: its id, the status and its time, the claim amount, the remaining
 * handling time, the start time and a message. It has only getters, so the code here never sets
 * the fields.
 */
package com.melravex.bicycleshop.entity.professor;

/**
 * 理赔状态实体类
 * 
 */
public class ClaimStatusEntity {
	private int clmId;
	private int status; // 当前状态
	private long statusTime; // 状态时间
	/**
	 * Stored as a float, unlike the Integer clmMoney in ClaimDetailEntity.
	 */
	private float claimMoney; // 理赔金额
	private long restTime; // 处理剩余时间
	private long claimStartTime;
	private String message;

	public long getClaimStartTime() {
		return claimStartTime;
	}

	public String getMessage() {
		return message;
	}

	public long getRestTime() {
		return restTime;
	}

	public float getClaimMoney() {
		return claimMoney;
	}

	public int getClmId() {
		return clmId;
	}

	public int getStatus() {
		return status;
	}

	public long getStatusTime() {
		return statusTime;
	}

}
