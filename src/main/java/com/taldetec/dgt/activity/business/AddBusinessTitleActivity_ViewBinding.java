/*
 * Binds the title label and the input field of AddBusinessTitleActivity from a root view, and
 * nulls both again on unbind. Neither view gets a listener, so unbind has only fields to reset.
 */
package com.taldetec.dgt.activity.business;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldetec.dgt.R;

public class AddBusinessTitleActivity_ViewBinding implements Unbinder {
  private AddBusinessTitleActivity target;

  public AddBusinessTitleActivity_ViewBinding(AddBusinessTitleActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddBusinessTitleActivity_ViewBinding(AddBusinessTitleActivity target, View source) {
    this.target = target;

    target.tvAddBusinessTitle = Utils.findRequiredViewAsType(source, R.id.tv_add_business_title, "field 'tvAddBusinessTitle'", TextView.class);
    target.etAddBusinessContent = Utils.findRequiredViewAsType(source, R.id.et_add_business_content, "field 'etAddBusinessContent'", EditText.class);
  }

  @Override
  public void unbind() {
    AddBusinessTitleActivity target = this.target;
    // A second unbind throws, since the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddBusinessTitle = null;
    target.etAddBusinessContent = null;
  }
}
