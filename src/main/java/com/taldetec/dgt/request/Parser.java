/*
 * Declares what a JSON parser works with: the class of the top node, the child-node classes keyed
 * by name in insertion order, and a callback for results.
 */
package com.taldetec.dgt.request;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 解析数据基类
 */
public abstract class Parser {
    protected ParserCallBack callBack;

    // 被解析的顶级节点的Class
    public Class wholeNodeClass;

    // map构成，key为子节点的名字，value为子节点的Class
    public LinkedHashMap<String, Class<?>> childrenNodesClass;

    /**
     * 解析结果的回调，并把解析结果以map的形式回调回去,失败回调
     */
    public abstract void parseData(String jsonContent);

    public interface ParserCallBack {
        /**
         * 解析出错
         *
         * @param errorCode
         * @param o
         */
        void fail(String errorCode, Throwable o);

        /**
         * Separate from fail: reports a numeric code and a message instead of a Throwable.
         */
        void breachAgreement(int code, String msg);

        /**
         * 数据获取成功
         *
         * @param data
         */
        void success(Object data, HashMap<String, Object> map);

    }


}
