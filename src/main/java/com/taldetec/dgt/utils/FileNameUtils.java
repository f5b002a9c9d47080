package com.taldetec.dgt.utils;

import android.net.Uri;

import com.galmeno.base.utils.EmptyUtils;

public class FileNameUtils {
    public static String getPhotoUrl(String url) {
        StringBuffer stringBuffer=new StringBuffer();
        if (EmptyUtils.isEmpty(url))return stringBuffer.toString();
        if (url.indexOf("cache")!=-1 && !url.startsWith("http")){
            return "file://"+url;
        }
        // Any other string containing "http" anywhere is returned as it is.
        if (url.indexOf("http")!=-1){
            return url;
        }
        return stringBuffer.append("file://").append(url).toString();
    }

    public static Uri getPhotoUri(String url) {
        return Uri.parse(getPhotoUrl(url));
    }
}
