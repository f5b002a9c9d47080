/*
 * Connects SettingActivity to its layout: each required view is looked up under the source root,
 * cast, and stored in the activity's field, and seven of them get a click listener that forwards
 * to SettingActivity.onClick(View). Views with a listener are also kept here so unbind can detach
 * it later. The email, QQ, logout and log-off views are stored without a listener, while the
 * privacy-policy view has a listener but no field. unbind may run once; it clears every field and
 * listener it set and throws if called again.
 */
package com.taldetec.dgt.activity.settting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldetec.dgt.R;
import com.taldetec.dgt.widgets.OptionItemView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is also how a second unbind is
   * detected.
   */
  private SettingActivity target;

  /**
   * Holds the message row so its listener can be removed in unbind; the other view fields below
   * play the same role for their rows.
   */
  private View view7f08037e;

  private View view7f080377;

  private View view7f080370;

  private View view7f08038c;

  private View view7f080375;

  private View view7f080394;

  private View view7f080389;

  /**
   * Uses the window's decor view as the search root, so the layout must already be in the window.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is not found under source, so
    // a layout missing this row fails at bind time.
    view = Utils.findRequiredView(source, R.id.view_message, "field 'viewMessage' and method 'onClick'");
    target.viewMessage = Utils.castView(view, R.id.view_message, "field 'viewMessage'", OptionItemView.class);
    view7f08037e = view;
    // The debouncing listener ignores a repeat tap that arrives while the previous one is still
    // being handled, then passes the tapped view so onClick can tell rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_feedback, "field 'viewFeedback' and method 'onClick'");
    target.viewFeedback = Utils.castView(view, R.id.view_feedback, "field 'viewFeedback'", OptionItemView.class);
    view7f080377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a listener; SettingActivity attaches the copy-on-tap handlers itself.
    target.viewEmail = Utils.findRequiredViewAsType(source, R.id.view_email, "field 'viewEmail'", OptionItemView.class);
    target.viewQq = Utils.findRequiredViewAsType(source, R.id.view_qq, "field 'viewQq'", OptionItemView.class);
    view = Utils.findRequiredView(source, R.id.view_agreement, "field 'viewAgreement' and method 'onClick'");
    target.viewAgreement = Utils.castView(view, R.id.view_agreement, "field 'viewAgreement'", OptionItemView.class);
    view7f080370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_rule, "field 'viewRule' and method 'onClick'");
    target.viewRule = Utils.castView(view, R.id.view_rule, "field 'viewRule'", OptionItemView.class);
    view7f08038c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_version, "field 'viewVersion' and method 'onClick'");
    target.viewVersion = Utils.castView(view, R.id.view_version, "field 'viewVersion'", OptionItemView.class);
    view7f080394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_clear_cache, "field 'viewClearCache' and method 'onClick'");
    target.viewClearCache = Utils.castView(view, R.id.view_clear_cache, "field 'viewClearCache'", OptionItemView.class);
    view7f080375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No listener here: the logout and log-off buttons get theirs in SettingActivity.setListener.
    target.tvLoginOut = Utils.findRequiredViewAsType(source, R.id.tv_login_out, "field 'tvLoginOut'", TextView.class);
    target.tvLogOffUser = Utils.findRequiredViewAsType(source, R.id.tv_log_off_user, "field 'tvLogOffUser'", TextView.class);
    // Only the listener is bound for this row, since SettingActivity declares no field for it.
    view = Utils.findRequiredView(source, R.id.view_privacy_policy, "method 'onClick'");
    view7f080389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Reading into a local and nulling this.target first makes a second call fail with
    // IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewMessage = null;
    target.viewFeedback = null;
    target.viewEmail = null;
    target.viewQq = null;
    target.viewAgreement = null;
    target.viewRule = null;
    target.viewVersion = null;
    target.viewClearCache = null;
    target.tvLoginOut = null;
    target.tvLogOffUser = null;

    // Detaching listeners drops their references to the activity, and nulling the fields lets the
    // views be released with it.
    view7f08037e.setOnClickListener(null);
    view7f08037e = null;
    view7f080377.setOnClickListener(null);
    view7f080377 = null;
    view7f080370.setOnClickListener(null);
    view7f080370 = null;
    view7f08038c.setOnClickListener(null);
    view7f08038c = null;
    view7f080394.setOnClickListener(null);
    view7f080394 = null;
    view7f080375.setOnClickListener(null);
    view7f080375 = null;
    view7f080389.setOnClickListener(null);
    view7f080389 = null;
  }
}
