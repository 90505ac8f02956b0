/*
 * Both a receiver and a dispatcher, which allows routing in two levels. It is registered in a
 * parent dispatcher under the wrapped receiver's type. On each message it calls the wrapped
 * receiver and then routes the same message through its own receiver table, using the key from the
 * given DispatchRule.
 */
package com.allevan.client;

import com.allevan.client.protocol.Message;

/**
 * 
 * 可根据规则发送的消息接口。
 *
 */
public final class DispatchableMessageReceiver extends MessageDispatcher implements MessageReceiver{
	private MessageReceiver messageReceiver;
	private DispatchRule dispatchRule;
	
	public DispatchableMessageReceiver(MessageReceiver messageReceiver,DispatchRule dispatchRule){
		this.messageReceiver=messageReceiver;
		this.dispatchRule=dispatchRule;
	}
	@Override
	public void onMessageReceived(MessageDispatcher dispatcher, Message message) {
		// The wrapped receiver runs before any sub-receiver, but both see the same message
		// instance.
		messageReceiver.onMessageReceived(dispatcher, message);
		this.dispatch(message);
	}
	@Override
	public Object acceptMessageType() {
		return messageReceiver.acceptMessageType();
	}
	@Override
	public Object makeRuleKey(Message message) {
		return dispatchRule.makeRuleKey(message);
	}
	
}
