package com.allevan.client.protocol;

import java.net.SocketAddress;

import net.sf.cindy.Buffer;
import net.sf.cindy.Packet;
import net.sf.cindy.PacketEncoder;
import net.sf.cindy.Session;
import net.sf.cindy.buffer.BufferFactory;
import net.sf.cindy.packet.DefaultPacket;

/**
 * 
 * 把消息编码成XML，byte[]原样发送；UDP时发往setAddress设置的地址。
 *
 */
public class MessageEncoder implements PacketEncoder {
	private volatile SocketAddress address;
	// Each thread's own last address, so concurrent sends to different peers keep theirs; a thread
	// that set none sends to the last address set.
	private final ThreadLocal<SocketAddress> threadAddress = new ThreadLocal<SocketAddress>();

	public void setAddress(SocketAddress address) {
		this.address = address;
		threadAddress.set(address);
	}

	@Override
	public Packet encode(Session session, Object obj) throws Exception {
		byte[] data = obj instanceof byte[] ? (byte[]) obj : ProtocolXmlTool.toBytes((Message) obj);
		Buffer buffer = BufferFactory.allocate(data.length);
		buffer.asByteBuffer().put(data);
		return new DefaultPacket(buffer, threadAddress.get() != null ? threadAddress.get() : address);
	}
}
