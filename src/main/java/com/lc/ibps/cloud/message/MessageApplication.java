/*
 * Boots the message service and wires Redis pub/sub to the message-queue handlers. Every
 * IMessageQueueHandler bean gets a listener on the channel equal to its getMessageType(); the
 * tests publish on "inner" and "sms". Each published body is read as JSON into a Message and
 * passed to that handler's send, and one serializer is shared by all listeners. Redis pub/sub
 * keeps no backlog, so anything published before the container is listening is lost.
 */
package com.lc.ibps.cloud.message;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.cloud.mq.consumer.api.handler.IMessageQueueHandler;
import com.lc.ibps.cloud.mq.core.model.Message;

import java.util.List;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.listener.ChannelTopic;
import org.springframework.data.redis.listener.RedisMessageListenerContainer;
import org.springframework.data.redis.serializer.Jackson2JsonRedisSerializer;

@SpringBootApplication(scanBasePackages = "com.lc.ibps")
public class MessageApplication {

	public static void main(String[] args) {
		SpringApplication.run(MessageApplication.class, args);
	}

	/** The message-queue consumer: each handler reads the Redis channel named by its message type. */
	@Bean
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public RedisMessageListenerContainer messageListenerContainer(RedisConnectionFactory connectionFactory, List<IMessageQueueHandler> handlers, ObjectMapper objectMapper) {
		RedisMessageListenerContainer container = new RedisMessageListenerContainer();
		container.setConnectionFactory(connectionFactory);
		Jackson2JsonRedisSerializer<Message> serializer = new Jackson2JsonRedisSerializer<>(objectMapper, Message.class);
		for (IMessageQueueHandler handler : handlers) {
			// Handlers that share a type each receive every message on that channel; a body that
			// is not valid Message JSON makes deserialize throw, and send is not called.
			container.addMessageListener((message, pattern) -> handler.send(serializer.deserialize(message.getBody())), new ChannelTopic(handler.getMessageType()));
		}
		return container;
	}
}
