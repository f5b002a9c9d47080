package com.galmeno.base.utils;

/**
 * Reads an answer that the server sent enciphered with the session ticket. The cipher is not known here, and the
 * stand-in server never sends such answers, so this refuses them: the request then fails as a network error.
 */
public class CrcUtils {

    public static byte[] decipher(byte[] data, String ticket, int offset, int length) {
        throw new UnsupportedOperationException("enciphered answers are not supported");
    }
}
