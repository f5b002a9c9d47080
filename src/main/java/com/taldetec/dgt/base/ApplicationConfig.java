/*
 * Initialises app-wide helpers from one Context and keeps that Context for static access.
 * initConfig must run before getContext is used, since getContext returns null until then. It must
 * also run before anything relies on the shared HTTP client or listener in Config.
 */
package com.taldetec.dgt.base;

import android.content.Context;

import com.taldetec.dgt.request.IRequest;
import com.taldetec.dgt.request.NetWorkManager;
import com.taldetec.dgt.request.OnBreachAgreementListener;
import com.taldetec.dgt.utils.ImageLoaderConfig;
import com.taldetec.dgt.utils.SharedPreferencesWrapper;
import com.galmeno.base.utils.LogUtil;
import com.galmeno.base.utils.ScreenManager;
import com.galmeno.base.utils.ToastUtils;
import com.galmeno.base.utils.UIUtils;

public class ApplicationConfig {
    public static int TERMINAL = 1;
    private static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    public static void initConfig(Context context) {
        // Debug logging is switched on unconditionally on every initialisation.
        LogUtil.DEBUG = true;
        mContext = context;
        ScreenManager.init(context);
        UIUtils.initContext(context);
        ImageLoaderConfig.initImageLoader(context);
        SharedPreferencesWrapper.INSTANCE.initSharedPreferences(context);
        Config.okHttpClient = NetWorkManager.provideOkHttpClient();

        // For every code except 403, the listener toasts the message through the stored context; a
        // 403 is dropped silently.
        Config.onBreachAgreementListener = new OnBreachAgreementListener() {
            @Override
            public void onBreachAgreement(int code, String message, IRequest iRequest) {
                switch (code) {
                    case 403:
                        // no toast for 403
                        break;
                    default:
                        ToastUtils.show(getContext(), message);
                        break;
                }
            }
        };
    }
}
