package com.taldetec.dgt.utils;

import java.io.File;

public class FileUtil {

    /**
     * 文件字节数，文件不存在时为 0。
     */
    public static long getFileSize(File file) {
        return file != null && file.exists() ? file.length() : 0;
    }

    /**
     * 判断文件大小是否在限制内。
     *
     * @param len  文件字节数
     * @param size 上限
     * @param unit 上限的单位：B、K、M、G
     */
    public static boolean checkFileSizeIsLimit(long len, long size, String unit) {
        double fileSize;
        switch (unit == null ? "B" : unit.toUpperCase()) {
            case "K":
                fileSize = (double) len / 1024;
                break;
            case "M":
                fileSize = (double) len / (1024 * 1024);
                break;
            case "G":
                fileSize = (double) len / (1024 * 1024 * 1024);
                break;
            default:
                fileSize = len;
                break;
        }
        return fileSize <= size;
    }
}
