/*
 * Requests storage write, camera and storage read together under code 1007 and forwards the
 * annotated yes/no result to the stored PermissionCallback.
 */
package com.galmeno.base.permission;

import android.content.Context;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.List;

public class WriteStorageCamRequest {
    private Context mContext;

    private PermissionCallback mCallback;

    public WriteStorageCamRequest(Context context, PermissionCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    public void request() {
        // All three permissions go in one batch; the code 1007 ties this call to yes() and no().
        AndPermission.with(mContext).requestCode(1007).permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA","android.permission.READ_EXTERNAL_STORAGE").callback(this).start();
    }

    @PermissionYes(1007)
    public void yes(List<String> grantPermissions) {
        // The granted list is not passed on; the callback is called without a null check.
        mCallback.onSuccessful();
    }

    @PermissionNo(1007)
    public void no(List<String> deniedPermissions) {
        // The caller learns only that the batch was refused, not which permission.
        mCallback.onFailure();
    }

    public interface PermissionCallback {
        void onSuccessful();

        void onFailure();
    }
}
