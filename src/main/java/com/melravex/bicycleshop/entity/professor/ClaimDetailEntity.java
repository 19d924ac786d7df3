/*
 * Holds one claim's details in private fields, each with a getter and setter. The fields cover the
 * claim, policy and device ids, the report and alarm times, the alarm receipt and lost-location
 * images, and the lost-location and last device coordinates. They also cover the status and its
 * time, the paid amount and a reject message.
 */
package com.melravex.bicycleshop.entity.professor;

/**
 * 理赔详情实体类
 * 
 */
public class ClaimDetailEntity {
	/**
	 * The three ids and clmMoney are Integer, so they stay null until set, while the times,
	 * coordinates and status default to 0.
	 */
	private Integer clmId; // 理赔id
	private Integer plcId; // 保险单id
	private Integer devId; // 设备id
	private long reportTime; // 上报时间
	private String alarmRecieptImg; // 报警回执
	private long alarmTime; // 报警时间
	private String lostLocationImg; // 车辆丢失地点图片
	/**
	 * Coordinates default to 0.0, so an unset location looks the same as a real point at 0,0.
	 */
	private double lostLocationLat; // 丢失地点纬度
	private double lostLocationLng; // 丢失地点经度
	private double devLatestLat; // 设备最后纬度
	private double devLatestLng; // 设备最后经度
	private int status; // 当前状态
	private long statusTime; // 状态时间
	private Integer clmMoney;// 赔付金额
	private String rejectMsg;// 拒绝理由

	/**
	 * Returns the Integer as it is; assigning a null result to an int throws NullPointerException.
	 */
	public Integer getClmId() {
		return clmId;
	}

	public void setClmId(Integer clmId) {
		this.clmId = clmId;
	}

	public Integer getPlcId() {
		return plcId;
	}

	public void setPlcId(Integer plcId) {
		this.plcId = plcId;
	}

	public Integer getDevId() {
		return devId;
	}

	public void setDevId(Integer devId) {
		this.devId = devId;
	}

	public long getReportTime() {
		return reportTime;
	}

	public void setReportTime(long reportTime) {
		this.reportTime = reportTime;
	}

	public String getAlarmRecieptImg() {
		return alarmRecieptImg;
	}

	public void setAlarmRecieptImg(String alarmRecieptImg) {
		this.alarmRecieptImg = alarmRecieptImg;
	}

	public long getAlarmTime() {
		return alarmTime;
	}

	public void setAlarmTime(long alarmTime) {
		this.alarmTime = alarmTime;
	}

	public String getLostLocationImg() {
		return lostLocationImg;
	}

	public void setLostLocationImg(String lostLocationImg) {
		this.lostLocationImg = lostLocationImg;
	}

	public double getLostLocationLat() {
		return lostLocationLat;
	}

	public void setLostLocationLat(double lostLocationLat) {
		this.lostLocationLat = lostLocationLat;
	}

	public double getLostLocationLng() {
		return lostLocationLng;
	}

	public void setLostLocationLng(double lostLocationLng) {
		this.lostLocationLng = lostLocationLng;
	}

	public double getDevLatestLat() {
		return devLatestLat;
	}

	public void setDevLatestLat(double devLatestLat) {
		this.devLatestLat = devLatestLat;
	}

	public double getDevLatestLng() {
		return devLatestLng;
	}

	public void setDevLatestLng(double devLatestLng) {
		this.devLatestLng = devLatestLng;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getStatusTime() {
		return statusTime;
	}

	public void setStatusTime(long statusTime) {
		this.statusTime = statusTime;
	}

	public Integer getClmMoney() {
		return clmMoney;
	}

	/**
	 * Accepts null, which clears the amount.
	 */
	public void setClmMoney(Integer clmMoney) {
		this.clmMoney = clmMoney;
	}

	public String getRejectMsg() {
		return rejectMsg;
	}

	public void setRejectMsg(String rejectMsg) {
		this.rejectMsg = rejectMsg;
	}
}
