/*
 * Binds the views of a BusinessActionActivity layout to the activity's fields and routes clicks on
 * ten views to its single onClick(View). The constructor finds each view under a root view, casts
 * it to the field's type and assigns it. Every clickable view is also kept in a private field so
 * that unbind can detach its listener. unbind may run only once: it nulls the activity's sixteen
 * view fields, removes the ten listeners and drops its own references.
 */
package com.taldetec.dgt.activity.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldetec.dgt.R;
import com.galmeno.base.view.BaseListView;

public class BusinessActionActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is null after unbind, which is how unbind detects a second call.
   */
  private BusinessActionActivity target;

  /**
   * Each view field here holds one clickable view only so that unbind can clear its listener.
   * Eight of them are also assigned to activity fields; the last two are not.
   */
  private View view2131231153;

  private View view2131231480;

  private View view2131231508;

  private View view2131231587;

  private View view2131231926;

  private View view2131231492;

  private View view2131230788;

  private View view2131231735;

  private View view2131230780;

  private View view2131230779;

  public BusinessActionActivity_ViewBinding(BusinessActionActivity target) {
    // Searches from the window's decor view, so every id may sit anywhere in the activity's
    // window. The activity's content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A lookup throws IllegalStateException when an id is absent, and the quoted text names the
   * field or method affected. castView throws when the view has a different type, so the layout
   * and the activity's field types must agree.
   */
  public BusinessActionActivity_ViewBinding(final BusinessActionActivity target, View source) {
    this.target = target;

    View view;
    // lvBusinessAction is cast to BaseListView, so the layout must declare that class for this id.
    target.lvBusinessAction = Utils.findRequiredViewAsType(source, R.id.lv_business_action, "field 'lvBusinessAction'", BaseListView.class);
    // The local view is reused. It holds each clickable view just long enough to cast it, store it
    // and attach its listener.
    view = Utils.findRequiredView(source, R.id.ll_add_choose, "field 'llAddChoose' and method 'onClick'");
    target.llAddChoose = Utils.castView(view, R.id.ll_add_choose, "field 'llAddChoose'", LinearLayout.class);
    view2131231153 = view;
    // Every listener passes the clicked view to the same onClick, so the activity must tell the
    // views apart by id. DebouncingOnClickListener drops clicks that arrive before it re-enables
    // itself after the previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llHeaderLayout = Utils.findRequiredViewAsType(source, R.id.ll_header_layout, "field 'llHeaderLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_business_product_photo, "field 'ivBusinessProductPhoto' and method 'onClick'");
    target.ivBusinessProductPhoto = Utils.castView(view, R.id.iv_business_product_photo, "field 'ivBusinessProductPhoto'", ImageView.class);
    view2131231480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llTemplateOne = Utils.findRequiredViewAsType(source, R.id.ll_template_one, "field 'llTemplateOne'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_business_product_two_photo, "field 'ivBusinessProductTwoPhoto' and method 'onClick'");
    target.ivBusinessProductTwoPhoto = Utils.castView(view, R.id.iv_business_product_two_photo, "field 'ivBusinessProductTwoPhoto'", ImageView.class);
    view2131231508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_business_two_title, "field 'tvBusinessTwoTitle' and method 'onClick'");
    target.tvBusinessTwoTitle = Utils.castView(view, R.id.tv_business_two_title, "field 'tvBusinessTwoTitle'", TextView.class);
    view2131231587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike llTemplateOne, llTemplateTwo is cast to RelativeLayout, so the layout must declare it
    // as one.
    target.llTemplateTwo = Utils.findRequiredViewAsType(source, R.id.ll_template_two, "field 'llTemplateTwo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.business_template_three_content, "field 'businessTemplateThreeContent' and method 'onClick'");
    target.businessTemplateThreeContent = Utils.castView(view, R.id.business_template_three_content, "field 'businessTemplateThreeContent'", TextView.class);
    view2131231926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_business_start_time, "field 'tvBusinessStartTime' and method 'onClick'");
    target.tvBusinessStartTime = Utils.castView(view, R.id.tv_business_start_time, "field 'tvBusinessStartTime'", TextView.class);
    view2131231492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name tvBusinessEndtTime matches the activity's declaration as spelled. Renaming
    // either side breaks this assignment.
    view = Utils.findRequiredView(source, R.id.tv_business_end_time, "field 'tvBusinessEndtTime' and method 'onClick'");
    target.tvBusinessEndtTime = Utils.castView(view, R.id.tv_business_end_time, "field 'tvBusinessEndtTime'", TextView.class);
    view2131230788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_business_product_one_title, "field 'tvBusinessOneTitle' and method 'onClick'");
    target.tvBusinessOneTitle = Utils.castView(view, R.id.tv_business_product_one_title, "field 'tvBusinessOneTitle'", TextView.class);
    view2131231735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views are bound as fields only and get no click listener.
    target.llBusinessProductBottom = Utils.findRequiredViewAsType(source, R.id.ll_business_product_bottom, "field 'llBusinessProductBottom'", LinearLayout.class);
    target.llContainTemplateInfo = Utils.findRequiredViewAsType(source, R.id.ll_contain_template_info, "field 'llContainTemplateInfo'", LinearLayout.class);
    target.ivHeaderPhoto = Utils.findRequiredViewAsType(source, R.id.iv_header_photo, "field 'ivHeaderPhoto'", ImageView.class);
    target.tvSHBNick = Utils.findRequiredViewAsType(source, R.id.tvSHBNick, "field 'tvSHBNick'", TextView.class);
    // The save and preview views are click targets only, and the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.business_action_save, "method 'onClick'");
    view2131230780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.business_action_preview, "method 'onClick'");
    view2131230779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local before nulling this.target lets the rest of the method clear the
    // activity, while any later call sees null and throws.
    BusinessActionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvBusinessAction = null;
    target.llAddChoose = null;
    target.llHeaderLayout = null;
    target.ivBusinessProductPhoto = null;
    target.llTemplateOne = null;
    target.ivBusinessProductTwoPhoto = null;
    target.tvBusinessTwoTitle = null;
    target.llTemplateTwo = null;
    target.businessTemplateThreeContent = null;
    target.tvBusinessStartTime = null;
    target.tvBusinessEndtTime = null;
    target.tvBusinessOneTitle = null;
    target.llBusinessProductBottom = null;
    target.llContainTemplateInfo = null;
    target.ivHeaderPhoto = null;
    target.tvSHBNick = null;

    // Removing each listener stops the view from holding the anonymous listener, which captures
    // the activity. The reference is then dropped.
    view2131231153.setOnClickListener(null);
    view2131231153 = null;
    view2131231480.setOnClickListener(null);
    view2131231480 = null;
    view2131231508.setOnClickListener(null);
    view2131231508 = null;
    view2131231587.setOnClickListener(null);
    view2131231587 = null;
    view2131231926.setOnClickListener(null);
    view2131231926 = null;
    view2131231492.setOnClickListener(null);
    view2131231492 = null;
    view2131230788.setOnClickListener(null);
    view2131230788 = null;
    view2131231735.setOnClickListener(null);
    view2131231735 = null;
    view2131230780.setOnClickListener(null);
    view2131230780 = null;
    view2131230779.setOnClickListener(null);
    view2131230779 = null;
  }
}
