/*
 * Wraps an activity so callers can open the dialer through IntentUtils.callPhone without passing a
 * context.
 */
package com.galmeno.base.utils;

import android.app.Activity;

public class PermissionHelper {
    private final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void callPhone(String phone) {
        IntentUtils.callPhone(activity, phone);
    }
}
