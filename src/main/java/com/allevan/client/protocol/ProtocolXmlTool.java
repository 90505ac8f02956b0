/*
 * Converts messages to and from XML. toBytes builds the text by concatenation, escaping values and
 * recursing into child bodies. parseToMessage runs SAX with a handler that tracks element depth,
 * reads the Head fields, and turns every other element at depth 2 or deeper into a Body.
 */
package com.allevan.client.protocol;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
 * 消息与XML之间的转换。格式：
 * &lt;Message&gt;&lt;Head&gt;&lt;MsgType&gt;LOGIN_REQ&lt;/MsgType&gt;&lt;MsgSeq&gt;1&lt;/MsgSeq&gt;&lt;/Head&gt;
 * 其后每个消息体一个元素（名称、属性、文本、子元素），如 &lt;RESULT Value="OK" ErrorCode="0"/&gt;&lt;/Message&gt;
 *
 */
public class ProtocolXmlTool {
	static final String END_TAG = "</Message>";
	static final Charset UTF8 = Charset.forName("UTF-8");

	public static Message parseToMessage(InputStream in) throws SAXException {
		MessageHandler handler = new MessageHandler();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			try {
				// Refusing DOCTYPE declarations keeps the parser from resolving entities; parsers
				// that lack the feature throw SAXNotRecognizedException, which is ignored.
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (SAXNotRecognizedException e) {
				// Android's own parser has no such feature and never loads external entities.
			}
			factory.newSAXParser().parse(in, handler);
		} catch (IOException e) {
			throw new SAXException(e);
		} catch (ParserConfigurationException e) {
			throw new SAXException(e);
		}
		return handler.message;
	}

	static byte[] toBytes(Message message) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Message><Head>");
		xml.append("<MsgType>").append(escape(message.getHead().getMsgType())).append("</MsgType>");
		xml.append("<MsgSeq>").append(escape(message.getHead().getMsgSeq())).append("</MsgSeq></Head>");
		appendBodies(xml, message.getBodies());
		return xml.append(END_TAG).toString().getBytes(UTF8);
	}

	private static void appendBodies(StringBuilder xml, List<Body> bodies) {
		if (bodies == null) {
			return;
		}
		for (Body body : bodies) {
			// Every body gets an explicit end tag, even when empty, e.g. <RESULT
			// Value="OK"></RESULT>.
			xml.append('<').append(body.name);
			for (Map.Entry<String, String> attribute : body.attributes.entrySet()) {
				xml.append(' ').append(attribute.getKey()).append("=\"").append(escape(attribute.getValue())).append('"');
			}
			// Null text becomes empty, and text is written before any children.
			xml.append('>').append(escape(body.getText()));
			appendBodies(xml, body.getChildren());
			xml.append("</").append(body.name).append('>');
		}
	}

	private static String escape(String s) {
		if (s == null) {
			return "";
		}
		// & is replaced first; done last, "<" would become "&lt;" and then "&amp;lt;".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * Builds one Message from SAX events; depth counts open elements, with the root at 1 and Head
	 * and top-level bodies at 2.
	 */
	private static class MessageHandler extends DefaultHandler {
		final Message message = new Message();
		private final Deque<Body> bodies = new ArrayDeque<Body>();
		private final Deque<StringBuilder> texts = new ArrayDeque<StringBuilder>();
		private int depth;
		private boolean inHead;

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) {
			depth++;
			// One buffer per open element keeps a child's text out of its parent's.
			texts.push(new StringBuilder());
			// Head counts only as a direct child of the root, e.g. <Message><Head><MsgType> puts
			// MsgType at depth 3.
			if (depth == 2 && "Head".equals(qName)) {
				inHead = true;
			}
			if (inHead || depth < 2) {
				return;
			}
			Body body = new Body();
			body.setName(qName);
			for (int i = 0; i < attributes.getLength(); i++) {
				body.setAttribute(attributes.getQName(i), attributes.getValue(i));
			}
			// The innermost open body is the parent; if none is open, the body is top-level.
			Body parent = bodies.peek();
			if (parent == null) {
				message.getBodies().add(body);
			} else {
				if (parent.getChildren() == null) {
					parent.setChildren(new ArrayList<Body>());
				}
				parent.getChildren().add(body);
			}
			bodies.push(body);
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			// SAX may split one text run into several calls, so the chunks are appended.
			texts.peek().append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			String text = texts.pop().toString();
			if (inHead) {
				// At depth 2 this is Head's own closing tag; deeper tags are header fields, and
				// unknown ones are dropped.
				if (depth == 2) {
					inHead = false;
				} else if ("MsgType".equals(qName)) {
					message.getHead().setMsgType(text);
				} else if ("MsgSeq".equals(qName)) {
					message.getHead().setMsgSeq(text);
				}
			} else if (depth >= 2) {
				Body body = bodies.pop();
				// Whitespace-only text, such as indentation, leaves text null; other text is kept
				// untrimmed.
				if (text.trim().length() > 0) {
					body.setText(text);
				}
			}
			// Decremented last, so the checks above still see the closing element's level.
			depth--;
		}
	}
}
