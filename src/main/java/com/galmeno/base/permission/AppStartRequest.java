/*
 * Asks the user for ten permissions as one batch through AndPermission and passes the outcome on
 * to a PermissionCallback. request() builds the request with code 1009, registers this object as
 * the listener and starts it; the library then reports back through the method whose
 * @PermissionYes or @PermissionNo code matches. Both handlers call mCallback directly, so the
 * callback given to the constructor must be non-null before a result arrives.
 */
package com.galmeno.base.permission;

import android.content.Context;

import com.galmeno.base.utils.LogUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Request;

import java.util.List;

/**
 * 用于App运行
 *
 */
public class AppStartRequest {
    /**
     * Held for this object's lifetime, so an Activity passed in stays reachable as long as the
     * request object does.
     */
    private Context mContext;

    private PermissionCallback mCallback;

    public AppStartRequest(Context context, PermissionCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    public void request() {
        Request request = AndPermission.with(mContext);
        // This code links the request to yes() and no() below; changing it here without changing
        // their annotations leaves no handler for the result.
        request.requestCode(1009);
        request.permission("android.permission.ACCESS_NETWORK_STATE",
                "android.permission.CAMERA",
                "android.permission.CHANGE_WIFI_STATE",
                "android.permission.READ_PHONE_STATE",
                "android.permission.INTERNET",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_WIFI_STATE");
        // Registering this object as the callback is what lets the library find the annotated
        // methods below.
        request.callback(this).start();
    }

    @PermissionYes(1009)
    public void yes(List<String> grantPermissions) {
        // Logs a fixed marker, then reports success; the granted list itself is not passed on.
        LogUtil.logE("false--->");
        mCallback.onSuccessful();
    }

    @PermissionNo(1009)
    public void no(List<String> deniedPermissions) {
        // The denied list is dropped, so the caller learns only that the request failed, not which
        // permissions were refused.
        mCallback.onFailure();
    }

    public interface PermissionCallback {
        void onSuccessful();

        void onFailure();
    }
}
