/*
 * Loads per-provider sms settings from the sms.aliyun, sms.huawei and sms.tencent prefixes when
 * Spring builds the bean and shares them through static getters. bindOrCreate returns a default
 * object with notice.enabled false when a prefix is absent, so after startup the getters return
 * non-null values. The returned objects are mutable and shared, so setting notice.enabled changes
 * what every later reader sees.
 */
package com.lc.ibps.components.sms;

import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

import lombok.Data;

@Component
public class SmsConfigUtil {

	private static SmsConfig aliyunSmsConfig;
	private static SmsConfig huaweiSmsConfig;
	private static SmsConfig tencentSmsConfig;

	public SmsConfigUtil(Environment environment) {
		Binder binder = Binder.get(environment);
		aliyunSmsConfig = binder.bindOrCreate("sms.aliyun", SmsConfig.class);
		huaweiSmsConfig = binder.bindOrCreate("sms.huawei", SmsConfig.class);
		tencentSmsConfig = binder.bindOrCreate("sms.tencent", SmsConfig.class);
	}

	public static SmsConfig getAliyunSmsConfig() {
		return aliyunSmsConfig;
	}

	public static SmsConfig getHuaweiSmsConfig() {
		return huaweiSmsConfig;
	}

	public static SmsConfig getTencentSmsConfig() {
		return tencentSmsConfig;
	}

	@Data
	public static class SmsConfig {
		/**
		 * Initialised so getNotice() returns an object even when notice settings are not
		 * configured.
		 */
		private Notice notice = new Notice();
	}

	@Data
	public static class Notice {
		private boolean enabled;
	}
}
