/*
 * One sms provider; each sendSms call takes a list of mobiles and one content text.
 */
package com.lc.ibps.components.sms;

import java.util.List;

public interface IShortMessage {

	void sendSms(List<String> mobiles, String content);
}
