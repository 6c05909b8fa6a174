/*
 * Subject and content text whose ${name} placeholders MessageQueueConsumerUtil.transfer fills in
 * place.
 */
package com.lc.ibps.cloud.mq.core.model;

import lombok.Data;

@Data
public class MessageTemplate {

	private String subject;
	private String content;
}
