/*
 * Computes the MD5 digest of UTF-8 text and returns it as lowercase hexadecimal.
 */
package com.dalritro.blap.sign;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名工具
 */
public class SignUtils {

    /**
     * UTF-8 文本的 MD5，小写十六进制
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0..255, so -1 prints as "ff". Each
                // byte gives two digits, which makes 32 characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this branch is rethrown as an unchecked
            // exception and callers need not handle it.
            throw new IllegalStateException(e);
        }
    }
}
