/*
 * Null-tolerant string lookup in a map.
 */
package com.lc.ibps.base.core.util;

import java.util.Map;

public final class MapUtil {

	/**
	 * A null map, a missing key or a null value yields defaultValue; any other value yields its
	 * toString(), so the Integer 42 becomes "42".
	 */
	public static String getString(Map<String, ?> map, String key, String defaultValue) {
		Object value = map == null ? null : map.get(key);
		return value == null ? defaultValue : value.toString();
	}
}
