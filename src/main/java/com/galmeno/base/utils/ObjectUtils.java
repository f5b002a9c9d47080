/*
 * Provides equality that tolerates null, and boxes primitive arrays element by element.
 */
package com.galmeno.base.utils;

public class ObjectUtils {

    public static boolean isEquals(Object actual, Object expected) {
        // Two nulls are equal, but a null actual against a non-null expected is not.
        return actual == expected || (actual != null && actual.equals(expected));
    }

    public static Long[] transformLongArray(long[] source) {
        // A null source throws NullPointerException.
        Long[] result = new Long[source.length];
        for (int i = 0; i < source.length; i++) {
            result[i] = source[i];
        }
        return result;
    }

    public static Integer[] transformIntArray(int[] source) {
        Integer[] result = new Integer[source.length];
        for (int i = 0; i < source.length; i++) {
            result[i] = source[i];
        }
        return result;
    }
}
