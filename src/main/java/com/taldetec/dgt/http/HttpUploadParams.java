/*
 * Builds the signed parameter map for a request. Callers add string entries with put and unsigned
 * extra values with putParams, then call getParams once. getParams adds an authorization entry,
 * fills device, user and app fields from preferences and DeviceUtils, and adds a fresh cid. Last
 * it adds sign, an MD5 of all non-null values joined in sorted key order. Because sign is computed
 * at the end, it covers every entry put before getParams but none added afterwards.
 */
package com.taldetec.dgt.http;

import android.content.Context;

import com.taldetec.dgt.base.ApplicationConfig;
import com.galmeno.base.utils.DeviceUtils;
import com.galmeno.base.utils.DigestUtils;
import com.galmeno.base.utils.LogUtil;
import com.galmeno.base.utils.PreferencesUtils;
import com.galmeno.base.utils.RandomUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static com.taldetec.dgt.http.HttpParamsDefinition.CHANNEL;
import static com.taldetec.dgt.http.HttpParamsDefinition.DEFAULT;
import static com.taldetec.dgt.http.HttpParamsDefinition.DEVICE;
import static com.taldetec.dgt.http.HttpParamsDefinition.G;
import static com.taldetec.dgt.http.HttpParamsDefinition.IMEI;
import static com.taldetec.dgt.http.HttpParamsDefinition.IMSI;
import static com.taldetec.dgt.http.HttpParamsDefinition.MOBILE;
import static com.taldetec.dgt.http.HttpParamsDefinition.OS_VERSION;
import static com.taldetec.dgt.http.HttpParamsDefinition.PHONE;
import static com.taldetec.dgt.http.HttpParamsDefinition.T;
import static com.taldetec.dgt.http.HttpParamsDefinition.TERMINAL;
import static com.taldetec.dgt.http.HttpParamsDefinition.TERMINAL_VERSION;
import static com.taldetec.dgt.http.HttpParamsDefinition.TICKET;
import static com.taldetec.dgt.http.HttpParamsDefinition.UID;
import static com.taldetec.dgt.http.HttpParamsDefinition.VERSION;

/**
 * 请求参数封装 sign 签名
 */
public class HttpUploadParams {


    /**
     * Entries that go into the signature; a later put with the same key replaces the earlier
     * value.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Kept apart from map, so values here are never signed and are returned unchanged by
     * getNoOtherParams.
     */
    private Map<String, Object> noHeaderOther = new HashMap<>();

    private Context context;

    /**
     * With a null context the field stays unset, and every preference read in initBaseParams
     * passes this field.
     */
    public HttpUploadParams(Context context) {
        if (context == null)
            return;
        this.context = context;
    }

    public void put(String key, String value) {
        map.put(key, value);
    }

    public void putParams(String key, Object value) {
        noHeaderOther.put(key, value);
    }

    public Map<String, String> getParams() {
        // Added before initBaseParams so the signature covers it; because its key starts with an
        // uppercase letter, it sorts ahead of every lowercase key in buildSignValue.
        map.put("Authorization", "YOUR_AUTHORIZATION_TOKEN");
        initBaseParams();
        return map;
    }

    public Map<String, Object> getNoOtherParams() {
        return noHeaderOther;
    }

    private void initBaseParams() {
        String device = PreferencesUtils.getString(context, DEVICE, DEFAULT);  //设备id
        map.put(DEVICE, device);

        String mobile = PreferencesUtils.getString(context, PHONE, DEFAULT);  //手机号
        map.put(MOBILE, mobile);

        String terminal = String.valueOf(PreferencesUtils.getInt(context, TERMINAL, ApplicationConfig.TERMINAL));
        map.put(TERMINAL, terminal);

        String t = PreferencesUtils.getString(context, TICKET, DEFAULT);  //票据
        map.put(T, t);

        // IMEI, channel and IMSI fall back to their own key names rather than to DEFAULT.
        String imei = PreferencesUtils.getString(context, IMEI, "imei");  //IMEI
        map.put(IMEI, imei);

        map.put(VERSION, DeviceUtils.getVersion(context));  //版本号

        String osVersion = PreferencesUtils.getString(context, OS_VERSION, DEFAULT);  //硬件OS
        map.put(OS_VERSION, osVersion);

        String uid = String.valueOf(PreferencesUtils.getInt(context, UID, 0));  //用户id
        map.put(UID, uid);

        String channel = PreferencesUtils.getString(context, CHANNEL, "channel");  //渠道id
        map.put(CHANNEL, channel);

        map.put(TERMINAL_VERSION, DeviceUtils.getVersion(context));  //终端版本号

        String imsi = PreferencesUtils.getString(context, IMSI, "imsi");  //IMSI
        map.put(IMSI, imsi);

        String g = PreferencesUtils.getString(context, G, DEFAULT);
        map.put(G, g);

        // cid : md5（时间戳+随机串）
        String stringValue = System.currentTimeMillis()
                + RandomUtil.getRandString(10);
        // The millisecond timestamp plus ten random characters makes cid differ between calls, and
        // because cid is added before signing, sign differs too.
        map.put("cid", DigestUtils.md5(stringValue));

        //sign:md5(拼接value)
        String signValue = buildSignValue();
        map.put("sign", DigestUtils.md5(signValue));
    }

    /**
     * Sorts keys by String natural order, skips keys whose value is null, and appends the values
     * with no separator. For example, Authorization=x, a=1 and b=2 sort as Authorization, a, b and
     * give x12; the key list is built only for the log line.
     */
    private String buildSignValue() {
        ArrayList<String> keyList = new ArrayList<String>();
        keyList.addAll(map.keySet());
        Collections.sort(keyList);
        StringBuilder signValue = new StringBuilder();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0, size = keyList.size(); i < size; i++) {
            if (map.get(keyList.get(i)) != null) {
                stringBuffer.append(keyList.get(i) + ",");
                signValue.append(map.get(keyList.get(i)));
            }
        }
        LogUtil.logE(stringBuffer.toString());
        LogUtil.logE(signValue.toString());
        return signValue.toString();
    }
}
