/*
 * Fills FeedbackActivity's annotated view fields by looking up their ids under a source view. It
 * gives the add-photo, circle and information views debounced click listeners that all forward to
 * the activity's onClick. Unbind reverses this: it clears each field and listener and drops the
 * target, so a second unbind fails.
 */
package com.taldetec.dgt.activity.settting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldetec.dgt.R;
import com.galmeno.base.view.BaseGridView;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * These three clickable views are kept so that unbind can remove their listeners.
   */
  private View ivAddPhotoView;
  private View llCircleView;
  private View llInformationView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // The single-argument form searches from the activity window's decor view, so every id must be
    // present in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and the
    // message names the field.
    target.etFeedbackText = Utils.findRequiredViewAsType(source, R.id.et_feedback_text, "field 'etFeedbackText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_add_photo, "field 'ivAddPhoto' and method 'onClick'");
    target.ivAddPhoto = Utils.castView(view, R.id.iv_add_photo, "field 'ivAddPhoto'", ImageView.class);
    ivAddPhotoView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap opens one sheet or makes one toggle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.gvUploadFile = Utils.findRequiredViewAsType(source, R.id.gv_upload_file, "field 'gvUploadFile'", BaseGridView.class);
    // llChargeBackPhoto is bound here but not used by the activity's shown logic.
    target.llChargeBackPhoto = Utils.findRequiredViewAsType(source, R.id.ll_charge_back_photo, "field 'llChargeBackPhoto'", LinearLayout.class);
    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'ivCircle'", ImageView.class);
    target.tvCircle = Utils.findRequiredViewAsType(source, R.id.tv_circle, "field 'tvCircle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_circle, "field 'llCircle' and method 'onClick'");
    target.llCircle = Utils.castView(view, R.id.ll_circle, "field 'llCircle'", LinearLayout.class);
    llCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivInformation = Utils.findRequiredViewAsType(source, R.id.iv_information, "field 'ivInformation'", ImageView.class);
    target.tvInformation = Utils.findRequiredViewAsType(source, R.id.tv_information, "field 'tvInformation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_information, "field 'llInformation' and method 'onClick'");
    target.llInformation = Utils.castView(view, R.id.ll_information, "field 'llInformation'", LinearLayout.class);
    llInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFeedbackText = null;
    target.ivAddPhoto = null;
    target.gvUploadFile = null;
    target.llChargeBackPhoto = null;
    target.ivCircle = null;
    target.tvCircle = null;
    target.llCircle = null;
    target.ivInformation = null;
    target.tvInformation = null;
    target.llInformation = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbinding.
    ivAddPhotoView.setOnClickListener(null);
    ivAddPhotoView = null;
    llCircleView.setOnClickListener(null);
    llCircleView = null;
    llInformationView.setOnClickListener(null);
    llInformationView = null;
  }
}
