/*
 * Requests the phone-state permission alone under code 1005 and converts the library's yes/no
 * callback into onSuccessful() or onFailure() on the stored callback.
 */
package com.galmeno.base.permission;

import android.content.Context;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Request;

import java.util.List;

public class ReadPhoneStateRequest {
    private Context mContext;

    private PermissionCallback mCallback;

    public ReadPhoneStateRequest(Context context, PermissionCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    public void request() {
        Request request = AndPermission.with(mContext);
        // Same code as in the annotations below; a mismatch would leave no handler for the result.
        request.requestCode(1005);
        request.permission("android.permission.READ_PHONE_STATE");
        // Starting the request hands control to the library, which later calls yes() or no().
        request.callback(this).start();
    }

    @PermissionYes(1005)
    public void yes(List<String> grantPermissions) {
        mCallback.onSuccessful();
    }

    @PermissionNo(1005)
    public void no(List<String> deniedPermissions) {
        // Refusal is reported without the list of denied permissions.
        mCallback.onFailure();
    }

    public interface PermissionCallback {
        void onSuccessful();

        void onFailure();
    }
}
