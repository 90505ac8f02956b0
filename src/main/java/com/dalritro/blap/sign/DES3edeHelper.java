/*
 * Encrypts and decrypts text with Triple DES in ECB mode with PKCS5 padding, and writes the
 * ciphertext as Base64 without line breaks. The static getDes and encrypt use the UTF-8 bytes of
 * YouRenSdkUtil.SIGNKEY as the key. An instance built with another key can use only decrypt, since
 * encryptText is private. Each call builds a new Cipher, so an instance keeps no cipher state
 * between calls.
 */
package com.dalritro.blap.sign;

import android.util.Base64;

import com.dalritro.blap.utils.YouRenSdkUtil;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES（DESede/ECB/PKCS5Padding）加解密，密文为 Base64；静态方法用 YouRenSdkUtil.SIGNKEY 作密钥
 */
public class DES3edeHelper {

    private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

    private final byte[] key;

    /**
     * @param key 密钥，取前 24 字节
     */
    public DES3edeHelper(byte[] key) {
        this.key = key;
    }

    public static String getDes(String text) throws Exception {
        return new DES3edeHelper(YouRenSdkUtil.SIGNKEY.getBytes(StandardCharsets.UTF_8)).encryptText(text);
    }

    /**
     * Same result as getDes.
     */
    public static String encrypt(String text) throws Exception {
        return getDes(text);
    }

    private Cipher getCipher(int mode) throws Exception {
        // DESedeKeySpec uses the first 24 bytes of the key and throws if there are fewer.
        SecretKey secretKey = SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, secretKey);
        return cipher;
    }

    private String encryptText(String text) throws Exception {
        // Padding rounds the UTF-8 input up to the next multiple of 8 bytes. For example, 5 bytes
        // of text give 8 bytes of ciphertext, which is 12 Base64 characters.
        byte[] bytes = getCipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * 解密失败时返回 "解密失败"
     */
    public String decrypt(String text) {
        try {
            // Any failure, such as bad Base64, a wrong key or bad padding, is caught and turned
            // into the fixed text. A caller therefore detects failure by comparing the result with
            // that string.
            byte[] bytes = getCipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "解密失败";
        }
    }
}
