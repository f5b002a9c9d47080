/*
 * Shows a short or long toast through the application context, and silently skips a null context
 * or an empty message.
 */
package com.galmeno.base.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * A duration above LENGTH_LONG (e.g. milliseconds) shows the long toast.
     */
    public static void show(Context context, CharSequence message, int duration) {
        if (context == null || EmptyUtils.isEmpty(message)) {
            return;
        }
        // Any duration other than LENGTH_SHORT becomes LENGTH_LONG.
        Toast.makeText(context.getApplicationContext(), message,
                duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
