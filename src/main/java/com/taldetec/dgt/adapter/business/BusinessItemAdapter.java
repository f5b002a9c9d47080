/*
 * Binds each paragraph item of an editable list to one of three row views, chosen by the item's
 * type: an image, a title editor or a content editor. Rows are recycled, so each bind resets what
 * the previous item left behind. It cancels pending image loads, swaps the text watcher kept in
 * the EditText's tag, and restores focus and cursor from the item's focus flag. Typing writes
 * straight back into the bound item. A tap moves the single focus flag to the tapped row through
 * check, so the next bind keeps focus there.
 */
package com.taldetec.dgt.adapter.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taldetec.dgt.R;
import com.taldetec.dgt.model.http.message.CircleMessageImageBean;
import com.taldetec.dgt.model.inner.InnerBusinessItemModel;
import com.taldetec.dgt.utils.SimpeTextWather;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.galmeno.base.adapter.BaseAdapterHelper;
import com.galmeno.base.adapter.QuickAdapter;
import com.galmeno.base.utils.EmptyUtils;

import java.util.List;

public class BusinessItemAdapter extends QuickAdapter<InnerBusinessItemModel> {
  public BusinessItemAdapter(Context context, int layoutResId) {
    super(context, layoutResId);
  }

  public BusinessItemAdapter(Context context, int layoutResId,
      List<InnerBusinessItemModel> data) {
    super(context, layoutResId, data);
  }

  @Override protected void convert(final BaseAdapterHelper helper,
      final InnerBusinessItemModel item) {
    ImageView iv_paragraph_photo = helper.getView(R.id.iv_paragraph_photo);
    LinearLayout ll_paragraph_title = helper.getView(R.id.ll_paragraph_title);
    LinearLayout ll_paragraph_content = helper.getView(R.id.ll_paragraph_content);
    // Type 4 shows the photo, types 0 and 1 show the title editor, and type 3 shows the content
    // editor. Any other value changes no visibility, so the row keeps whatever the view last
    // showed.
    switch (item.getType()) {
      // paragraph photo
      case 4:

        ll_paragraph_title.setVisibility(View.GONE);
        ll_paragraph_content.setVisibility(View.GONE);
        iv_paragraph_photo.setVisibility(View.VISIBLE);
        setPargraphPhoto(helper, item);
        break;
      // paragraph title
      case 0:
      case 1:
        ll_paragraph_title.setVisibility(View.VISIBLE);
        ll_paragraph_content.setVisibility(View.GONE);
        iv_paragraph_photo.setVisibility(View.GONE);
        setParagraphTitle(helper, item);
        break;
      // paragraph content
      case 3:
        ll_paragraph_title.setVisibility(View.GONE);
        ll_paragraph_content.setVisibility(View.VISIBLE);
        iv_paragraph_photo.setVisibility(View.GONE);
        setParagraphContent(helper, item);
        break;
    }
  }

  /**
   * Clears the focus flag on every item in the data, then sets it on the item at position, so
   * afterwards at most one item is flagged. Position must be a valid index of getData().
   */
  private void check(int position) {
    for (Object object : getData()) {
      if (object instanceof InnerBusinessItemModel) {
        ((InnerBusinessItemModel) object).setFocus(false);
      }
    }
    Object object = getData().get(position);
    if (object instanceof InnerBusinessItemModel) {
      ((InnerBusinessItemModel) object).setFocus(true);
    }
  }

