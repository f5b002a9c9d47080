/*
 * Returns the absolute path of the primary external storage directory, read again on each call.
 */
package com.galmeno.base.utils;

import android.os.Environment;

/**
 * 外部存储的路径.
 */
public class SdcardUtils {

    public String getSDPATH() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
