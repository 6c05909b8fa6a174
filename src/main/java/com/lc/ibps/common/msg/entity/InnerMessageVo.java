/*
 * Inner message value object that adds "N" as the value for not public.
 */
package com.lc.ibps.common.msg.entity;

import com.lc.ibps.common.msg.persistence.entity.InnerMessagePo;

public class InnerMessageVo extends InnerMessagePo {

	public static final String IS_PUBLIC_NO = "N";
}
