package com.taldetec.dgt.utils;

import android.content.Context;
import android.location.LocationManager;

public class GpsUtils {

    /**
     * GPS 或网络定位任一打开即为 true。
     */
    public static boolean isOPen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return false;
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
