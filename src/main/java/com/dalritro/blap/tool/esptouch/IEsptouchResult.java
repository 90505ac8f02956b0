package com.dalritro.blap.tool.esptouch;

import java.net.InetAddress;

/**
 * A cancelled result is not a valid device result, so check isCancelled before reading the BSSID
 * or address.
 */
public interface IEsptouchResult {
	/**
	 * 执行结果是否成功
	 *
	 * @return true 表示结果是成功的，false 表示结果是失败的
	 */
	boolean isSuc();

	/**
	 * 被取消的
	 *
	 * @return true 表示这是一个被取消的结果，false 表示这是一个有效的结果
	 */
	boolean isCancelled();

	/**
	 * Get the BSSID of AP which device is connected to
	 *
	 * @return 返回AP BSSID的值.
	 */
	String getBssid();

	/**
	 * Get the Inet address of device from which it send broadcast(get from UDP
	 * Package)
	 *
	 * @return 返回手机的 Inet address.
	 */
	InetAddress getInetAddress();

}
