/*
 * Decodes each datagram packet by copying its bytes and offering them to the optional interceptor,
 * which can claim them so the packet is returned untouched; otherwise the bytes are parsed into a
 * Message returned in a one-element list.
 */
package com.allevan.client.protocol;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import net.sf.cindy.Buffer;
import net.sf.cindy.Packet;
import net.sf.cindy.Session;

public class UDPMessageDecoder extends MessageDecoder {

	private Logger logger = Logger.getLogger("UDPMessageDecoder");
	
	@Override
	public Object decode(Session session, Packet p) throws Exception {
		Buffer buffer = p.getContent();
		
		// Reading all remaining bytes advances the buffer's position to its limit.
		byte[] bs = new byte[buffer.remaining()];
		buffer.get(bs, 0, bs.length);
		if(this.dataDecodeInterceptor != null) {
			boolean flag = this.dataDecodeInterceptor.onIntercept(bs);
			if(flag) {
				return p;
			}
		}
		return Arrays.asList(ProtocolXmlTool.parseToMessage(new ByteArrayInputStream(bs)));
	}

}
