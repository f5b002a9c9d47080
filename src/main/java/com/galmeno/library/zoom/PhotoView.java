/*
 * Zooms an image between 1x and 3x with a pinch or double tap, pans it while zoomed, and reports
 * single taps. Every touch goes to a scale detector and a gesture detector, whose callbacks change
 * one shared matrix and the scale field through zoomTo. While zoomed, the view keeps its parent
 * from intercepting the drag.
 */
package com.galmeno.library.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that zooms with a pinch or a double tap and reports single taps on the photo.
 */
public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 3f;
    private final Matrix matrix = new Matrix();
    /**
     * Current zoom factor, kept equal to the factor in matrix; zoomTo scales by target / scale.
     */
    private float scale = 1f;
    private PhotoViewAttacher.OnPhotoTapListener tapListener;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    // The tap is given as fractions of the view's size, e.g. x 540 in a 1080 px
                    // wide view gives 0.5.
                    tapListener.onPhotoTap(PhotoView.this, e.getX() / getWidth(), e.getY() / getHeight());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // a zoomed photo is dragged; at 1x the drag is left to the pager
                if (scale > 1f) {
                    // The scroll distance is last position minus current, so negating it moves the
                    // photo with the finger.
                    matrix.postTranslate(-dx, -dy);
                    setImageMatrix(matrix);
                }
                return scale > 1f;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(scale > 1f ? 1f : MAX_SCALE, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        tapListener = listener;
    }

    private void zoomTo(float target, float focusX, float focusY) {
        // Clamping example: at scale 2 a pinch factor of 2 asks for 4, is held to 3, and postScale
        // applies 1.5 about the focus.
        target = Math.max(1f, Math.min(MAX_SCALE, target));
        if (target == 1f) {
            matrix.reset();
            setScaleType(ScaleType.FIT_CENTER);
        } else {
            if (getScaleType() != ScaleType.MATRIX) {
                // Starting from the fit-center matrix keeps the image from jumping when the scale
                // type switches to MATRIX.
                matrix.set(getImageMatrix());
                setScaleType(ScaleType.MATRIX);
            }
            matrix.postScale(target / scale, target / scale, focusX, focusY);
            setImageMatrix(matrix);
        }
        scale = target;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // While zoomed the parent may not take the gesture, so drags pan the photo instead of
            // paging.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        }
        return true;
    }
}
