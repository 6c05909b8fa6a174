/*
 * Holds the tenant switches from configuration and resolves the schema a tenant's data lives in.
 * The constructor copies tenant.enabled (default false) and tenant.provider-id (default empty)
 * into static fields. Until Spring builds the bean, the static getters return false and null.
 * TenantSchemaUtil reads the tenant row through TenantQueryUtil and accepts its ds_alias only when
 * the row's provider_id equals the given provider id.
 */
package com.lc.ibps.base.db.tenant.utils;

import com.lc.ibps.base.core.util.MapUtil;

import java.util.Map;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class TenantUtil {

	private static boolean tenantEnabled;
	private static String providerId;

	public TenantUtil(@Value("${tenant.enabled:false}") boolean tenantEnabled, @Value("${tenant.provider-id:}") String providerId) {
		TenantUtil.tenantEnabled = tenantEnabled;
		TenantUtil.providerId = providerId;
	}

	public static boolean isTenantEnabled() {
		return tenantEnabled;
	}

	public static String getProviderId() {
		return providerId;
	}

	public static class TenantSchemaUtil {

		/** The tenant's schema when the tenant belongs to that provider, else null. */
		public static String getRealDsAlias(String tenantId, String providerId) {
			Map<String, Object> tenant = TenantQueryUtil.get(tenantId);
			// With providerId p1, a row with provider_id p1 and ds_alias T1 gives T1, while
			// provider_id p2 gives null; an unknown tenant always gives null, because its ds_alias
			// lookup on a null map is null.
			return Objects.equals(providerId, MapUtil.getString(tenant, "provider_id", null)) ? MapUtil.getString(tenant, "ds_alias", null) : null;
		}
	}
}
