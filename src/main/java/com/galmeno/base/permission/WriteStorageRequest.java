/*
 * Requests storage write and read under code 1003 and turns the library's annotated result into
 * onSuccessful() or onFailure() on the callback given to the constructor.
 */
package com.galmeno.base.permission;

import android.content.Context;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Request;

import java.util.List;

public class WriteStorageRequest {
    private Context mContext;

    private PermissionCallback mCallback;

    public WriteStorageRequest(Context context, PermissionCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    public void request() {
        Request request = AndPermission.with(mContext);
        // Must match @PermissionYes and @PermissionNo below, or the result reaches neither
        // handler.
        request.requestCode(1003);
        request.permission("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        // Registers this object as listener and starts the request; the outcome arrives later
        // through yes() or no().
        request.callback(this).start();
    }

    @PermissionYes(1003)
    public void yes(List<String> grantPermissions) {
        mCallback.onSuccessful();
    }

    @PermissionNo(1003)
    public void no(List<String> deniedPermissions) {
        // The denied list is dropped, so a partial refusal looks the same to the caller as a full
        // one.
        mCallback.onFailure();
    }

    public interface PermissionCallback {
        void onSuccessful();

        void onFailure();
    }
}
