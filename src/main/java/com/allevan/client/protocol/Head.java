/*
 * Header of a message: type and sequence number, both kept as strings and written as MsgType and
 * MsgSeq.
 */
package com.allevan.client.protocol;

/**
 * 
 * 消息头：消息类型（如LOGIN_REQ、LOGIN_RSP）和消息编号。
 *
 */
public class Head {
	private String msgType;
	private String msgSeq;

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getMsgSeq() {
		return msgSeq;
	}

	public void setMsgSeq(String msgSeq) {
		this.msgSeq = msgSeq;
	}
}
