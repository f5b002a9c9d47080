package com.taldetec.dgt.utils;

import android.content.Intent;

import com.taldetec.dgt.model.inner.ShopUploadParams;
import com.galmeno.base.utils.BundleUtils;

public class HelperItemUtils {

    /**
     * 选点页面返回的位置信息（BundleUtils.setObj 放入 extras 的 ShopUploadParams），没有时为 null。
     */
    public static ShopUploadParams getShopUpload(Intent data) {
        if (data == null) return null;
        return BundleUtils.getObj(data.getExtras(), ShopUploadParams.class);
    }
}
