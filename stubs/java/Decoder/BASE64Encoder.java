/*
 * Stands in for Decoder.BASE64Encoder (an outside Base64 helper): encodes bytes as standard
 * Base64 text, over java.util.Base64.
 */
package Decoder;

import java.util.Base64;

public class BASE64Encoder {

    public String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
