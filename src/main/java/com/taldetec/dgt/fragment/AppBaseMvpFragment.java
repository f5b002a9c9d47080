/*
 * Base for the app's MVP fragments: needUserLogin does nothing, and fail passes the message
 * unchanged to the base fragment.
 */
package com.taldetec.dgt.fragment;

import android.os.Message;

import com.galmeno.base.fragment.BaseMvpFragment;
import com.galmeno.base.presenter.BasePresenter;

public abstract class AppBaseMvpFragment<P extends BasePresenter> extends BaseMvpFragment<P> {


    @Override
    public void needUserLogin() {
    }
    @Override
    public void fail(Message message) {
        super.fail(message);
    }

}
