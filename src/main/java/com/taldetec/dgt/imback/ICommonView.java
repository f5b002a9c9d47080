/*
 * Gives each CommonView callback here an empty body, so a subclass can override only the progress,
 * login, text, verification or failure hooks it needs while the rest are silently ignored.
 */
package com.taldetec.dgt.imback;

import android.content.Context;
import android.os.Message;

import com.galmeno.base.callback.CommonView;

// CommonView 的默认空实现
public class ICommonView implements CommonView {
    @Override
    public void hideProgress() {

    }

    @Override
    public void showProgress() {
    }

    @Override
    public void needUserLogin() {

    }

    @Override
    public void textCallback(CharSequence s,int start,int count,int inputsize) {

    }

    @Override
    public void verifyIsThough(boolean isThough) {

    }

    @Override
    public void clientVerify(Context context, int typeCode) {

    }

    @Override
    public void fail(Message inputMessage) {

    }
}
