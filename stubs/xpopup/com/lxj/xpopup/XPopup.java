// Small stand-in for XPopup (com.lxj.xpopup) written for this project.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.Collections;
import java.util.List;

public class XPopup {

    public static class Builder {
        private final Context context;
        private boolean destroyOnDismiss;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder isDestroyOnDismiss(boolean destroyOnDismiss) {
            this.destroyOnDismiss = destroyOnDismiss;
            return this;
        }

        public BottomListPopupView asBottomList(CharSequence title, String[] data, int[] iconIds,
                                                OnSelectListener listener) {
            BottomListPopupView view = new BottomListPopupView(context, title, data, iconIds, listener);
            view.destroyOnDismiss = destroyOnDismiss;
            return view;
        }

        public ImageViewerPopupView asImageViewer(ImageView srcView, Object url, XPopupImageLoader loader) {
            return asImageViewer(srcView, 0, Collections.singletonList(url), false, false, -1, -1, -1,
                    true, Color.rgb(32, 36, 46), null, loader, null);
        }

        /** srcView 与占位参数只用于原库的过渡动画，这里不做动画 */
        public ImageViewerPopupView asImageViewer(ImageView srcView, int currentPosition, List<Object> urls,
                                                  boolean isInfinite, boolean isShowPlaceHolder,
                                                  int placeholderColor, int placeholderStroke, int placeholderRadius,
                                                  boolean isShowSaveBtn, int bgColor,
                                                  OnSrcViewUpdateListener srcViewUpdateListener,
                                                  XPopupImageLoader loader,
                                                  OnImageViewerLongPressListener longPressListener) {
            // longPressListener is not passed on, so a long press on an image calls nothing,
            // unlike XPopup, which calls it.
            ImageViewerPopupView view = new ImageViewerPopupView(context, currentPosition, urls, isInfinite,
                    isShowSaveBtn, bgColor, srcViewUpdateListener, loader);
            view.destroyOnDismiss = destroyOnDismiss;
            return view;
        }
    }
}
