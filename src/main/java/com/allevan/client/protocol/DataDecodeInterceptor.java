/*
 * Lets raw received bytes be consumed before they are parsed into messages.
 */
package com.allevan.client.protocol;

/**
 * 
 * 收到的数据在解析成消息之前先交给拦截器；返回true表示数据已被拦截处理，不再解析。
 *
 */
public interface DataDecodeInterceptor {
	boolean onIntercept(byte[] data);
}
