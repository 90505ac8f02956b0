/*
 * Routes each message to at most one registered receiver, looked up by the key that the subclass's
 * makeRuleKey produces. An optional broadcast receiver is called first for every message.
 * Receivers are stored under their acceptMessageType value, so registration and lookup must use
 * equal keys.
 */
package com.allevan.client;

import com.allevan.client.protocol.Message;

import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

/**
 * 
 * 消息分发器。
 *
 */
public abstract class MessageDispatcher implements DispatchRule{
	
	private Logger logger=Logger.getLogger("MessageDispatcher");
	private SocketBroadcastReceiver broadcastReceiver=null;
	/**
	 * 消息处理器
	 */
	private ConcurrentHashMap<Object, MessageReceiver> receivers=new ConcurrentHashMap<Object, MessageReceiver>();

	void dispatch(Message message){
		if(broadcastReceiver!=null)
			broadcastReceiver.onMessageReceived(this, message);
		
		Object key=makeRuleKey(message);
		
		// Lookup is by exact key equality. A receiver under ANY_MSG_TYPE gets only messages whose
		// key equals that string.
		MessageReceiver receiver=receivers.get(key);
		if(receiver!=null){
			receiver.onMessageReceived(this, message);
		}else{
			// Only String rule keys are checked for the request tag; other keys are skipped.
			if(key instanceof String && ((String)key).endsWith(Client.REQ_TAG))
				logger.warning("no specify MessageReceiver for matching this Request:" + key);
		}
	}

	public void registerMessageReceiver(MessageReceiver receiver){
		// One receiver per type: registering a second with the same type replaces the first. A
		// null type makes ConcurrentHashMap throw.
		receivers.put(receiver.acceptMessageType(), receiver);
	}
	
	public void unregisterMessageReceiver(MessageReceiver receiver){
		// Whatever receiver holds this type is removed, even a different instance.
		receivers.remove(receiver.acceptMessageType());
	}
	
	public void unregisterAllMessageReceiver(){
		receivers.clear();
	}

	public void registerBroadcastReceiver(SocketBroadcastReceiver broadcastReceiver) {
		// Only one broadcast receiver is kept, and passing null turns broadcasting off.
		this.broadcastReceiver = broadcastReceiver;
	}
	

}
