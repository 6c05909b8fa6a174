/*
 * Emptiness check delegating to Spring's ObjectUtils: null, empty strings, arrays, collections,
 * maps and empty Optional all count as empty.
 */
package com.lc.ibps.base.core.util;

import org.springframework.util.ObjectUtils;

public final class BeanUtils {

	public static boolean isEmpty(Object object) {
		return ObjectUtils.isEmpty(object);
	}
}
