/*
 * Splits a TCP byte stream into XML messages: each packet's bytes are appended to pending, every
 * frame that ends in the end tag is parsed into a Message, and the returned list is empty when no
 * tag was complete. The unterminated tail stays in pending for the next call, so bytes from two
 * connections fed to one instance would mix.
 */
package com.allevan.client.protocol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import net.sf.cindy.Buffer;
import net.sf.cindy.Packet;
import net.sf.cindy.Session;

/**
 * 
 * TCP是字节流：收到的数据先累积，每遇到一个&lt;/Message&gt;结尾就解析出一条消息，余下的留到下次。
 *
 */
public class TCPMessageDecoder extends MessageDecoder {
	private static final byte[] END = ProtocolXmlTool.END_TAG.getBytes(ProtocolXmlTool.UTF8);

	private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

	@Override
	public Object decode(Session session, Packet p) throws Exception {
		Buffer buffer = p.getContent();
		byte[] bs = new byte[buffer.remaining()];
		buffer.get(bs, 0, bs.length);
		// When the interceptor claims the bytes, the packet itself is returned and those bytes
		// never reach pending.
		if (this.dataDecodeInterceptor != null && this.dataDecodeInterceptor.onIntercept(bs)) {
			return p;
		}
		pending.write(bs, 0, bs.length);
		byte[] data = pending.toByteArray();
		List<int[]> frames = new ArrayList<int[]>();
		int start = 0;
		// Example: data "<Message>a</Message><Mess" finds the tag at 10, adds frame [0, 20) and
		// moves start to 20; the next search finds nothing, so "<Mess" is the tail.
		for (int end = indexOf(data, start); end >= 0; end = indexOf(data, start)) {
			frames.add(new int[] {start, end + END.length});
			start = end + END.length;
		}
		// Reset only after toByteArray has copied the bytes; rewriting the tail lets a tag split
		// across packets complete on a later call.
		pending.reset();
		pending.write(data, start, data.length - start);

		List<Message> msgs = new ArrayList<Message>();
		for (int[] frame : frames) {
			msgs.add(ProtocolXmlTool.parseToMessage(new ByteArrayInputStream(data, frame[0], frame[1] - frame[0])));
		}
		return msgs;
	}

	/**
	 * Scans from the given index and stops at data.length - END.length, so a partly received tag
	 * is not matched; returns the first full match or -1.
	 */
	private static int indexOf(byte[] data, int from) {
		outer:
		for (int i = from; i <= data.length - END.length; i++) {
			for (int j = 0; j < END.length; j++) {
				if (data[i + j] != END[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
