/*
 * End-to-end checks of the message service. The full Spring context starts on an in-memory H2
 * database with tenancy on and provider p1. JSON messages are then published on the Redis channels
 * "inner" and "sms", and each test waits for the expected log lines and inner_message rows. Log
 * lines are read from captured console output, and the waits use Awaitility because the listeners
 * run asynchronously.
 */
package com.lc.ibps.cloud.message;

import static org.assertj.core.api.Assertions.assertThat;
import static org.awaitility.Awaitility.await;

import com.lc.ibps.components.sms.SmsConfigUtil;

import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(properties = { "spring.datasource.url=jdbc:h2:mem:message", "tenant.enabled=true", "tenant.provider-id=p1" })
@ExtendWith(OutputCaptureExtension.class)
class MessageApplicationTests {

	// JSON body with three slots: leading fields such as tenantId and senderId, the subject's
	// first word, and extra variables; formatted("", "Dropped", "") gives a message with neither
	// tenantId nor senderId and the subject "Dropped ${name}".
	private static final String INNER = """
			{%s"senderName":"Admin","receivers":["u1","u2"],"receiverNames":["Ann","Bob"],
			"template":{"subject":"%s ${name}","content":"Order ${order} shipped"},"variables":{"name":"team","order":42%s}}""";

	@Autowired
	private StringRedisTemplate redis;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void innerMessageOfATenantIsStoredInItsSchemaAndPushed(CapturedOutput output) {
		// T1 gets the tables of schema.sql except tenant, so the tenant lookup does not read T1,
		// while the message row is expected there.
		jdbc.execute("create schema T1; set schema T1; runscript from 'classpath:schema.sql'; drop table tenant");
		jdbc.update("insert into tenant values ('t1', 'p1', 'T1')");
		redis.convertAndSend("inner", INNER.formatted("\"tenantId\":\"t1\",\"senderId\":\"u0\",", "Hello", ",\"style\":\"success\""));
		// Both receivers are expected to get a popup whose subject and content are filled from
		// variables and whose style comes from the style variable.
		await().untilAsserted(() -> assertThat(output).contains("Popup to u1 from u0: type=system subject=Hello team content=Order 42 shipped style=success", "Popup to u2"));
		// Both receivers and their names are expected in one row, joined as "u1,u2" and "Ann,Bob",
		// in T1 rather than the default schema.
		assertThat(jdbc.queryForList("select concat_ws('|', subject, content, receiver_id, receiver, sender_id, sender_name) from T1.inner_message", String.class))
				.containsExactly("Hello team|Order 42 shipped|u1,u2|Ann,Bob|u0|Admin");
	}

	@Test
	void innerMessageWithoutSenderIsDroppedAndWithoutTenantStoredInTheDefaultSchema(CapturedOutput output) {
		redis.convertAndSend("inner", INNER.formatted("", "Dropped", ""));
		redis.convertAndSend("inner", INNER.formatted("\"senderId\":\"u0\",", "Plain", ""));
		await().until(() -> count("Plain team") == 1);
		// Without a style variable, the popup style is expected to default to info.
		assertThat(output).contains("subject=Plain team content=Order 42 shipped style=info");
		// during(1s) requires the condition to hold for the whole second: no Dropped row and no
		// Dropped log line.
		await().during(Duration.ofSeconds(1)).until(() -> count("Dropped team") == 0 && !output.toString().contains("Dropped"));
	}

	@Test
	void smsGoesOutThroughTheFirstEnabledProviderOnly(CapturedOutput output) {
		String sms = "{\"receivers\":[\"13800000001\",\"13800000002\"],\"template\":{\"content\":\"Code ${code}\"},\"variables\":{\"code\":\"1234\"}}";
		redis.convertAndSend("sms", sms);
		// With every provider's notice disabled by default, the first message is expected to find
		// no provider.
		await().untilAsserted(() -> assertThat(output).contains("No supported sms type"));
		// Changes the shared static config objects directly, and the change persists for any later
		// test that uses the same context.
		SmsConfigUtil.getHuaweiSmsConfig().getNotice().setEnabled(true);
		SmsConfigUtil.getTencentSmsConfig().getNotice().setEnabled(true);
		redis.convertAndSend("sms", sms);
		await().untilAsserted(() -> assertThat(output).contains("Huawei sms to [13800000001, 13800000002]: Code 1234"));
		// Tencent is enabled too but must stay unused: only Huawei, the earlier of the two, is
		// expected to send.
		assertThat(output).doesNotContain("Tencent sms");
	}

	private int count(String subject) {
		// Counts rows by subject in the connection's current schema, which is the default one for
		// messages without a tenant.
		return jdbc.queryForObject("select count(*) from inner_message where subject = ?", Integer.class, subject);
	}
}
