package com.brimemex.supporting_modules.utils.security;

import java.io.IOException;

/**
 * Base64 data encoding (RFC 2045 alphabet) of byte arrays.
 */
public class Base64 {

    /**
     * @return the encoding on one line, without line breaks
     */
    public static String encodeBytes(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /**
     * @throws IOException when the input is not Base64
     */
    public static byte[] decode(byte[] encoded) throws IOException {
        try {
            return android.util.Base64.decode(encoded, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException("Not Base64: " + e.getMessage(), e);
        }
    }
}
