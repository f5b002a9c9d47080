/*
 * Asks, during data initialisation, for storage, phone-state, outgoing-call and audio-recording
 * permissions under code 1008, and passes the library's annotated result on as onSuccessful() or
 * onFailure().
 */
package com.galmeno.base.permission;

import android.content.Context;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Request;

import java.util.List;

/**
 * 初始化数据时
 *
 */
public class InitRequest {
    private Context mContext;

    private PermissionCallback mCallback;

    public InitRequest(Context context, PermissionCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    public void request() {
        Request request = AndPermission.with(mContext);
        request.requestCode(1008);
        // All five permissions go out as one request, so the result covers the batch rather than
        // each permission.
        request.permission("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE",
                "android.permission.PROCESS_OUTGOING_CALLS",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO");
        request.callback(this).start();
    }

    @PermissionYes(1008)
    public void yes(List<String> grantPermissions) {
        // Forwards success; a null callback given to the constructor would throw here.
        mCallback.onSuccessful();
    }

    @PermissionNo(1008)
    public void no(List<String> deniedPermissions) {
        // The denied list is ignored, so the caller cannot tell which permission was refused.
        mCallback.onFailure();
    }

    public interface PermissionCallback {
        void onSuccessful();

        void onFailure();
    }
}
