/*
 * Requests sending and reading SMS together under code 1001 and relays the annotated result to the
 * caller's PermissionCallback.
 */
package com.galmeno.base.permission;

import android.content.Context;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.List;

public class SendSmsRequest {
    private Context mContext;

    private PermissionCallback mCallback;

    public SendSmsRequest(Context context, PermissionCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    public void request() {
        // Both SMS permissions travel in one request; 1001 here must equal the code in the
        // annotations below.
        AndPermission.with(mContext).requestCode(1001).permission("android.permission.SEND_SMS", "android.permission.READ_SMS").callback(this).start();
    }

    @PermissionYes(1001)
    public void yes(List<String> grantPermissions) {
        // Success is reported for the pair; the granted list is not passed on.
        mCallback.onSuccessful();
    }

    @PermissionNo(1001)
    public void no(List<String> deniedPermissions) {
        mCallback.onFailure();
    }

    public interface PermissionCallback {
        void onSuccessful();

        void onFailure();
    }
}
