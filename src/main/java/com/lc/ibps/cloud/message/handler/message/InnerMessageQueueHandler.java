/*
 * Consumes queued messages of the inner type and delivers each one in up to two ways: it stores a
 * system message through the optional InnerMessage domain bean, and, when socket.enabled is true,
 * pushes a live socket notification to the receivers. Messages without a sender, receivers or
 * template are dropped silently, and MessageQueueConsumerUtil.transfer runs on the message before
 * either delivery. With tenancy enabled, each delivery forces the message's tenant and switches to
 * that tenant's data source. A finally block then clears the forced tenant and resets the data
 * source to the alias TenantContext reports.
 */
package com.lc.ibps.cloud.message.handler.message;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.MapUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;
import com.lc.ibps.base.datasource.util.DbUtil;
import com.lc.ibps.base.db.tenant.utils.TenantQueryUtil;
import com.lc.ibps.base.db.tenant.utils.TenantUtil;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.cloud.message.utils.MessageQueueConsumerUtil;
import com.lc.ibps.cloud.mq.consumer.api.handler.IMessageQueueHandler;
import com.lc.ibps.cloud.mq.core.constants.MessageType;
import com.lc.ibps.cloud.mq.core.model.Message;
import com.lc.ibps.common.msg.domain.InnerMessage;
import com.lc.ibps.common.msg.entity.InnerMessageVo;
import com.lc.ibps.common.msg.persistence.entity.InnerMessagePo;
import com.lc.ibps.socket.utils.SocketMessageUtil;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 系统消息handler.
 *
 */
@Component
public class InnerMessageQueueHandler<M extends Message<?>> implements IMessageQueueHandler<M> {

	private static final long serialVersionUID = 8712687498128780313L;

	private static final Logger logger = LoggerFactory.getLogger(InnerMessageQueueHandler.class);

	/**
	 * Optional bean; when it is absent, nothing is stored and only the socket push can happen.
	 */
	private InnerMessage innerMessageDomain;

	@Autowired(required = false)
	public void setInnerMessageDomain(InnerMessage innerMessageDomain) {
		this.innerMessageDomain = innerMessageDomain;
	}

	/**
	 * Off by default, so no socket push happens unless the property is set.
	 */
	@Value("${socket.enabled:false}")
	private boolean socketEnabled;

	/**
	 * Position, duration and offset go unchanged into every socket push; the defaults are
	 * bottom-right, 3000 ms and 0.
	 */
	@Value("${socket.message.expand.position:bottom-right}")
	private String position;

	@Value("${socket.message.expand.duration-ms:3000}")
	private long duration;

	@Value("${socket.message.expand.offset:0}")
	private long offset;

	@Override
	public String getMessageType() {
		return MessageType.INNER.value();
	}

	@Override
	public String getMessageTypeName() {
		return MessageType.INNER.text();
	}

	@Override
	public boolean isDefault() {
		// Returns true: this handler reports itself as the default handler, while the SMS handler
		// reports false.
		return true;
	}

	@Override
	public boolean isSupportHtml() {
		return true;
	}

	@Override
	public void send(M message) {
		if (logger.isDebugEnabled()) {
			logger.debug(">>>>>>>>>>>>>>>>>>>>>starting to send {} message>>>>>>>>>>>>>>>>>>", getMessageType());
		}

		if (BeanUtils.isEmpty(message)) {
			return;
		}

		// A missing sender, receivers or template ends the call with no error and no log beyond
		// the debug line.
		if (BeanUtils.isEmpty(message.getSenderId()) || BeanUtils.isEmpty(message.getReceivers()) || BeanUtils.isEmpty(message.getTemplate())) {
			return;
		}

		// Runs before any template field is read, so the stored message and the socket push both
		// see the result of the transfer.
		MessageQueueConsumerUtil.transfer(message);

		if(null!= innerMessageDomain) {
			InnerMessageVo vo = new InnerMessageVo();
			vo.setSubject(message.getTemplate().getSubject());
			vo.setContent(message.getTemplate().getContent());
			vo.setIsPublic(InnerMessageVo.IS_PUBLIC_NO);
			vo.setCanreply(InnerMessagePo.IS_REPLY_NO);
			vo.setMessageType("system");
			// Receiver ids and names are each joined with commas, so ["u1","u2"] becomes "u1,u2";
			// the two strings line up only if both lists share an order.
			vo.setReceiverId(StringUtil.join(message.getReceivers(), ","));
			vo.setReceiver(StringUtil.join(message.getReceiverNames(), ","));
			if (TenantUtil.isTenantEnabled()) {
				try {
					// A message without a tenant id falls back to a fixed default id instead of
					// failing.
					String tenantId = Optional.ofNullable(message.getTenantId()).orElse("-999");
					TenantContext.forceTenantObject(TenantQueryUtil.get(tenantId));
					String dsAlias = TenantUtil.TenantSchemaUtil.getRealDsAlias(tenantId, TenantUtil.getProviderId());
					// A blank alias keeps whatever data source is already current.
					if (StringUtil.isNotBlank(dsAlias)) {
						DbContextHolder.setDataSource(dsAlias, DbUtil.getCurDBtype());
					}
					innerMessageDomain.send(vo, message.getSenderId(), message.getSenderName());
				} catch (Exception e) {
					// Any failure is rethrown as BaseException, so a storage error also stops the
					// socket push that follows.
					throw new BaseException(e);
				} finally {
					// The forced tenant is cleared first so that getTenantDsAlias on the next line
					// reads the thread's own tenant, not the message's.
					TenantContext.clearForceTenantObject();
					DbContextHolder.setDataSource(TenantContext.getTenantDsAlias(), DbUtil.getCurDBtype());
				}
			} else {
				innerMessageDomain.send(vo, message.getSenderId(), message.getSenderName());
			}
		}

		// Runs whether or not the domain bean exists or stored anything.
		if (socketEnabled) {
			String type = "system";
			// The push style comes from the message variable "style" and falls back to "info" when
			// that variable is absent.
			String style = MapUtil.getString(message.getVariables(), "style", "info");
			if (TenantUtil.isTenantEnabled()) {
				try {
					String tenantId = Optional.ofNullable(message.getTenantId()).orElse("-999");
					TenantContext.forceTenantObject(TenantQueryUtil.get(tenantId));
					String dsAlias = TenantUtil.TenantSchemaUtil.getRealDsAlias(tenantId, TenantUtil.getProviderId());
					if (StringUtil.isNotBlank(dsAlias)) {
						DbContextHolder.setDataSource(dsAlias, DbUtil.getCurDBtype());
					}
					SocketMessageUtil.pushSomebodiesMessage(message.getReceivers(), message.getSenderId(), type, message.getTemplate().getContent(), message.getTemplate().getSubject(), style, position, duration, offset);
				} catch (Exception e) {
					throw new BaseException(e);
				} finally {
					TenantContext.clearForceTenantObject();
					DbContextHolder.setDataSource(TenantContext.getTenantDsAlias(), DbUtil.getCurDBtype());
				}
			} else {
				SocketMessageUtil.pushSomebodiesMessage(message.getReceivers(), message.getSenderId(), type, message.getTemplate().getContent(), message.getTemplate().getSubject(), style, position, duration, offset);
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug("<<<<<<<<<<<<<<<<<<<<<ending to send {} message<<<<<<<<<<<<<<<<<<<<<", getMessageType());
		}
	}
}
