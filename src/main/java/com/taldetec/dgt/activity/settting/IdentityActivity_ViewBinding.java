/*
 * Binds IdentityActivity's two option views by id under a source view and gives each a debounced
 * click listener that calls the activity's onClick. Unbind clears the fields, the listeners and
 * the target, and a second call throws.
 */
package com.taldetec.dgt.activity.settting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldetec.dgt.R;
import com.taldetec.dgt.widgets.OptionItemView;

public class IdentityActivity_ViewBinding implements Unbinder {
  private IdentityActivity target;

  private View viewPersonView;
  private View viewShopView;

  public IdentityActivity_ViewBinding(IdentityActivity target) {
    // Uses the window's decor view as the search root, so both ids must exist in the activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public IdentityActivity_ViewBinding(final IdentityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the message names both the field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.view_person, "field 'viewPerson' and method 'onClick'");
    target.viewPerson = Utils.castView(view, R.id.view_person, "field 'viewPerson'", OptionItemView.class);
    viewPersonView = view;
    // Debouncing drops repeated taps until the first has been handled, so a double tap starts one
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_shop, "field 'viewShop' and method 'onClick'");
    target.viewShop = Utils.castView(view, R.id.view_shop, "field 'viewShop'", OptionItemView.class);
    viewShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    IdentityActivity target = this.target;
    // A cleared target means unbind already ran, so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPerson = null;
    target.viewShop = null;

    // Listeners are removed so the views stop referencing the unbound activity.
    viewPersonView.setOnClickListener(null);
    viewPersonView = null;
    viewShopView.setOnClickListener(null);
    viewShopView = null;
  }
}
