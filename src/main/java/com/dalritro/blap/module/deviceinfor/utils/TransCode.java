/*
 * Static helpers that render bytes and ints as text.
 */
package com.dalritro.blap.module.deviceinfor.utils;

public class TransCode {


    /**
     * Each byte becomes "0x", two lowercase hex digits and a comma, so {10, -1} gives
     * "0x0a,0xff,". Null or empty input returns null.
     */
    public static String __bytesToHexString(byte[] pb) {
        StringBuilder strBuf = new StringBuilder("");
        if ((pb != null) && (pb.length > 0))
            for (byte aPb : pb) {
                strBuf.append("0x");
                String hex = Integer.toHexString(aPb & 0xFF);
                if (hex.length() < 2) strBuf.append(0);

                strBuf.append(hex);
                strBuf.append(",");
            }
        else {
            return null;
        }
        return strBuf.toString();
    }


    public static String __formatString(int _value) {

        StringBuilder sb = new StringBuilder();
        byte[] src = __intToByteArrayBigEndian(_value, 4);

        for (int i = src.length - 1; i >= 0; i--) {
            sb.append(src[i] & 0x000000ff);
            if (i > 0) { // 最后一段后不加点
                sb.append(".");
            }
        }
        return sb.toString();
    }

    public static byte[] __intToByteArrayBigEndian(int value, int _length) {
        byte[] b = new byte[_length];
        for (int i = 0; i < b.length; i++) {
            // Byte i takes bits from the top down, so with length 4, 0x12345678 gives
            // {0x12,0x34,0x56,0x78}. A shorter length keeps only the low-order bytes.
            int offset = (b.length - 1 - i) * 8;
            b[i] = (byte) ((value >>> offset) & 0xFF);
        }
        return b;
    }

}
