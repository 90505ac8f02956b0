/*
 * Passes one response from a receiving thread to a waiting sender through a latch of count one, so
 * each handler serves a single request.
 */
package com.allevan.client.handler;

import com.allevan.client.exception.RequestTimeOutException;
import com.allevan.client.protocol.Message;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 
 * 等待一个请求的响应：接收线程调用handleResponse，发送线程在waitForResponse中等待。
 *
 */
public class RspHandler {
	private final CountDownLatch received = new CountDownLatch(1);
	private volatile Message response;

	public void handleResponse(Message response) {
		// The response is stored before countDown, so the thread released from await reads it.
		this.response = response;
		received.countDown();
	}

	/**
	 * @param timeout 毫秒
	 */
	public Message waitForResponse(long timeout) throws RequestTimeOutException {
		try {
			if (received.await(timeout, TimeUnit.MILLISECONDS)) {
				return response;
			}
		} catch (InterruptedException e) {
			// Restores the interrupt flag, then reports the interruption as a timeout.
			Thread.currentThread().interrupt();
		}
		throw new RequestTimeOutException("no response in " + timeout + " ms");
	}
}
