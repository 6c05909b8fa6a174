/*
 * Renders a message's template before it is sent: each ${name} in subject and content is replaced
 * by the toString() of the matching entry in the message's variables. The template object itself
 * is changed rather than copied, so a second call works on the already filled text.
 */
package com.lc.ibps.cloud.message.utils;

import com.lc.ibps.base.core.util.MapUtil;
import com.lc.ibps.cloud.mq.core.model.Message;
import com.lc.ibps.cloud.mq.core.model.MessageTemplate;

import org.springframework.util.PropertyPlaceholderHelper;
import org.springframework.util.PropertyPlaceholderHelper.PlaceholderResolver;

public final class MessageQueueConsumerUtil {

	private static final PropertyPlaceholderHelper HELPER = new PropertyPlaceholderHelper("${", "}");

	/** Fills each ${name} of the template's subject and content from the message's variables. */
	public static void transfer(Message<?> message) {
		MessageTemplate template = message.getTemplate();
		// A name with no variable, or any name when variables is null, resolves to null, and the
		// helper leaves ${name} as written.
		PlaceholderResolver resolver = name -> MapUtil.getString(message.getVariables(), name, null);
		// Subject "Hello ${name}" with name=team becomes "Hello team", and content "Order ${order}
		// shipped" with order 42 becomes "Order 42 shipped"; a null template throws
		// NullPointerException.
		template.setSubject(fill(template.getSubject(), resolver));
		template.setContent(fill(template.getContent(), resolver));
	}

	private static String fill(String text, PlaceholderResolver resolver) {
		// Null text stays null and never reaches the helper, so a template with only content keeps
		// a null subject.
		return text == null ? null : HELPER.replacePlaceholders(text, resolver);
	}
}
