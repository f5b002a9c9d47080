// Small stand-in for TakePhoto (com.jph.takephoto) written for this project.
package com.jph.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class PermissionManager {

    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED
    }

    private static final int REQUEST_CODE = 2000;

    /** 拍照需要相机权限；系统选择器不需要权限 */
    static String[] permissionsFor(Method method) {
        // Here only capture needs a permission, and only CAMERA; TakePhoto's own manager also asks
        // for storage write permission when capturing and picking.
        if ("onPickFromCapture".equals(method.getName())) {
            return new String[]{Manifest.permission.CAMERA};
        }
        return new String[0];
    }

    /** 未授权的权限会被申请，返回 WAIT，结果经 onRequestPermissionsResult 回来 */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        String[] needed = permissionsFor(method);
        if (needed.length == 0) {
            return TPermissionType.NOT_NEED;
        }
        List<String> missing = new ArrayList<>();
        for (String p : needed) {
            if (ContextCompat.checkSelfPermission(contextWrap.getActivity(), p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            return TPermissionType.GRANTED;
        }
        contextWrap.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        return TPermissionType.WAIT;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return TPermissionType.NOT_NEED;
        }
        if (grantResults.length == 0) {
            return TPermissionType.DENIED;
        }
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        return TPermissionType.GRANTED;
    }

    /** 授权后继续执行被拦下的调用；拒绝则提示并回调 takeFail */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (type == TPermissionType.GRANTED) {
            if (invokeParam != null) {
                try {
                    invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
                } catch (Exception e) {
                    listener.takeFail(null, String.valueOf(e.getCause() != null ? e.getCause() : e));
                }
            }
        } else if (type == TPermissionType.DENIED) {
            String msg = "没有相机权限";
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            listener.takeFail(null, msg);
        }
    }

    /** 应用自己的检查：读写存储有一项未授权即为 true（转给 com.taldetec.dgt.utils.PermissionManager） */
    public static boolean isReadAndWritePermission(Context context) {
        return com.taldetec.dgt.utils.PermissionManager.isReadAndWritePermission(context);
    }

    public static Disposable applyPermission(RxPermissions rxPermissions, String... permission) {
        return com.taldetec.dgt.utils.PermissionManager.applyPermission(rxPermissions, permission);
    }
}
