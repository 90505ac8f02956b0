/*
 * Checks that getDes and encrypt give the same cipher text for one input, and that a helper built
 * from the SIGNKEY bytes decrypts that text back. A Base64 string that is not such cipher text
 * comes back as "解密失败" instead of throwing.
 */
package com.dalritro.blap.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.dalritro.blap.utils.YouRenSdkUtil;

import org.junit.Test;

/** 3DES with the sign key: what getDes/encrypt write, decrypt reads back; bad input gives "解密失败". */
public class DES3edeHelperTest {

    @Test
    public void roundTripWithTheSignKey() throws Exception {
        String cipher = DES3edeHelper.getDes("{\"account\":\"张三@example.com\"}");
        assertNotEquals("{\"account\":\"张三@example.com\"}", cipher);
        // Two separate calls give equal output, so encryption under this key is deterministic,
        // with no random IV.
        assertEquals(cipher, DES3edeHelper.encrypt("{\"account\":\"张三@example.com\"}"));
        DES3edeHelper helper = new DES3edeHelper(YouRenSdkUtil.SIGNKEY.getBytes());
        assertEquals("{\"account\":\"张三@example.com\"}", helper.decrypt(cipher));
        assertEquals("解密失败", helper.decrypt("bm90IGEgY2lwaGVy"));
    }
}
