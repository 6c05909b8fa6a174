/*
 * Thin wrappers over Spring's StringUtils for joining collections and testing for text.
 */
package com.lc.ibps.base.core.util.string;

import java.util.Collection;

import org.springframework.util.StringUtils;

public final class StringUtil {

	/**
	 * Joins each element's toString() with the separator, e.g. [u1, u2] and "," give "u1,u2"; a
	 * null or empty collection gives an empty string.
	 */
	public static String join(Collection<?> collection, String separator) {
		return StringUtils.collectionToDelimitedString(collection, separator);
	}

	/**
	 * True only when the text has a non-whitespace character; null, "" and "  " are false.
	 */
	public static boolean isNotBlank(String text) {
		return StringUtils.hasText(text);
	}
}
