/*
 * Connects ShopActivity to its layout: it looks up the grid, the authentication text and the
 * banner under the source root, stores them in the activity's fields, and forwards debounced taps
 * on the authentication text to the no-argument ShopActivity.onClick(). unbind runs once, clearing
 * the fields and detaching that listener; a second call throws IllegalStateException.
 */
package com.taldetec.dgt.activity.settting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldetec.dgt.R;

public class ShopActivity_ViewBinding implements Unbinder {
  private ShopActivity target;

  /**
   * Kept so unbind can remove the authentication text's click listener.
   */
  private View view7f08034f;

  @UiThread
  public ShopActivity_ViewBinding(ShopActivity target) {
    // The search root is the window's decor view, so the layout must already be in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopActivity_ViewBinding(final ShopActivity target, View source) {
    this.target = target;

    View view;
    target.rvGrid = Utils.findRequiredViewAsType(source, R.id.rv_grid, "field 'rvGrid'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_shop_auth, "field 'tvShopAuth' and method 'onClick'");
    target.tvShopAuth = Utils.castView(view, R.id.tv_shop_auth, "field 'tvShopAuth'", TextView.class);
    view7f08034f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.llIsAuth = Utils.findRequiredViewAsType(source, R.id.ll_is_auth, "field 'llIsAuth'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGrid = null;
    target.tvShopAuth = null;
    target.llIsAuth = null;

    view7f08034f.setOnClickListener(null);
    view7f08034f = null;
  }
}
