/*
 * Per-thread forced tenant, held as a row map, from which its ds_alias can be read.
 */
package com.lc.ibps.base.saas.context;

import com.lc.ibps.base.core.util.MapUtil;

import java.util.Map;

public final class TenantContext {

	/**
	 * Must be cleared with clearForceTenantObject when the work is done, or the tenant stays on
	 * the thread for whatever it runs next.
	 */
	private static final ThreadLocal<Map<String, Object>> FORCED_TENANT = new ThreadLocal<>();

	public static void forceTenantObject(Map<String, Object> tenant) {
		FORCED_TENANT.set(tenant);
	}

	public static void clearForceTenantObject() {
		FORCED_TENANT.remove();
	}

	public static String getTenantDsAlias() {
		// Null when no tenant is forced or the forced row has no ds_alias.
		return MapUtil.getString(FORCED_TENANT.get(), "ds_alias", null);
	}
}
