package com.allevan.client;

import com.allevan.client.protocol.Message;

/**
 * 
 * 消息分发规则。决定将此消息发送给那个消息接收器(MessageReceiver)。
 *
 */
public interface DispatchRule {
	/**
	 * 生成规则键。不同的的返回值，决定此消息交给不同的消息接收器来处理。
	 * @param message
	 * @return
	 */
	Object makeRuleKey(Message message);
}
