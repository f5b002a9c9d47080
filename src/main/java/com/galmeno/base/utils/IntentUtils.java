/*
 * Builds system intents and starts them from any context: a dial intent for a number and an
 * install intent for a downloaded APK. Both add FLAG_ACTIVITY_NEW_TASK, so a non-activity context
 * can start them.
 */
package com.galmeno.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class IntentUtils {

    /** Opens the dialer with the number. */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Hands the downloaded APK (sdcard/taldetec/apkName) to the system installer. */
    public static void installApk(Context context, String apkName, SdcardUtils sdcardUtils) {
        File apk = new File(sdcardUtils.getSDPATH() + "/taldetec", apkName);
        // The authority must match a FileProvider declared for the app, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".takephoto.fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant on the content URI lets the installer open the APK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
