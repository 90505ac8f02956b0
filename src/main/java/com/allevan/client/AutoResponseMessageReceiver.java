/*
 * Wraps another receiver and answers requests on its behalf. Each message goes first to the
 * wrapped receiver. The reply is sent only when three things hold: the dispatcher is a Client, the
 * wrapped receiver's type is not ANY_MSG_TYPE, and the message type ends with the request tag. The
 * reply is built from a clone of the message by the overridable buildResponseMessage and sent back
 * over the client's session.
 */
package com.allevan.client;

import com.allevan.client.protocol.Body;
import com.allevan.client.protocol.Message;

public class AutoResponseMessageReceiver implements MessageReceiver {

	MessageReceiver messageReceiver;
	public AutoResponseMessageReceiver(MessageReceiver messageReceiver) {
		this.messageReceiver= messageReceiver;
	}
	
	@Override
	public void onMessageReceived(MessageDispatcher dispatcher, Message message) {
		messageReceiver.onMessageReceived(dispatcher, message);
		
		// A receiver registered under ANY_MSG_TYPE never triggers an automatic reply, whatever the
		// incoming type.
		if(dispatcher instanceof Client && !MessageReceiver.ANY_MSG_TYPE.equals(acceptMessageType())
				&& message.getHead().getMsgType().endsWith(Client.REQ_TAG)){
			Client client=(Client)dispatcher;
			try {
				// If cloning fails, the trace is printed and no reply is sent.
				Message response=(Message)message.clone();
				buildResponseMessage(response);
				client.getSession().send(response);
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			
		}
	}
	
	/**
	 * 
	 * 根据收到的请求构建返回信息，用户可根据需要修改此处的实现方法。
	 * 
	 * @param request
	 */
	public void buildResponseMessage(Message request){
		buildCommonResponseMessage( request);
	}
	
	
	private void buildCommonResponseMessage(Message request){
		
		//清理消息体
		request.getBodies().clear();
		
		String msgType=request.getHead().getMsgType();
		// The type is cut at the first request tag and the response tag is appended. For example,
		// "LOGIN_REQ" becomes "LOGIN" + "_RSP" = "LOGIN_RSP".
		msgType=msgType.substring(0,msgType.indexOf(Client.REQ_TAG))+Client.RSP_TAG;
		request.getHead().setMsgType(msgType);
		
		//添加返回正常的信息体
		Body body=new Body();
		body.setName("RESULT");
		body.setAttribute("Value", "OK");
		body.setAttribute("ErrorCode", "0");
		request.getBodies().add(body);
	}

	@Override
	public Object acceptMessageType() {
		return messageReceiver.acceptMessageType();
	}

}
