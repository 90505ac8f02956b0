package com.dalritro.blap.module.imsocket;

/**
 * IM 长连接收到一个包（cmd、seq 为十进制文本，msg 为包体 JSON）
 */
public abstract class ResultIM {

    public abstract void received(String cmd, String seq, String msg);
}
