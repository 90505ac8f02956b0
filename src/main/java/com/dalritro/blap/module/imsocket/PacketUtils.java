/*
 * Reads big-endian values back out of a header, masking each byte with 0xff so negative bytes do
 * not spread sign bits.
 */
package com.dalritro.blap.module.imsocket;

/**
 * 读取 IM 包头的字段（大端）
 */
public class PacketUtils {

    /**
     * Example: bytes 00 00 27 11 at offset 12 give 10001; offset plus 3 must lie inside the array.
     */
    public static int bytesToInt(byte[] bytes, int offset) {
        return ((bytes[offset] & 0xff) << 24) | ((bytes[offset + 1] & 0xff) << 16)
                | ((bytes[offset + 2] & 0xff) << 8) | (bytes[offset + 3] & 0xff);
    }

    /**
     * 包头第 4、5 字节的 cmd
     */
    public static short bytesToCmd(byte[] bytes) {
        return (short) (((bytes[4] & 0xff) << 8) | (bytes[5] & 0xff));
    }
}
