/*
 * Payload decoded from each Redis message: JSON keys map to these fields by name, and variables,
 * with values of type T, fill the template's ${name} placeholders.
 */
package com.lc.ibps.cloud.mq.core.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class Message<T> implements Serializable {

	private String tenantId;
	private String senderId;
	private String senderName;
	private List<String> receivers;
	private List<String> receiverNames;
	private MessageTemplate template;
	private Map<String, T> variables;
}
