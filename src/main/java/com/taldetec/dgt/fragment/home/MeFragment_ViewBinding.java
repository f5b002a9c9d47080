/*
 * Binds MeFragment's view fields to the inflated layout and routes its seven clickable views to
 * MeFragment.onClick. The constructor looks up each id in the source view, casts it to the field's
 * type and assigns it. For clickable ids, it also installs a debouncing listener and keeps the
 * view, so unbind can detach that listener later. unbind clears every field and listener, so the
 * fragment no longer holds the view tree; it may run only once.
 */
package com.taldetec.dgt.fragment.home;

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

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which uses the null value to detect a second call.
   */
  private MeFragment target;

  /**
   * Clickable views are kept only so unbind can remove the listeners installed on them.
   */
  private View ivSettingView;
  private View tvSeeMapView;
  private View viewCircleView;
  private View viewIdentityView;
  private View viewPhoneView;
  private View viewSignView;
  private View viewActionView;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onClick'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    ivSettingView = view;
    // The debouncing listener ignores a tap that follows another too closely, so a quick double
    // tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click binding are found and cast in one step.
    target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvNickAddress = Utils.findRequiredViewAsType(source, R.id.tv_nick_address, "field 'tvNickAddress'", TextView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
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
    MeFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any later call.
    this.target = null;

    // Every bound field is cleared, so the fragment holds no views after unbind.
    target.ivSetting = null;
    target.rlSetting = null;
    target.ivHeader = null;
    target.ivCover = null;
    target.tvNickname = null;
    target.tvNickAddress = null;
    target.llUser = null;
    target.llShopAddress = null;
    target.tvAddress = null;
    target.tvSeeMap = null;
    target.viewCircle = null;
    target.viewIdentity = null;
    target.viewPhone = null;
    target.viewSign = null;
    target.viewAction = null;
    target.svMeList = null;

    // Listeners are detached so the views no longer reach the fragment through the anonymous
    // listeners that call target.onClick.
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
