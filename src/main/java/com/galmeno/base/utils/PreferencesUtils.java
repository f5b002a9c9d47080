package com.galmeno.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.taldetec.dgt.utils.SharedPreferencesWrapper;

/**
 * SharedPreferences 工具. It writes the same file as SharedPreferencesWrapper, so a value stored here (the sign-in
 * token under "authorization") is the one that the Kotlin side reads and clears.
 */
public class PreferencesUtils {

    public static String PREFERENCE_NAME = SharedPreferencesWrapper.SP_KEY;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        return prefs(context).edit().putString(key, value).commit();
    }

    /** "" when nothing is stored, as SharedPreferencesWrapper.read reads a missing String. */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return prefs(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }
}
