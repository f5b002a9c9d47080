package com.galmeno.base.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    /** Where downloads (the update package) go: sdcard/taldetec. */
    public static String getTempDownloadPath() {
        return getTempDownloadFile().getPath();
    }

    public static File getTempDownloadFile() {
        return new File(Environment.getExternalStorageDirectory(), "taldetec");
    }

    /** The app's own folder on the sdcard, named by its package. */
    public static String getPageNamePath(Context context) {
        return new File(Environment.getExternalStorageDirectory(), context.getPackageName()).getPath();
    }

    /** The file name at the end of a path or URL. */
    public static String getFileName(String path) {
        return path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
    }

    /** Bytes in the file or folder, 0 when it does not exist. */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** A size in bytes as B, KB, MB or GB text. */
    public static String getFolderSizeString(float size) {
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? (int) size + units[0] : String.format(Locale.CHINA, "%.2f%s", size, units[unit]);
    }

    /** Deletes the file, or the folder with all it holds. */
    public static void deleteFile(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
