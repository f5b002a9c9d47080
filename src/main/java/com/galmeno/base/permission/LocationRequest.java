/*
 * Requests fine and coarse location together under code 1006 and relays the annotated yes/no
 * result from AndPermission to the stored PermissionCallback.
 */
package com.galmeno.base.permission;

import android.content.Context;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Request;

import java.util.List;

public class LocationRequest {
    private Context mContext;

    private PermissionCallback mCallback;

    public LocationRequest(Context context, PermissionCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    public void request() {
        Request request = AndPermission.with(mContext);
        // Code 1006 links this request to yes() and no(); the number must stay in step with their
        // annotations.
        request.requestCode(1006);
        request.permission("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
        request.callback(this).start();
    }

    @PermissionYes(1006)
    public void yes(List<String> grantPermissions) {
        // The granted list is not inspected, so success is reported for the batch as a whole.
        mCallback.onSuccessful();
    }

    @PermissionNo(1006)
    public void no(List<String> deniedPermissions) {
        // Only the fact of refusal reaches the caller; the denied list is dropped.
        mCallback.onFailure();
    }

    public interface PermissionCallback {
        void onSuccessful();

        void onFailure();
    }
}
