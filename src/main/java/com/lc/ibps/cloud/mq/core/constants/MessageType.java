/*
 * Message kinds: value is the identifier used as the type and channel name (inner, sms), and text
 * is a display label.
 */
package com.lc.ibps.cloud.mq.core.constants;

public enum MessageType {

	INNER("inner", "系统消息"),
	SMS("sms", "短信");

	private final String value;
	private final String text;

	MessageType(String value, String text) {
		this.value = value;
		this.text = text;
	}

	public String value() {
		return value;
	}

	public String text() {
		return text;
	}
}