  /**
   * Returns without loading when there is no upload file or its URL is empty; the view is then
   * left empty, since a recycled row may still show another item's picture.
   */
  public void setPargraphPhoto(BaseAdapterHelper helper, final InnerBusinessItemModel item) {
    ImageView iv_paragraph_photo = helper.getView(R.id.iv_paragraph_photo);
    // Stops a load started for an earlier item bound to this recycled view, so it cannot finish
    // into this row after the picture is cleared.
    ImageLoader.getInstance().cancelDisplayTask(iv_paragraph_photo);
    iv_paragraph_photo.setImageDrawable(null);
    final CircleMessageImageBean uploadFile = item.getUploadFile();
    if (EmptyUtils.isEmpty(uploadFile)) {
      return;
    }
    String imageUrl = uploadFile.getImageUrl();
    if (EmptyUtils.isEmpty(imageUrl)) {
      return;
    }
    // When the load finishes, the bitmap's pixel size is stored back on the upload bean as
    // strings; for example, a 640 by 480 image sets width "640" and height "480".
    ImageLoader.getInstance().displayImage(imageUrl, iv_paragraph_photo, new SimpleImageLoadingListener() {
      @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        uploadFile.setWidth(String.valueOf(loadedImage.getWidth()));
        uploadFile.setHeight(String.valueOf(loadedImage.getHeight()));
      }
    });
  }

  public void setParagraphContent(final BaseAdapterHelper helper,
      final InnerBusinessItemModel item) {
    final EditText etParagraphContent = helper.getView(R.id.et_paragraph_content);
    //-----移除上次的监听,防止错乱------
    if ((etParagraphContent.getTag() instanceof TextWatcher)) {
      etParagraphContent.removeTextChangedListener((TextWatcher) etParagraphContent.getTag());
    }
    // The old watcher has been removed and the new one is not yet attached, so setting the text
    // here does not write back into the item.
    if (TextUtils.isEmpty(item.getContent())) {
      etParagraphContent.setText("");
    } else {
      etParagraphContent.setText(item.getContent());
    }
    // Focus follows the model, not the recycled view. The flagged item regains focus with the
    // cursor at the end of its text (content "abc" puts it at 3), and every other row gives focus
    // up.
    if (item.isFocus()) {
      if (!etParagraphContent.isFocused()) {
        etParagraphContent.requestFocus();
      }
      CharSequence content = item.getContent();
      etParagraphContent.setSelection(
          TextUtils.isEmpty(content) ? 0 : content.length());
    } else {
      if (etParagraphContent.isFocused()) {
        etParagraphContent.clearFocus();
      }
    }
    etParagraphContent.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        // The flag is read before check changes it, and focus is requested only when this item was
        // not already flagged and the view lacks focus. Returning false lets the EditText still
        // handle the touch itself.
        if (event.getAction() == MotionEvent.ACTION_UP) {
          boolean focus = item.isFocus();
          check(helper.getPosition());
          if (!focus && !etParagraphContent.isFocused()) {
            etParagraphContent.requestFocus();
            etParagraphContent.onWindowFocusChanged(true);
          }
        }
        return false;
      }
    });
    // Each edit copies the whole text into the item, and an emptied field is stored as an empty
    // string.
    final TextWatcher textWatcher = new SimpeTextWather() {
      @Override public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
          item.setContent("");
        } else {
          item.setContent(String.valueOf(s));
        }
      }
    };
    etParagraphContent.addTextChangedListener(textWatcher);
    // The watcher is kept in the tag so the next bind of this view can remove it; otherwise edits
    // in a recycled row would also write into items bound to it earlier.
    etParagraphContent.setTag(textWatcher);
  }

  /**
   * Follows the same steps as setParagraphContent, but for the title editor and the item's title.
   */
  public void setParagraphTitle(final BaseAdapterHelper helper,
      final InnerBusinessItemModel item) {
    final EditText etParagraphTitle = helper.getView(R.id.et_paragraph_title);
    //-----移除上次的监听,防止错乱------
    if ((etParagraphTitle.getTag() instanceof TextWatcher)) {
      etParagraphTitle.removeTextChangedListener((TextWatcher) etParagraphTitle.getTag());
    }
    if (TextUtils.isEmpty(item.getTitle())) {
      etParagraphTitle.setText("");
    } else {
      etParagraphTitle.setText(item.getTitle());
    }
    if (item.isFocus()) {
      if (!etParagraphTitle.isFocused()) {
        etParagraphTitle.requestFocus();
      }
      CharSequence title = item.getTitle();
      etParagraphTitle.setSelection(
          TextUtils.isEmpty(title) ? 0 : title.length());
    } else {
      if (etParagraphTitle.isFocused()) {
        etParagraphTitle.clearFocus();
      }
    }
    etParagraphTitle.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
          boolean focus = item.isFocus();
          check(helper.getPosition());
          if (!focus && !etParagraphTitle.isFocused()) {
            etParagraphTitle.requestFocus();
            etParagraphTitle.onWindowFocusChanged(true);
          }
        }
        return false;
      }
    });
    final TextWatcher textWatcher = new SimpeTextWather() {
      @Override public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
          item.setTitle("");
        } else {
          item.setTitle(String.valueOf(s));
        }
      }
    };
    etParagraphTitle.addTextChangedListener(textWatcher);
    etParagraphTitle.setTag(textWatcher);
  }
}
