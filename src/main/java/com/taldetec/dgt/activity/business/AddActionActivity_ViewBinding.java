/*
 * Binds the views of AddActionActivity's layout onto the activity's fields. It also wires seven of
 * those views to the activity's onClick, which unbind later disconnects. Views with a click
 * handler are looked up, cast, kept in a field of this class and given a listener. The others are
 * only looked up by type. The constructor must run before unbind, and unbind may run only once per
 * binding.
 */
package com.taldetec.dgt.activity.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldetec.dgt.R;
import com.taldetec.dgt.widgets.ActionItemView;
import com.taldetec.dgt.widgets.ChooseActionTypeView;
import com.galmeno.base.view.BaseListView;

public class AddActionActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. Once it is null the bindings count as released,
   * which is why a second unbind throws.
   */
  private AddActionActivity target;

  /**
   * This field and the six View fields below hold each view that got a click listener, so unbind
   * can still reach them after the activity's own fields are nulled.
   */
  private View view2131296439;

  private View view2131296414;

  private View view2131296440;

  private View view2131296924;

  private View view2131296923;

  private View view2131296922;

  private View view2131296593;

  /**
   * Ids are searched under the window's decor view, so this works only once the activity's layout
   * is in place.
   */
  public AddActionActivity_ViewBinding(AddActionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddActionActivity_ViewBinding(final AddActionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing, and castView throws
    // when the view is not of the stated class, so a missing view stops binding at that point.
    view = Utils.findRequiredView(source, R.id.view_user_detail, "field 'viewUserDetail' and method 'onClick'");
    target.viewUserDetail = Utils.castView(view, R.id.view_user_detail, "field 'viewUserDetail'", ChooseActionTypeView.class);
    view2131296439 = view;
    // All seven listeners call the same onClick with the tapped view, so onClick has to tell the
    // sources apart by that view. The debouncing base drops taps repeated before the previous one
    // is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_user_link, "field 'viewUserLink' and method 'onClick'");
    target.viewUserLink = Utils.castView(view, R.id.view_user_link, "field 'viewUserLink'", ChooseActionTypeView.class);
    view2131296440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_no_detail, "field 'viewNoDetail' and method 'onClick'");
    target.viewNoDetail = Utils.castView(view, R.id.view_no_detail, "field 'viewNoDetail'", ChooseActionTypeView.class);
    view2131296414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are looked up and cast in one call. They need no field here,
    // since unbind has no listener to remove from them.
    target.rlEditContent = Utils.findRequiredViewAsType(source, R.id.rl_edit_content, "field 'rlEditContent'", BaseListView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_paragraph_title, "field 'tvAddParagraphTitle' and method 'onClick'");
    target.tvAddParagraphTitle = Utils.castView(view, R.id.tv_add_paragraph_title, "field 'tvAddParagraphTitle'", TextView.class);
    view2131296924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_paragraph_content, "field 'tvAddParagraphContent' and method 'onClick'");
    target.tvAddParagraphContent = Utils.castView(view, R.id.tv_add_paragraph_content, "field 'tvAddParagraphContent'", TextView.class);
    view2131296923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_paragraph_photo, "field 'tvAddParagraphPhoto' and method 'onClick'");
    target.tvAddParagraphPhoto = Utils.castView(view, R.id.tv_add_paragraph_photo, "field 'tvAddParagraphPhoto'", TextView.class);
    view2131296922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llEditUserDetailContain = Utils.findRequiredViewAsType(source, R.id.ll_edit_user_detail_contain, "field 'llEditUserDetailContain'", LinearLayout.class);
    target.llAddLine = Utils.findRequiredViewAsType(source, R.id.ll_add_line, "field 'llAddLine'", LinearLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", ActionItemView.class);
    target.viewLink = Utils.findRequiredViewAsType(source, R.id.view_link, "field 'viewLink'", ActionItemView.class);
    view = Utils.findRequiredView(source, R.id.iv_merchant_add, "field 'ivMerchantAdd' and method 'onClick'");
    target.ivMerchantAdd = Utils.castView(view, R.id.iv_merchant_add, "field 'ivMerchantAdd'", ImageView.class);
    view2131296593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local and nulled before clearing, so a repeat call finds null and
    // throws instead of clearing again.
    AddActionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewUserDetail = null;
    target.viewUserLink = null;
    target.viewNoDetail = null;
    target.rlEditContent = null;
    target.tvAddParagraphTitle = null;
    target.tvAddParagraphContent = null;
    target.tvAddParagraphPhoto = null;
    target.llEditUserDetailContain = null;
    target.llAddLine = null;
    target.tvNoData = null;
    target.llNoData = null;
    target.viewTitle = null;
    target.viewLink = null;
    target.ivMerchantAdd = null;

    // Detaching the listeners stops taps on these views from reaching the activity after
    // unbinding.
    view2131296439.setOnClickListener(null);
    view2131296439 = null;
    view2131296440.setOnClickListener(null);
    view2131296440 = null;
    view2131296414.setOnClickListener(null);
    view2131296414 = null;
    view2131296924.setOnClickListener(null);
    view2131296924 = null;
    view2131296923.setOnClickListener(null);
    view2131296923 = null;
    view2131296922.setOnClickListener(null);
    view2131296922 = null;
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
  }
}
