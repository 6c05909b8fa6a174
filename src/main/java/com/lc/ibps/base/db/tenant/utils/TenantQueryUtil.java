/*
 * Looks up one tenant row by id through a JdbcTemplate that is stored statically when Spring
 * builds the bean, so static callers need the context started first.
 */
package com.lc.ibps.base.db.tenant.utils;

import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@Component
public class TenantQueryUtil {

	private static JdbcTemplate jdbcTemplate;

	public TenantQueryUtil(JdbcTemplate jdbcTemplate) {
		TenantQueryUtil.jdbcTemplate = jdbcTemplate;
	}

	public static Map<String, Object> get(String tenantId) {
		// Returns the first matching row as a column-name map, or null when no row has that id.
		return jdbcTemplate.queryForList("select * from tenant where id = ?", tenantId).stream().findFirst().orElse(null);
	}
}
