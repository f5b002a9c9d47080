/*
 * Fills BindPhoneActivity's annotated fields with views looked up by id under a source view, which
 * defaults to the window's decor view. It also forwards login-button clicks to onClick through a
 * debouncing listener. unbind clears those fields and the listener and may run only once; a second
 * call throws IllegalStateException.
 */
package com.taldetec.dgt.activity.user;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldetec.dgt.R;
import com.taldetec.dgt.widgets.InputItemView;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View btnLoginView;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.viewUser = Utils.findRequiredViewAsType(source, R.id.view_user, "field 'viewUser'", InputItemView.class);
    target.viewPhoneCode = Utils.findRequiredViewAsType(source, R.id.view_phone_code, "field 'viewPhoneCode'", InputItemView.class);
    // A missing view or a wrong type fails here, at bind time, rather than later when the field is
    // used.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    // Kept so unbind can detach the click listener after the activity's field has been nulled.
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewUser = null;
    target.viewPhoneCode = null;
    target.btnLogin = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
