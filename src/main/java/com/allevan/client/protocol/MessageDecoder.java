/*
 * Base for packet decoders; it holds an optional interceptor that subclasses can offer raw data to
 * before parsing.
 */
package com.allevan.client.protocol;

import net.sf.cindy.PacketDecoder;

/**
 * 
 * 把收到的数据解析成消息列表（List&lt;Message&gt;）；被拦截器拦截的数据原样返回数据包。
 *
 */
public abstract class MessageDecoder implements PacketDecoder {
	protected DataDecodeInterceptor dataDecodeInterceptor;

	public void setDataDecodeInterceptor(DataDecodeInterceptor dataDecodeInterceptor) {
		this.dataDecodeInterceptor = dataDecodeInterceptor;
	}
}
