/*
 * Requests permission to read contacts under code 1004 and passes the outcome from the annotated
 * handlers on to the callback supplied at construction.
 */
package com.galmeno.base.permission;

import android.content.Context;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.List;

public class ReadContactsRequest {
    private Context mContext;

    private PermissionCallback mCallback;

    public ReadContactsRequest(Context context, PermissionCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    public void request() {
        // Built and started in one chain with this object as listener; 1004 must match the
        // annotations below.
        AndPermission.with(mContext)
                .requestCode(1004)
                .permission("android.permission.READ_CONTACTS")
                .callback(this)
                .start();

    }

    @PermissionYes(1004)
    public void yes(List<String> grantPermissions) {
        // The callback is used without a null check, so it must have been supplied before the
        // result arrives.
        mCallback.onSuccessful();
    }

    @PermissionNo(1004)
    public void no(List<String> deniedPermissions) {
        mCallback.onFailure();
    }

    public interface PermissionCallback {
        void onSuccessful();

        void onFailure();
    }
}
