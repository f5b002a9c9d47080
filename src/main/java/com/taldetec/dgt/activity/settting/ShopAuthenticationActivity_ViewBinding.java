/*
 * Connects ShopAuthenticationActivity's annotated fields and click handler to its layout: the
 * constructor finds each required view by id, stores it in the target's field, and gives the
 * location row and the add-photo text a debounced listener that forwards to onClick. unbind
 * reverses this by clearing the fields and both listeners, and may be called only once.
 */
package com.taldetec.dgt.activity.settting;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldetec.dgt.R;
import com.galmeno.base.view.BaseListView;

public class ShopAuthenticationActivity_ViewBinding implements Unbinder {
  private ShopAuthenticationActivity target;

  private View view7f080184;

  private View view7f0802fd;

  public ShopAuthenticationActivity_ViewBinding(ShopAuthenticationActivity target) {
    // Uses the window's decor view as the root, so every id is searched within the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ShopAuthenticationActivity_ViewBinding(final ShopAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception that includes the description string if the layout
    // lacks this id.
    view = Utils.findRequiredView(source, R.id.ll_choose_location, "field 'llChooseLocation' and method 'onClick'");
    target.llChooseLocation = Utils.castView(view, R.id.ll_choose_location, "field 'llChooseLocation'", LinearLayout.class);
    view7f080184 = view;
    // The debouncing listener drops a click that arrives too soon after the previous one, so a
    // double tap opens only one map screen or picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etDetailAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add_photo, "field 'tvAddPhoto' and method 'onClick'");
    target.tvAddPhoto = Utils.castView(view, R.id.tv_add_photo, "field 'tvAddPhoto'", TextView.class);
    view7f0802fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.gvUploadFile = Utils.findRequiredViewAsType(source, R.id.gv_upload_file, "field 'gvUploadFile'", BaseListView.class);
  }

  @Override
  public void unbind() {
    ShopAuthenticationActivity target = this.target;
    // A second unbind finds target already null and throws, because the bindings have already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llChooseLocation = null;
    target.etDetailAddress = null;
    target.tvAddPhoto = null;
    target.tvLocation = null;
    target.etAddress = null;
    target.gvUploadFile = null;

    // Removing the listeners lets the views stop holding the anonymous listeners that refer back
    // to the activity.
    view7f080184.setOnClickListener(null);
    view7f080184 = null;
    view7f0802fd.setOnClickListener(null);
    view7f0802fd = null;
  }
}
