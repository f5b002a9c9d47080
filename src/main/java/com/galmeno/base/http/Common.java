/*
 * Holds one decoded server reply: string code, msg and status plus a payload of type T that may
 * arrive under data, RECORDS or values. fromJson builds the generic type Common<cls> with type()
 * so Gson fills those payload fields as instances of cls rather than as raw maps, and toJson
 * writes with the same type. fromJsonWithTypeToken instead takes any caller-built TypeToken, for
 * replies whose shape the Common<cls> form cannot express.
 */
package com.galmeno.base.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 网络请求后的json
 */
public class Common<T> implements Serializable {

    private static final long serialVersionUID = -3440061414071692254L;

    private String code;
    private String msg;
    private String status;

    /**
     * The three payload fields share type T; Gson fills whichever of these keys the reply carries
     * and leaves the rest null.
     */
    private T data;
    private T RECORDS;
    private T values;

    public Common(String code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public Common() {
        super();
    }

    public Common(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public String getStatus() {
        return status;

    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getRECORDS() {
        return RECORDS;
    }

    public void setRECORDS(T records) {
        this.RECORDS = records;
    }

    public T getValues() {
        return values;
    }

    public void setValues(T values) {
        this.values = values;
    }

    public static Common fromJson(String jsonString, Class cls) {
        return new Gson().fromJson(jsonString, type(Common.class, cls));
    }

    public static <T> T fromJsonWithTypeToken(String jsonString, TypeToken typeToken) {
        return new Gson().fromJson(jsonString, typeToken.getType());
    }

    public String toJson(Class<T> cls) {
        return new Gson().toJson(this, type(Common.class, cls));
    }

    /**
     * Builds Common<args> by hand: for example type(Common.class, Foo.class) reports raw type
     * Common and the single argument Foo, with a null owner since Common is top-level.
     */
    static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }

            public Type getOwnerType() {
                return null;
            }
        };

    }


    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


}
