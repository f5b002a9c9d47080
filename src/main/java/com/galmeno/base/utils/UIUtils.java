/*
 * Resolves strings, colors, pixel dimensions and layouts against a static application context
 * stored by initContext; every helper throws NullPointerException if initContext has not run.
 */
package com.galmeno.base.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Resource helpers bound to the application context given at start (ApplicationConfig).
 */
public class UIUtils {
    private static Context mContext;

    public static void initContext(Context context) {
        // Only the application context is kept, so the static field does not hold an activity.
        mContext = context.getApplicationContext();
    }

    public static String getString(int resId) {
        return mContext.getString(resId);
    }

    public static int getColor(int colorId) {
        return ContextCompat.getColor(mContext, colorId);
    }

    /** The dimension in pixels. */
    public static int getDimens(int dimenId) {
        return mContext.getResources().getDimensionPixelSize(dimenId);
    }

    public static View inflate(int layoutId) {
        // Inflated with no parent, so the root's layout params are not applied until it is added
        // to a parent.
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }
}
