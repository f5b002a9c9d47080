/*
 * Binds the activity's pull-to-refresh comment list from its layout by id and clears it again on
 * unbind, following the ButterKnife binding pattern.
 */
package com.taldetec.dgt.activity.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taldetec.dgt.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    // Without a source view, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or of another type, naming the field in
    // its message.
    target.lvSecondDetailList = Utils.findRequiredViewAsType(source, R.id.lv_second_detail_list, "field 'lvSecondDetailList'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvSecondDetailList = null;
  }
}
