package com.lc.ibps.components.sms;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/** Stand-in for the Aliyun, Huawei and Tencent sms services, which can't be reached from here: each logs what it is given. */
@Configuration
public class ShortMessageStubs {

	private static final Logger logger = LoggerFactory.getLogger(ShortMessageStubs.class);

	private static IShortMessage provider(String name) {
		return (mobiles, content) -> logger.info("{} sms to {}: {}", name, mobiles, content);
	}

	@Bean
	public IShortMessage aliEnterpriseMessage() {
		return provider("Aliyun");
	}

	@Bean
	public IShortMessage huaweiMessage() {
		return provider("Huawei");
	}

	@Bean
	public IShortMessage tencentMessage() {
		return provider("Tencent");
	}
}
