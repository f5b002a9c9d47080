package com.taldetec.dgt.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.taldetec.dgt.model.inner.InnerBusinessItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情段落（InnerBusinessItemModel）与 JSON 字符串互转。
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    // 没有内容（null 或空列表）时返回空串，调用方据此判断未填写
    public static String arrToJson(List<?> list) {
        return list == null || list.isEmpty() ? "" : GSON.toJson(list);
    }

    // obj 为 null 时返回空串
    public static String objToJson(Object obj) {
        return obj == null ? "" : GSON.toJson(obj);
    }

    // 内容为空或格式不对时返回空列表
    public static List<InnerBusinessItemModel> gsonToArray(String json) {
        if (TextUtils.isEmpty(json)) return new ArrayList<>();
        try {
            List<InnerBusinessItemModel> list = GSON.fromJson(json, new TypeToken<List<InnerBusinessItemModel>>() {
            }.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (JsonParseException e) {
            return new ArrayList<>();
        }
    }

    // 内容为空或格式不对时返回 null
    public static InnerBusinessItemModel gsonToBusinessItem(String json) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return GSON.fromJson(json, InnerBusinessItemModel.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
