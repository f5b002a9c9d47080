/*
 * Dispatches messages whose what is SUCCESS or FAIL to the matching callback method, passing
 * msg.obj; it ignores all other message codes.
 */
package com.galmeno.base.utils;

import android.os.Handler;
import android.os.Message;

/**
 * Handler工具类，按消息类型分发成功/失败回调
 */
public class CommonHandler extends Handler {
    public static final int SUCCESS = 0x1001;  //访问成功
    public static final int FAIL = 0x1002;    //访问失败

    /**
     * This is never null, because the constructor replaces a null argument.
     */
    private HandlerCallback mHandlerCallback;

    interface HandlerCallback {
        void fail(Object msg);

        void success(Object msg);
    }

    public CommonHandler(HandlerCallback back) {
        // A null callback becomes an empty anonymous HandlerCallbackIm, so handleMessage never has
        // to check for null.
        this.mHandlerCallback = back == null ? new HandlerCallbackIm() {
        } : back;
    }

    public static abstract class HandlerCallbackIm implements HandlerCallback {
        @Override
        public void success(Object msg) {

        }

        @Override
        public void fail(Object msg) {


        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SUCCESS:
                mHandlerCallback.success(msg.obj);
                break;
            case FAIL:
                mHandlerCallback.fail(msg.obj);
                break;
            default:
                break;
        }

    }

}
