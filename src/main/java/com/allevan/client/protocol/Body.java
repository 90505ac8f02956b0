/*
 * Node of the XML message tree; ProtocolXmlTool reads name and attributes directly, and writes
 * attributes in insertion order.
 */
package com.allevan.client.protocol;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 消息体：一个XML元素，有名称、属性、文本和子消息体。
 *
 */
public class Body {
	String name;
	final Map<String, String> attributes = new LinkedHashMap<String, String>();
	private String text;
	/**
	 * Stays null for a leaf; both the parser and the writer treat null as no children.
	 */
	private List<Body> children;

	public void setName(String name) {
		this.name = name;
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public List<Body> getChildren() {
		return children;
	}

	public void setChildren(List<Body> children) {
		this.children = children;
	}
}
