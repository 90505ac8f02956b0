/*
 * Stands in for com.tutk.IOTC.Packet (the camera robots' P2P SDK, a device link): little-endian
 * ints in IOCtrl payloads.
 */
package com.tutk.IOTC;

public class Packet {

    public static byte[] intToByteArray_Little(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static int byteArrayToInt_Little(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16
                | (data[offset + 3] & 0xFF) << 24;
    }
}
