/*
 * Exposes the database type taken from spring.datasource.url, copied into a static field when
 * Spring builds the bean.
 */
package com.lc.ibps.base.datasource.util;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DbUtil {

	private static String url;

	public DbUtil(@Value("${spring.datasource.url}") String url) {
		DbUtil.url = url;
	}

	/** The sub-protocol of the data source url. */
	public static String getCurDBtype() {
		// Returns the second colon-separated token, so jdbc:h2:mem:message gives h2; it throws
		// before the bean exists or for a url without a colon.
		return url.split(":")[1];
	}
}
