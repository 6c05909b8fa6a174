/*
 * Stores a system message as one inner_message row through JdbcTemplate; the sender comes from the
 * arguments and every other column from the value object.
 */
package com.lc.ibps.common.msg.domain;

import com.lc.ibps.common.msg.entity.InnerMessageVo;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@Component
public class InnerMessage {

	private final JdbcTemplate jdbcTemplate;

	public InnerMessage(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	public void send(InnerMessageVo vo, String senderId, String senderName) {
		// The unqualified table name puts the row in the connection's current schema, which the
		// tests expect to be the tenant's ds_alias schema and otherwise the default one; the
		// column list and the argument order must stay aligned.
		jdbcTemplate.update("insert into inner_message (subject, content, is_public, can_reply, message_type, sender_id, sender_name, receiver_id, receiver) values (?, ?, ?, ?, ?, ?, ?, ?, ?)",
				vo.getSubject(), vo.getContent(), vo.getIsPublic(), vo.getCanreply(), vo.getMessageType(), senderId, senderName, vo.getReceiverId(), vo.getReceiver());
	}
}
