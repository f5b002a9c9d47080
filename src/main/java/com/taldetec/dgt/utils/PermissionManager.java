/*
 * Static helpers that check runtime permissions, start a permission request and show a dialog that
 * sends the user to this app's page in system settings. The check methods return true when
 * something is missing. The location and storage checks return true when either of their two
 * permissions is missing. No state is shared, so each method can be called on its own.
 */
package com.taldetec.dgt.utils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.taldetec.dgt.R;
import com.galmeno.base.utils.UIUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

public class PermissionManager {

    /**
     * Returns true when the permission has NOT been granted.
     */
    public static boolean isPermission(Context context, String permission) {
        return ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isLocationPermission(Context context) {
        // Either the fine or the coarse permission missing makes this true, so it returns false
        // only when both are granted.
        return isPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) || isPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean isReadAndWritePermission(Context context) {
        return isPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) || isPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean isReadPermission(Context context) {
        return isPermission(context, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Asks for each permission through RxPermissions with a subscriber whose body is empty, so the
     * caller gets back only the Disposable, which can end the subscription.
     */
    public static Disposable applyPermission(RxPermissions rxPermissions, String... permission) {
        return rxPermissions.requestEach(permission)
                .subscribe(
                        permission1 -> {
                        });
    }


    public static void noDisplay(Context mContext, String permissionName) {
        StringBuffer message = new StringBuffer();
        // The message is the app name, then the permission name, then a fixed prompt asking
        // whether to open the permission settings.
        message.append(UIUtils.getString(R.string.app_name)).append(permissionName);
        message.append("权限才能正常使用,是否去权限管理中设置权限");

        // Not cancelable, so back or an outside touch cannot close it and the user must pick a
        // button; the negative button only closes the dialog.
        new AlertDialog.Builder(mContext).setTitle("提示")
                .setMessage(message.toString()).setCancelable(false)
                .setNegativeButton("稍后设置", (dialog, which) -> {
                })
                .setPositiveButton("去设置", (dialog, which) -> {
                    // A "package:" URI with this app's package name opens this app's details page
                    // in system settings.
                    Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
                    mContext.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI));
                    dialog.dismiss();
                }).show();
    }

}
