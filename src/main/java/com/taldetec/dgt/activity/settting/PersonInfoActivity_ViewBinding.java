/*
 * Binds PersonInfoActivity's annotated fields to views in its layout and routes clicks on eight of
 * them to its onClick; unbind reverses this. Each lookup is required, so a missing id or a view of
 * the wrong type fails while binding rather than later. The clickable views are also kept in
 * fields of this class so unbind can detach their listeners.
 */
package com.taldetec.dgt.activity.settting;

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
import com.suke.widget.SwitchButton;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which marks the bindings as cleared.
   */
  private PersonInfoActivity target;

  /**
   * Kept only so unbind can remove the click listeners set on these views.
   */
  private View rlHeaderView;
  private View viewNickNameView;
  private View viewPhoneView;
  private View viewVillageView;
  private View viewBirthdayView;
  private View viewGenderView;
  private View viewSignView;
  private View viewAddressManagerView;

  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // Looks views up in the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    // Clickable views are found as plain View, then cast into the field, so the same reference can
    // be stored for unbind.
    view = Utils.findRequiredView(source, R.id.rl_header, "field 'rlHeader' and method 'onClick'");
    target.rlHeader = Utils.castView(view, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    rlHeaderView = view;
    // ButterKnife's debouncing listener drops further clicks until the current one has been
    // handled; every listener here forwards to the single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.view_nick_name, "field 'viewNickName' and method 'onClick'");
    target.viewNickName = Utils.castView(view, R.id.view_nick_name, "field 'viewNickName'", OptionItemView.class);
    viewNickNameView = view;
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
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.sbSwitch = Utils.findRequiredViewAsType(source, R.id.sb_switch, "field 'sbSwitch'", SwitchButton.class);
    target.llIsOpen = Utils.findRequiredViewAsType(source, R.id.ll_is_open, "field 'llIsOpen'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.view_village, "field 'viewVillage' and method 'onClick'");
    target.viewVillage = Utils.castView(view, R.id.view_village, "field 'viewVillage'", OptionItemView.class);
    viewVillageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_birthday, "field 'viewBirthday' and method 'onClick'");
    target.viewBirthday = Utils.castView(view, R.id.view_birthday, "field 'viewBirthday'", OptionItemView.class);
    viewBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_gender, "field 'viewGender' and method 'onClick'");
    target.viewGender = Utils.castView(view, R.id.view_gender, "field 'viewGender'", OptionItemView.class);
    viewGenderView = view;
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
    view = Utils.findRequiredView(source, R.id.view_address_manager, "field 'viewAddressManager' and method 'onClick'");
    target.viewAddressManager = Utils.castView(view, R.id.view_address_manager, "field 'viewAddressManager'", OptionItemView.class);
    viewAddressManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonInfoActivity target = this.target;
    // A second call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity no longer holds references to its views.
    target.ivHeader = null;
    target.ivCover = null;
    target.rlHeader = null;
    target.rlSetting = null;
    target.viewNickName = null;
    target.viewPhone = null;
    target.titleTextView = null;
    target.sbSwitch = null;
    target.llIsOpen = null;
    target.viewVillage = null;
    target.viewBirthday = null;
    target.viewGender = null;
    target.viewSign = null;
    target.viewAddressManager = null;

    // Detaches each saved view's click listener, which otherwise still points at the activity,
    // then drops the view.
    rlHeaderView.setOnClickListener(null);
    rlHeaderView = null;
    viewNickNameView.setOnClickListener(null);
    viewNickNameView = null;
    viewPhoneView.setOnClickListener(null);
    viewPhoneView = null;
    viewVillageView.setOnClickListener(null);
    viewVillageView = null;
    viewBirthdayView.setOnClickListener(null);
    viewBirthdayView = null;
    viewGenderView.setOnClickListener(null);
    viewGenderView = null;
    viewSignView.setOnClickListener(null);
    viewSignView = null;
    viewAddressManagerView.setOnClickListener(null);
    viewAddressManagerView = null;
  }
}
