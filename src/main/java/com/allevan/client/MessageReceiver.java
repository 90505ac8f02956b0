/*
 * Contract for handlers that MessageDispatcher stores under acceptMessageType and calls from
 * dispatch.
 */
package com.allevan.client;

import com.allevan.client.protocol.Message;

/**
 * 
 * 消息处理器。请不要在onMessageReceived中执行高耗时操作。
 *
 */
public interface MessageReceiver {
	/**
	 * Auto-replies skip receivers that return this value.
	 */
	public static final String ANY_MSG_TYPE="ANY_MSG_TYPE";
	/**
	 * 接受消息类型
	 * @return
	 */
	public Object acceptMessageType();
	
	/**
	 * 
	 * 收到消息时调用此方法进行处理。
	 * 
	 * @param dispatcher
	 * @param message
	 */
	public void onMessageReceived(MessageDispatcher dispatcher,Message message);
}
