/*
 * Contract for a consumer of one message type: MessageApplication subscribes each implementation
 * to the Redis channel named by getMessageType() and passes each decoded message to send.
 */
package com.lc.ibps.cloud.mq.consumer.api.handler;

import com.lc.ibps.cloud.mq.core.model.Message;

import java.io.Serializable;

public interface IMessageQueueHandler<M extends Message<?>> extends Serializable {

	String getMessageType();

	String getMessageTypeName();

	boolean isDefault();

	boolean isSupportHtml();

	void send(M message);
}
