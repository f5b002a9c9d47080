/*
 * Requests the phone-call permission with code 1002 and turns the library's annotated yes/no
 * result into onSuccessful() or onFailure() on the callback given at construction.
 */
package com.galmeno.base.permission;

import android.content.Context;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.List;

public class CallPhoneRequest {
    private Context mContext;

    private PermissionCallback mCallback;

    public CallPhoneRequest(Context context, PermissionCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    public void request() {
        // The chain must end with start(); the code 1002 here has to match the annotations on
        // yes() and no().
        AndPermission.with(mContext)
                .requestCode(1002)
                .permission("android.permission.CALL_PHONE")
                .callback(this)
                .start();

    }

    @PermissionYes(1002)
    public void yes(List<String> grantPermissions) {
        mCallback.onSuccessful();
    }

    @PermissionNo(1002)
    public void no(List<String> deniedPermissions) {
        // The denied list is ignored; a refusal reaches the caller only as onFailure().
        mCallback.onFailure();
    }

    public interface PermissionCallback {
        void onSuccessful();

        void onFailure();
    }
}
