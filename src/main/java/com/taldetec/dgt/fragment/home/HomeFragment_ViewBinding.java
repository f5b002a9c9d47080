/*
 * Binds HomeFragment's annotated view fields to views found under the given root, and routes
 * camera-view clicks to onClick through a debouncing listener. Required lookups fail with an
 * exception naming the field if the layout lacks the view. unbind nulls every bound field and
 * detaches the click listener.
 */
package com.taldetec.dgt.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldetec.dgt.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can remove the click listener later.
   */
  private View cameraFullClickView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_camera_full, "field 'ivCameraFull' and method 'onClick'");
    target.ivCameraFull = Utils.castView(view, R.id.iv_camera_full, "field 'ivCameraFull'", ImageView.class);
    cameraFullClickView = view;
    // The debouncing listener drops rapid repeat clicks, so quick double taps start
    // SendMessageActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.llSkipMsg = Utils.findRequiredViewAsType(source, R.id.ll_skip_msg, "field 'llSkipMsg'", LinearLayout.class);
    target.ivHeader1 = Utils.findRequiredViewAsType(source, R.id.iv_header_1, "field 'ivHeader1'", ImageView.class);
    target.ivHeader2 = Utils.findRequiredViewAsType(source, R.id.iv_header_2, "field 'ivHeader2'", ImageView.class);
    target.ivHeader3 = Utils.findRequiredViewAsType(source, R.id.iv_header_3, "field 'ivHeader3'", ImageView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCameraFull = null;
    target.llSkipMsg = null;
    target.ivHeader1 = null;
    target.ivHeader2 = null;
    target.ivHeader3 = null;
    target.tvNumber = null;

    // Detaching the listener stops the view from keeping a reference to the fragment after
    // unbinding.
    cameraFullClickView.setOnClickListener(null);
    cameraFullClickView = null;
  }
}
