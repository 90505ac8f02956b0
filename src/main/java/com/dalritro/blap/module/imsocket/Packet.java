/*
 * Writes the 20-byte header with ByteBuffer, whose default big-endian order puts each value's
 * highest byte first; the fields take 4+2+2+2+2+4+4 = 20 bytes, which places seq at offset 12.
 */
package com.dalritro.blap.module.imsocket;

import java.nio.ByteBuffer;

/**
 * IM 包头（20 字节，大端）：总长度、cmd、版本、两个保留字段、seq、保留字段
 */
public class Packet {

    public static final int HEADER_LENGTH = 20;

    public static Packet newInstance() {
        return new Packet();
    }

    /**
     * @param totalLength 包的总长度（含包头）
     */
    public byte[] packetHeader(int totalLength, short cmd, short version, short reserved1, short reserved2, int seq, int reserved3) {
        // A 30-byte body needs totalLength 50, the sum SocketMsgPacket passes in.
        return ByteBuffer.allocate(HEADER_LENGTH)
                .putInt(totalLength)
                .putShort(cmd)
                .putShort(version)
                .putShort(reserved1)
                .putShort(reserved2)
                .putInt(seq)
                .putInt(reserved3)
                .array();
    }
}
