/*
 * Asks for the same ten permissions as AppStartRequest, with CAMERA listed last, under the same
 * code 1009, and forwards the annotated yes/no result to a PermissionCallback. request() builds
 * and starts the request with this object as listener, and the library calls back yes() or no().
 * Unlike AppStartRequest, success is forwarded without logging.
 */
package com.galmeno.base.permission;

import android.content.Context;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Request;

import java.util.List;

public class CodeQRRequest {
    private Context mContext;

    /**
     * The qualified type is this class's own nested interface, not the like-named interface in the
     * other request classes.
     */
    private CodeQRRequest.PermissionCallback mCallback;

    public CodeQRRequest(Context context, CodeQRRequest.PermissionCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    public void request() {
        Request request = AndPermission.with(mContext);
        // Must match the value in @PermissionYes and @PermissionNo below, or neither handler
        // receives the result.
        request.requestCode(1009);
        request.permission("android.permission.ACCESS_NETWORK_STATE",
                "android.permission.CHANGE_WIFI_STATE",
                "android.permission.READ_PHONE_STATE",
                "android.permission.INTERNET",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_WIFI_STATE",
                "android.permission.CAMERA");
        request.callback(this).start();
    }

    @PermissionYes(1009)
    public void yes(List<String> grantPermissions) {
        // Reached only after the library reports the batch as granted; the granted list is not
        // passed on.
        mCallback.onSuccessful();
    }

    @PermissionNo(1009)
    public void no(List<String> deniedPermissions) {
        // A refusal is passed on without saying which permissions were denied.
        mCallback.onFailure();
    }

    public interface PermissionCallback {
        void onSuccessful();

        void onFailure();
    }
}
