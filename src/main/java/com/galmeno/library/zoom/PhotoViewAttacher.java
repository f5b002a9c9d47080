/*
 * Declares PhotoView's tap callback; x and y are fractions of the view's size.
 */
package com.galmeno.library.zoom;

import android.view.View;

/**
 * The PhotoView's tap callback.
 */
public class PhotoViewAttacher {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }
}
