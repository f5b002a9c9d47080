// Small stand-in for AndPermission (com.yanzhenjie.permission) written for this project.
package com.yanzhenjie.permission;

public interface Request {
    Request requestCode(int requestCode);

    Request permission(String... permissions);

    Request callback(Object callback);

    void start();
}
