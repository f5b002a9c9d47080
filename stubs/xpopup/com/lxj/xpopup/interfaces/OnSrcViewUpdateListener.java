// Small stand-in for XPopup (com.lxj.xpopup) written for this project.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

/** 大图翻页时回调，可用来更新源 View */
public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
