/*
 * Binds LoginActivity's views and click handlers from a root view, and undoes that binding on
 * unbind. The constructor looks up each required view by id, stores it into the activity's fields,
 * and gives eight clickable views a debouncing listener. Each of those listeners forwards every
 * click to the single target.onClick(View), so the activity must tell the sources apart by view
 * id. The eight views are also kept in private fields here so unbind can detach their listeners.
 * unbind clears the activity's fields and can succeed only once.
 */
package com.taldetec.dgt.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldetec.dgt.R;
import com.taldetec.dgt.widgets.InputItemView;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * Convenience constructor that binds against the activity's window decor view, so the content
     * view must already be set or the required lookups fail.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each Utils.findRequired call throws if the id is absent from source, and the quoted string
     * names the field or method in that error; castView and findRequiredViewAsType also fail when
     * the view is not of the given class.
     */
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        target.viewPasswordLogin = Utils.findRequiredView(source, R.id.view_password_login, "field 'viewPasswordLogin'");
        View view;
        view = Utils.findRequiredView(source, R.id.ll_password_login, "field 'llPasswordLogin' and method 'onClick'");
        target.llPasswordLogin = Utils.castView(view, R.id.ll_password_login, "field 'llPasswordLogin'", LinearLayout.class);
        // Kept only so unbind can remove this listener later; the same pattern repeats for each
        // clickable view below.
        passwordLoginClickView = view;
        // The debouncing listener suppresses rapid repeat clicks before handing the view on to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvMessageLogin = Utils.findRequiredViewAsType(source, R.id.tv_message_login, "field 'tvMessageLogin'", TextView.class);
        target.viewMessageLogin = Utils.findRequiredView(source, R.id.view_message_login, "field 'viewMessageLogin'");
        view = Utils.findRequiredView(source, R.id.ll_message_login, "field 'llMessageLogin' and method 'onClick'");
        target.llMessageLogin = Utils.castView(view, R.id.ll_message_login, "field 'llMessageLogin'", LinearLayout.class);
        messageLoginClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.viewUser = Utils.findRequiredViewAsType(source, R.id.view_user, "field 'viewUser'", InputItemView.class);
        target.viewPwd = Utils.findRequiredViewAsType(source, R.id.view_pwd, "field 'viewPwd'", InputItemView.class);
        view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onClick'");
        target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
        forgetPasswordClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        loginClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wechart_login, "field 'llWechartLogin' and method 'onClick'");
        target.llWechartLogin = Utils.castView(view, R.id.ll_wechart_login, "field 'llWechartLogin'", LinearLayout.class);
        wechartLoginClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_agreement, "field 'llAgreement' and method 'onClick'");
        target.llAgreement = Utils.castView(view, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
        agreementLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.viewPhoneCode = Utils.findRequiredViewAsType(source, R.id.view_phone_code, "field 'viewPhoneCode'", InputItemView.class);
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
        // The agreement and privacy text views have no activity field; they are bound for their
        // click only, so the view reference lives solely in this binding.
        view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
        agreementTextClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
        privacyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local first lets the method null the member before clearing the
        // fields, so a second unbind call hits the check below and throws instead of running
        // twice.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields drops its references to the view tree after
        // unbinding.
        target.viewPasswordLogin = null;
        target.llPasswordLogin = null;
        target.tvMessageLogin = null;
        target.viewMessageLogin = null;
        target.llMessageLogin = null;
        target.viewUser = null;
        target.viewPwd = null;
        target.tvForgetPassword = null;
        target.btnLogin = null;
        target.llWechartLogin = null;
        target.llAgreement = null;
        target.viewPhoneCode = null;
        target.ivCheck = null;

        // Each anonymous listener captures target, so removing it from the view stops the view
        // from keeping the activity reachable and stops clicks reaching it after unbind.
        passwordLoginClickView.setOnClickListener(null);
        passwordLoginClickView = null;
        messageLoginClickView.setOnClickListener(null);
        messageLoginClickView = null;
        forgetPasswordClickView.setOnClickListener(null);
        forgetPasswordClickView = null;
        loginClickView.setOnClickListener(null);
        loginClickView = null;
        wechartLoginClickView.setOnClickListener(null);
        wechartLoginClickView = null;
        agreementLayoutClickView.setOnClickListener(null);
        agreementLayoutClickView = null;
        agreementTextClickView.setOnClickListener(null);
        agreementTextClickView = null;
        privacyClickView.setOnClickListener(null);
        privacyClickView = null;
    }

    /**
     * Set in the constructor and cleared in unbind; unbind dereferences them without checks, so it
     * relies on the constructor having completed.
     */
    private View passwordLoginClickView;
    private View messageLoginClickView;
    private View forgetPasswordClickView;
    private View loginClickView;
    private View wechartLoginClickView;
    private View agreementLayoutClickView;
    private View agreementTextClickView;
    private View privacyClickView;
}
