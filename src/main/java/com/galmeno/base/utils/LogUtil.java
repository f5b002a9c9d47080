/*
 * Logs under the tag dgt only while the public DEBUG flag is true; String.valueOf turns a null
 * message into the text null.
 */
package com.galmeno.base.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "dgt";
    public static boolean DEBUG = false;

    public static void logE(String msg) {
        if (DEBUG) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void logD(String msg) {
        if (DEBUG) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
