package com.allevan.client.protocol;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 消息：一个消息头和若干消息体。
 *
 */
public class Message implements Cloneable {
	private Head head = new Head();
	private List<Body> bodies = new ArrayList<Body>();

	public Head getHead() {
		return head;
	}

	public List<Body> getBodies() {
		return bodies;
	}

	/**
	 * The copy has its own head and body list; the bodies themselves are shared.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		Message copy = (Message) super.clone();
		copy.head = new Head();
		copy.head.setMsgType(head.getMsgType());
		copy.head.setMsgSeq(head.getMsgSeq());
		copy.bodies = new ArrayList<Body>(bodies);
		return copy;
	}
}
