/*
 * Connects the views of the profile layout to UserInfomationActivity's fields and routes clicks on
 * seven views to its onClick, then undoes this in unbind. The constructor looks up each view by id
 * under source, casts it to the field's type, and for clickable views also keeps a private
 * reference and sets a DebouncingOnClickListener. unbind nulls the activity's view fields and then
 * removes those listeners through the kept references. It works only once, because target is
 * cleared first and a second call finds it null.
 */
package com.taldetec.dgt.activity.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldetec.dgt.R;
import com.taldetec.dgt.widgets.OptionItemView;

public class UserInfomationActivity_ViewBinding implements Unbinder {
  private UserInfomationActivity target;

  /**
   * Kept so unbind can detach the listeners after the activity's own fields have been nulled.
   */
  private View ivSettingView;
  private View tvSeeMapView;
  private View viewCircleView;
  private View viewIdentityView;
  private View viewPhoneView;
  private View viewSignView;
  private View viewActionView;

  public UserInfomationActivity_ViewBinding(UserInfomationActivity target) {
    // The one-argument form searches the window's decor view, so the content layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfomationActivity_ViewBinding(final UserInfomationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent; the text names the field and method for that
    // error.
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onClick'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    ivSettingView = view;
    // ButterKnife's debouncing listener drops a click that follows another too closely, then
    // forwards the view to onClick, whose switch on the id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are fetched and cast in one step and need no kept reference.
    target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvNickAddress = Utils.findRequiredViewAsType(source, R.id.tv_nick_address, "field 'tvNickAddress'", TextView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.llShopAddress = Utils.findRequiredViewAsType(source, R.id.ll_shop_address, "field 'llShopAddress'", RelativeLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_see_map, "field 'tvSeeMap' and method 'onClick'");
    target.tvSeeMap = Utils.castView(view, R.id.tv_see_map, "field 'tvSeeMap'", TextView.class);
    tvSeeMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_circle, "field 'viewCircle' and method 'onClick'");
    target.viewCircle = Utils.castView(view, R.id.view_circle, "field 'viewCircle'", OptionItemView.class);
    viewCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_identity, "field 'viewIdentity' and method 'onClick'");
    target.viewIdentity = Utils.castView(view, R.id.view_identity, "field 'viewIdentity'", OptionItemView.class);
    viewIdentityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_phone, "field 'viewPhone' and method 'onClick'");
    target.viewPhone = Utils.castView(view, R.id.view_phone, "field 'viewPhone'", OptionItemView.class);
    viewPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_sign, "field 'viewSign' and method 'onClick'");
    target.viewSign = Utils.castView(view, R.id.view_sign, "field 'viewSign'", OptionItemView.class);
    viewSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_action, "field 'viewAction' and method 'onClick'");
    target.viewAction = Utils.castView(view, R.id.view_action, "field 'viewAction'", OptionItemView.class);
    viewActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.svMeList = Utils.findRequiredViewAsType(source, R.id.sv_me_list, "field 'svMeList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserInfomationActivity target = this.target;
    // A second call throws here, since the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above holds even if a later step fails.
    this.target = null;

    target.ivSetting = null;
    target.rlSetting = null;
    target.ivHeader = null;
    target.tvNickname = null;
    target.tvNickAddress = null;
    target.llUser = null;
    target.ivCover = null;
    target.llShopAddress = null;
    target.tvAddress = null;
    target.tvSeeMap = null;
    target.viewCircle = null;
    target.viewIdentity = null;
    target.viewPhone = null;
    target.viewSign = null;
    target.viewAction = null;
    target.svMeList = null;

    // Listeners are removed so these views no longer call into the destroyed activity, and the
    // references are dropped afterwards.
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    tvSeeMapView.setOnClickListener(null);
    tvSeeMapView = null;
    viewCircleView.setOnClickListener(null);
    viewCircleView = null;
    viewIdentityView.setOnClickListener(null);
    viewIdentityView = null;
    viewPhoneView.setOnClickListener(null);
    viewPhoneView = null;
    viewSignView.setOnClickListener(null);
    viewSignView = null;
    viewActionView.setOnClickListener(null);
    viewActionView = null;
  }
}
