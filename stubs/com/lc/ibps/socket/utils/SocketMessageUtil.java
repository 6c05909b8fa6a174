package com.lc.ibps.socket.utils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Stand-in for the socket server that shows popups in the receivers' browsers: it logs each popup. */
public final class SocketMessageUtil {

	private static final Logger logger = LoggerFactory.getLogger(SocketMessageUtil.class);

	public static void pushSomebodiesMessage(List<String> receivers, String senderId, String type, String content, String subject, String style, String position, long duration, long offset) {
		for (String receiver : receivers) {
			logger.info("Popup to {} from {}: type={} subject={} content={} style={} position={} duration={} offset={}", receiver, senderId, type, subject, content, style, position, duration, offset);
		}
	}
}
