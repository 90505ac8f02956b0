/*
 * Called with every message a dispatcher handles, before the keyed receiver.
 */
package com.allevan.client;

import com.allevan.client.protocol.Message;

/**
 * 
 * 广播处理器。
 *
 */
public interface SocketBroadcastReceiver {
	public void onMessageReceived(MessageDispatcher dispatcher, Message message);
}
