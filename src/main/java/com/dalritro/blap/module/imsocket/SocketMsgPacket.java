/*
 * Encodes the JSON as a UTF-8 body, builds a header whose totalLength counts header plus body
 * bytes, and copies both into one array.
 */
package com.dalritro.blap.module.imsocket;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 组装要发送的 IM 包：包头 + UTF-8 的 JSON；每个包有新的 seq（从 10001 开始递增）
 */
public class SocketMsgPacket {

    /**
     * Shared across threads, so concurrent callers each get a distinct seq; past Integer.MAX_VALUE
     * it wraps to negative values.
     */
    private static final AtomicInteger seqNum = new AtomicInteger(10000);

    public static byte[] socketSendBytes(short cmd, String json) {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        int seq = seqNum.incrementAndGet();
        // The length uses the encoded byte count, not String length: "{}" gives 2 bytes and
        // totalLength 22. Version and reserved values are the same for every packet.
        byte[] header = Packet.newInstance().packetHeader(Packet.HEADER_LENGTH + body.length, cmd,
                (short) 200, (short) 0, (short) 1, seq, 0);
        byte[] bytes = new byte[header.length + body.length];
        System.arraycopy(header, 0, bytes, 0, header.length);
        System.arraycopy(body, 0, bytes, header.length, body.length);
        return bytes;
    }
}
