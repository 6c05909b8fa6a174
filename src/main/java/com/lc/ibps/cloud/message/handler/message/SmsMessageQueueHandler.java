/*
 * Consumes queued SMS messages and sends the template content as a text to the receivers through
 * one of three optional provider beans. The provider is chosen by a fixed priority: the Aliyun
 * notice config is checked first, then Huawei, then Tencent. The first provider whose notice
 * setting is enabled gets the whole batch. If none is enabled, only a warning is logged. Messages
 * without receivers or a template are skipped, and no sender is required.
 */
package com.lc.ibps.cloud.message.handler.message;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.cloud.message.utils.MessageQueueConsumerUtil;
import com.lc.ibps.cloud.mq.consumer.api.handler.IMessageQueueHandler;
import com.lc.ibps.cloud.mq.core.constants.MessageType;
import com.lc.ibps.cloud.mq.core.model.Message;
import com.lc.ibps.components.sms.IShortMessage;
import com.lc.ibps.components.sms.SmsConfigUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class SmsMessageQueueHandler<M extends Message<?>> implements IMessageQueueHandler<M> {

	private static final long serialVersionUID = 1197152031093373920L;
	
	private static final Logger logger = LoggerFactory.getLogger(SmsMessageQueueHandler.class);

	/**
	 * Each provider is injected by qualifier and may be absent; the enabled flag in SmsConfigUtil,
	 * not the bean's presence, decides which one is called.
	 */
	private IShortMessage aliyunShortMessage;
	private IShortMessage huaweiShortMessage;
	private IShortMessage tencentShortMessage;

	@Autowired(required = false)
	@Qualifier("tencentMessage")
	public void setTencentShortMessage(IShortMessage tencentShortMessage) {
		this.tencentShortMessage = tencentShortMessage;
	}

	@Autowired(required = false)
	@Qualifier("huaweiMessage")
	public void setHuaweiShortMessage(IShortMessage huaweiShortMessage) {
		this.huaweiShortMessage = huaweiShortMessage;
	}

	@Autowired(required = false)
	@Qualifier("aliEnterpriseMessage")
	public void setAliyunShortMessage(IShortMessage aliyunShortMessage) {
		this.aliyunShortMessage = aliyunShortMessage;
	}

	@Override
	public String getMessageType() {
		return MessageType.SMS.value();
	}

	@Override
	public String getMessageTypeName() {
		return MessageType.SMS.text();
	}

	@Override
	public boolean isDefault() {
		// Returns false, unlike the inner handler, which reports itself as the default.
		return false;
	}

	@Override
	public boolean isSupportHtml() {
		return false;
	}

	@Override
	public void send(M message) {
		if (logger.isDebugEnabled()) {
			logger.debug(">>>>>>>>>>>>>>>>>>>>>starting to send {} message>>>>>>>>>>>>>>>>>>", getMessageType());
		}

		if (BeanUtils.isEmpty(message)) {
			return;
		}

		// Only receivers and template are checked; unlike the inner handler, a missing sender does
		// not stop the send.
		if (BeanUtils.isEmpty(message.getReceivers()) || BeanUtils.isEmpty(message.getTemplate())) {
			return;
		}

		// Runs before the template content is read, so the text sent is the content as it stands
		// after the transfer.
		MessageQueueConsumerUtil.transfer(message);
		// Only one provider sends: if Aliyun and Tencent are both enabled, Aliyun alone receives
		// the batch.
		if (SmsConfigUtil.getAliyunSmsConfig().getNotice().isEnabled()) {
			aliyunShortMessage.sendSms(message.getReceivers(), message.getTemplate().getContent());
		} else if (SmsConfigUtil.getHuaweiSmsConfig().getNotice().isEnabled()) {
			huaweiShortMessage.sendSms(message.getReceivers(), message.getTemplate().getContent());
		} else if (SmsConfigUtil.getTencentSmsConfig().getNotice().isEnabled()){
			tencentShortMessage.sendSms(message.getReceivers(), message.getTemplate().getContent());
		} else {
			// The message is dropped with only this warning; no exception reaches the caller.
			if (logger.isWarnEnabled()) {
				logger.warn("<<<<<<<<<<<<<<<<<<<<<No supported sms type<<<<<<<<<<<<<<<<<<<<<");
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug("<<<<<<<<<<<<<<<<<<<<<ending to send {} message<<<<<<<<<<<<<<<<<<<<<", getMessageType());
		}
	}
}
