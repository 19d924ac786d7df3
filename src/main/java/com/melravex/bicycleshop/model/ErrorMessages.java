/*
 * Maps server error codes to Chinese messages shown to the user. A lazily created single instance
 * fills a static HashMap once in its constructor, and getMessages hands back that map for callers
 * to look a code up in. Every code is a six-character string and some contain letters, such as
 * 02500a, so lookups must use the exact text.
 */
package com.melravex.bicycleshop.model;

import java.util.HashMap;

public class ErrorMessages {
	/**
	 * Static and shared, but getInstance constructs only while instance is null, so the map is
	 * filled once per run.
	 */
	private static HashMap<String, String> messages;
	private static ErrorMessages instance;

	private ErrorMessages() {
		populate();
	}

	private void populate() {
		messages = new HashMap<String, String>();
		messages.put("020001", "账号不合法!");
		messages.put("020002", "用户密码不合法!");
		messages.put("020003", "账号密码输入有误!");
		messages.put("010007", "账号密码输入有误!");
		messages.put("010008", "账号密码输入有误!");

		// Several codes above are put again below (020001, 020002, 020003); HashMap keeps the last
		// value, so 020003 ends up meaning the account does not exist.
		messages.put("020000", "短信验证失败!");
		messages.put("020001", "用户账号不合法!");
		messages.put("020002", "用户密码不合法!");
		messages.put("020003", "账号不存在!");
		messages.put("020004", "账号已存在!");
		messages.put("020007", "查询用户信息失败!");
		messages.put("020009", "账号异常，请联系客服!");
		messages.put("02000a", "更新密码失败!");
		messages.put("02000b", "更新用户信息失败!");
		messages.put("02000c", "图片上传失败!");
		messages.put("02000d", "更新头像失败!");
		messages.put("02000q", "查询用户余额失败!");

		messages.put("025004", "查询车辆图片失败!");
		messages.put("025005", "查询最终估值失败!");
		messages.put("025006", "查询基本资料失败！");
		messages.put("025007", "查询失败！");
		messages.put("025008", "查询失败！");
		messages.put("025009", "查询失败！");

		messages.put("024018", "查询失败!");
		messages.put("024019", "查询失败!");

		messages.put("025012", "门店更新估值失败!");
		messages.put("025016", "查询车辆图片审核状态失败!");
		messages.put("025017", "车辆图片未通过审核!");
		messages.put("025018", "查询保单失败!");
		messages.put("025019", "保单不存在!");

		messages.put("025020", "该门店不存在或未通过审核");
		messages.put("025021", "操作失败!");
		messages.put("025022", "星帆评估车辆价值失败!");
		messages.put("025023", "驳回个人信息资料失败!");
		messages.put("025024", "查询估值信息失败!");
		messages.put("025025", "查询待办列表失败!");
		messages.put("025026", "查询历史列表失败!");
		messages.put("025027", "查询保险订单失败!");
		messages.put("025033", "请到第一次为你上传图片的门店！");

		messages.put("02500a", "查询车店失败!");
		messages.put("02500c", "查询车店详情失败!");
		messages.put("02502b", "保险订单被占用");
		messages.put("02502c", "查询未评估列表失败!");
		messages.put("02500d", "更新车店失败!");
		messages.put("02502e", "查询保险待办总数失败!");
		messages.put("02502d", "查询待审核列表失败!");
		messages.put("02502f",
				"星帆审核员无法操作，请等待价值评估员估值完成!");
		messages.put("02500g", "审核车店信息失败!");

		messages.put("02502h", "更新理赔状态失败!");
		messages.put("02502i", "驳回理赔失败!");
		messages.put("02502j", "更新理赔状态失败!");
		messages.put("02502k", "驳回理赔失败!");
		messages.put("02502l", "驳回理由不合法!");
		messages.put("02502m", "查询保险理赔详情失败!");
		messages.put("02502n", "查询车辆价值失败!");
		messages.put("02502o", "车辆价值不合法!");
		messages.put("02502p", "查询保险理赔状态信息失败!");
		messages.put("02502q", "车辆估值不能超过5W!");
		messages.put("02502r", "查询未评估列表总数失败!");

		messages.put("02502u", "解密失败！");
		messages.put("02502v", "理赔还未开始！");
		messages.put("02502w", "门店支付账户不合法!");
		messages.put("02502x", "门店调起理赔支付失败!");
		messages.put("02502y", "图片未完全上传!");
		messages.put("02502z", "门店取消理赔支付失败!");
		messages.put("025039", "用户题库获取失败!");
	}

	/**
	 * The first call builds the instance and fills the map; later calls return it without
	 * refilling.
	 */
	public static ErrorMessages getInstance() {
		if (instance == null) {
			instance = new ErrorMessages();
		}
		return instance;
	}

	/**
	 * Returns the live map, not a copy, so any put by a caller changes what every later lookup
	 * sees.
	 */
	public HashMap<String, String> getMessages() {
		return messages;
	}
}
