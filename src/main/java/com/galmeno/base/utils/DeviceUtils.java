/*
 * Reads the app's own versionName from the package manager and falls back to an empty string when
 * the package lookup fails.
 */
package com.galmeno.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceUtils {

    /** The app's versionName, "" when it can't be read. */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
