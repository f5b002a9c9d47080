/*
 * Stores the display's pixel width and height in static fields when init runs, and both read 0
 * until then. The singleton's getters only return those statics, so every caller sees the values
 * from the last init.
 */
package com.galmeno.base.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸, read from the display when init runs.
 */
public class ScreenManager {
    public static int screenWidth;
    public static int screenHeight;
    private static final ScreenManager INSTANCE = new ScreenManager();

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static ScreenManager getInstance() {
        return INSTANCE;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}
