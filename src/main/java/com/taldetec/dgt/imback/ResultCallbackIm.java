/*
 * Abstract ResultCallback base whose other() ignores its message, so subclasses need not handle
 * that case.
 */
package com.taldetec.dgt.imback;

import android.os.Message;

import com.taldetec.dgt.http.ResultCallback;

public abstract class ResultCallbackIm implements ResultCallback {

    @Override
    public void other(Message inputMessage) {

    }

}
