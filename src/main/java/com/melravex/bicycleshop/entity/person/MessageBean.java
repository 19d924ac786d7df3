/*
 * A message with an id, creation time and content, reachable both as public fields and through
 * getters.
 */
package com.melravex.bicycleshop.entity.person;

/**
 * 消息类
 * 
 */
public class MessageBean {
	public int msgId;

	public long createTime;

	public String content;

	public int getMsgId() {
		return msgId;
	}

	public String getContent() {
		return content;
	}

	public long getCreateTime() {
		return createTime;
	}
}
