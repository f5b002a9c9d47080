/*
 * Binds ShopDetailActivity's three annotated views and routes clicks on tv_see_map to the
 * activity's no-argument onClick. That view is also kept in a private field so that unbind can
 * remove its listener. unbind may run only once: it nulls the three fields and throws if called
 * again.
 */
package com.taldetec.dgt.activity.business;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldetec.dgt.R;

public class ShopDetailActivity_ViewBinding implements Unbinder {
  private ShopDetailActivity target;

  private View view2131231565;

  public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
    // Searches the whole window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ShopDetailActivity_ViewBinding(final ShopDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws, so the layout and field types must agree.
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_see_map, "field 'tvSeeMap' and method 'onClick'");
    target.tvSeeMap = Utils.castView(view, R.id.tv_see_map, "field 'tvSeeMap'", TextView.class);
    view2131231565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is discarded because onClick takes no argument.
        target.onClick();
      }
    });
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopDetailActivity target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShopAddress = null;
    target.tvSeeMap = null;
    target.rvImage = null;

    view2131231565.setOnClickListener(null);
    view2131231565 = null;
  }
}
