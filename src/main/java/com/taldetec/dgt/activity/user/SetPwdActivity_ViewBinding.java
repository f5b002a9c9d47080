/*
 * Binds SetPwdActivity's two password inputs and submit button from a root view. Button clicks go
 * through a debouncing listener to the activity's no-argument onClick. unbind reverses the binding
 * once.
 */
package com.taldetec.dgt.activity.user;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldetec.dgt.R;
import com.taldetec.dgt.widgets.InputItemView;

public class SetPwdActivity_ViewBinding implements Unbinder {
    private SetPwdActivity target;



    /**
     * Binds against the window decor view, so the activity's layout must already be set.
     */
    public SetPwdActivity_ViewBinding(SetPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SetPwdActivity_ViewBinding(final SetPwdActivity target, View source) {
        this.target = target;

        target.viewPwd = Utils.findRequiredViewAsType(source, R.id.view_pwd, "field 'viewPwd'", InputItemView.class);
        target.viewAgainPwd = Utils.findRequiredViewAsType(source, R.id.view_again_pwd, "field 'viewAgainPwd'", InputItemView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        btnLoginClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is dropped because SetPwdActivity.onClick takes no argument.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Null-checking and clearing target makes a second unbind throw rather than repeat the
        // cleanup.
        SetPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPwd = null;
        target.viewAgainPwd = null;
        target.btnLogin = null;

        // Removing the listener drops its captured reference to the activity.
        btnLoginClickView.setOnClickListener(null);
        btnLoginClickView = null;
    }

    /**
     * Held only so unbind can detach the button's listener.
     */
    private View btnLoginClickView;
}
