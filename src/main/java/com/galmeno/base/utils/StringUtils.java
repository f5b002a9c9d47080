package com.galmeno.base.utils;

import java.util.List;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 列表元素用逗号连起来，null 为空串
     */
    public static String listToString(List<?> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (Object o : list) {
                if (sb.length() > 0) sb.append(",");
                sb.append(o);
            }
        }
        return sb.toString();
    }
}
