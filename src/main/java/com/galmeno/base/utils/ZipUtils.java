/*
 * Recognises gzip data by its leading magic bytes and inflates a whole gzip byte array in memory.
 */
package com.galmeno.base.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class ZipUtils {

    /** True when the bytes start with the gzip magic number. */
    public static boolean isBytesGZIPCompressed(byte[] bytes) {
        // Masking with 0xff compares the signed bytes as unsigned values; arrays of two bytes or
        // fewer are never reported as gzip.
        return bytes != null && bytes.length > 2
                && (bytes[0] & 0xff) == 0x1f && (bytes[1] & 0xff) == 0x8b;
    }

    public static byte[] unGzip(byte[] bytes) throws IOException {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // The loop ends when read returns -1 at end of stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
