// Small stand-in for TakePhoto (com.jph.takephoto) written for this project.
package com.jph.takephoto.model;

import java.lang.reflect.Method;

/** 一次被权限拦下的 TakePhoto 调用：目标对象、方法、参数 */
public class InvokeParam {

    private final Object proxy;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object proxy, Method method, Object[] args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    public Object getProxy() {
        return proxy;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
