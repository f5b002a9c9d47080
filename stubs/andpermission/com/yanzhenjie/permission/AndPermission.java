// Small stand-in for AndPermission (com.yanzhenjie.permission) written for this project.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {

    public static Request with(Context context) {
        return new CheckRequest(context);
    }

    /**
     * start() 用 ContextCompat 检查权限：全部已授权调 @PermissionYes(code) 方法；
     * 否则（context 是 Activity 时）向系统申请未授权的，并把未授权的报给 @PermissionNo(code) 方法。
     */
    private static class CheckRequest implements Request {
        private final Context context;
        private int requestCode;
        private String[] permissions = new String[0];
        private Object callback;

        CheckRequest(Context context) {
            this.context = context;
        }

        @Override
        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        @Override
        public Request permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        @Override
        public Request callback(Object callback) {
            this.callback = callback;
            return this;
        }

        @Override
        public void start() {
            List<String> denied = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(p);
                }
            }
            if (denied.isEmpty()) {
                invoke(true, new ArrayList<>(Arrays.asList(permissions)));
                return;
            }
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, denied.toArray(new String[0]), requestCode);
            }
            // Unlike AndPermission, which reports to @PermissionNo only after the user answers the
            // system dialog, this stub reports the denied list immediately.
            invoke(false, denied);
        }

        private void invoke(boolean yes, List<String> list) {
            if (callback == null) {
                return;
            }
            for (Method m : callback.getClass().getMethods()) {
                PermissionYes y = m.getAnnotation(PermissionYes.class);
                PermissionNo n = m.getAnnotation(PermissionNo.class);
                if ((yes && y != null && y.value() == requestCode) || (!yes && n != null && n.value() == requestCode)) {
                    try {
                        m.setAccessible(true);
                        m.invoke(callback, list);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    return;
                }
            }
        }
    }
}
