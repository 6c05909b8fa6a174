/*
 * Persisted fields of an inner message: InnerMessage.send writes each field to the like-named
 * column, canreply to can_reply, and "N" is the value for no reply.
 */
package com.lc.ibps.common.msg.persistence.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class InnerMessagePo implements Serializable {

	public static final String IS_REPLY_NO = "N";

	private String subject;
	private String content;
	private String isPublic;
	private String canreply;
	private String messageType;
	private String receiverId;
	private String receiver;
}
