/*
 * Checks text for null or zero length, and joins a list with commas by passing each item to
 * StringBuilder.append.
 */
package com.galmeno.base.utils;

import java.util.List;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** The items joined with ",", "" for no list. */
    public static String listToString(List<?> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (Object item : list) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                // A null item prints as null, so a list of 1 and null gives 1,null.
                sb.append(item);
            }
        }
        return sb.toString();
    }
}
