/*
 * Checked exception signalling that a response did not arrive in time.
 */
package com.allevan.client.exception;

/**
 * 请求在超时时间内没有收到响应（或发送失败）。
 */
public class RequestTimeOutException extends Exception {

	public RequestTimeOutException(String message) {
		super(message);
	}
}
