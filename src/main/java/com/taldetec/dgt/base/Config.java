package com.taldetec.dgt.base;

import android.content.SharedPreferences;

import com.taldetec.dgt.request.OnBreachAgreementListener;
import com.taldetec.dgt.utils.ReadConfigUrl;
import com.taldetec.dgt.utils.SharedPreferencesWrapper;

import okhttp3.OkHttpClient;

/**
 * Runtime configuration. The server addresses come from the saved settings (ConfigUrlActivity
 * saves "baseUrl"); ProConfig only supplies the defaults and the fixed ids.
 */
public class Config {

    /**
     * Settings key of the image base URL.
     */
    public static final String IMAGE_URL_KEY = "imageUrl";

    public static OkHttpClient okHttpClient;
    public static OnBreachAgreementListener onBreachAgreementListener;

    /**
     * Saved "baseUrl", else ProConfig.URL. Read on every call, so a new setting applies at once.
     */
    public static String getUrl() {
        if (SharedPreferencesWrapper.INSTANCE.getSharedPreferences() != null) {
            String url = ReadConfigUrl.INSTANCE.readBaseUrl();
            if (url != null && !url.isEmpty()) return url;
        }
        return ProConfig.URL;
    }

    /**
     * Saved "imageUrl", else the API base URL.
     */
    public static String getImageUrl() {
        SharedPreferences sp = SharedPreferencesWrapper.INSTANCE.getSharedPreferences();
        String url = sp == null ? null : sp.getString(IMAGE_URL_KEY, "");
        if (url != null && !url.isEmpty()) return url;
        return getUrl();
    }

    public static String getWebsitUrl() {
        return ProConfig.WEBSIT_URL;
    }

    public static String getWxAppId() {
        return ProConfig.APP_ID;
    }

    public static String miniProgramName() {
        return ProConfig.MINI_PROGRAM_NAME;
    }

    /**
     * Tracking page of a parcel, e.g. "...mscomnu=YT123".
     */
    public static String getKUAIDI100Url(String traceNumber) {
        return ProConfig.KUAIDI_100 + (traceNumber == null ? "" : traceNumber);
    }

    /**
     * The county whose towns and people the app lists.
     */
    public static String getCountryId() {
        return "1";
    }

    /**
     * The praise-collecting activity; the same id HomePresenter asks activityInfo for.
     */
    public static String getActivityId() {
        return "10009409451906760445952";
    }
}
