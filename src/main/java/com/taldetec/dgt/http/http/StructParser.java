/*
 * Turns a JSON response string into callBack events, using the target classes configured on
 * Parser. A status of 10000 sends the data node to success in one of three forms: a raw string,
 * one object or list of wholeNodeClass, or split into named children. Any other status goes to
 * breachAgreement with the msg text, and a missing status goes to breachAgreement with -1. Any
 * exception ends in fail.
 */
package com.taldetec.dgt.http.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taldetec.dgt.request.Parser;
import com.galmeno.base.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求数据解析
 */

public class StructParser extends Parser {
    private static final String MESSAGE_NODE = "msg";
    private static final String STATUE_NODE = "status";
    private static final String DATA_NODE = "data";

    @Override
    public void parseData(String value) {
        try {
            LogUtil.logE(value);
            /**
             * 解析第一层{}
             */
            JSONObject jsonObject = JSON.parseObject(value);
            // A status key holding a JSON null fails when unboxed to int and lands in the catch as
            // a parse failure.
            if (jsonObject.containsKey(STATUE_NODE)) {
                /**
                 * 解析错误码
                 */
                int code = jsonObject.getInteger(STATUE_NODE);
                if (code == 10000) {
                    /**
                     * 解析data节点的数据内容
                     ***/
                    String node = jsonObject.getString(DATA_NODE);
                    // With no target classes the data text is passed through as is, which is null
                    // when the data node is absent.
                    if (wholeNodeClass == null && childrenNodesClass == null) {
                        callBack.success(node, null);
                    } else {
                        // isEmpty covers both a missing data node and an empty string, and both
                        // are reported as success with nulls.
                        if (TextUtils.isEmpty(node)) {
                            callBack.success(null, null);
                        } else {
                            // If both wholeNodeClass and childrenNodesClass are set, success is
                            // called twice, once by each parse path.
                            if (wholeNodeClass != null) {
                                parseWholeData(node);
                            }
                            if (childrenNodesClass != null && childrenNodesClass.size() > 0) {
                                parseNodesData(node);
                            }
                        }
                    }
                } else {
                    /**
                     * 错误处理
                     */
                    String message = jsonObject.getString(MESSAGE_NODE);
                    callBack.breachAgreement(code, message);
                }
            } else {
                /**
                 * 缺少状态节点
                 */
                String message = "数据异常，缺少code节点";
                int code = -1;
                callBack.breachAgreement(code, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callBack.fail("数据解析出错", e);
        }

    }

    /****
     * 有指定name的节点解析
     * @param node
     */
    private void parseNodesData(String node) {
        /**
         * 原始数据
         */
        JSONObject jsonObject = JSON.parseObject(node);
        /**
         * 第一个节点
         */
        Object oneData = null;
        /***
         * 剩余节点
         */
        int loop = 0;
        HashMap<String, Object> otherNode = null;
        // The first entry the map yields becomes oneData and the rest go into otherNode by name;
        // keys absent from the data are skipped. For example, entries user to User and then list
        // to Item, over data holding a user object and a list array, give a User as oneData and
        // otherNode {list: List of Item}. With a single entry, otherNode stays null.
        for (Map.Entry<String, Class<?>> entry : childrenNodesClass.entrySet()) {
            if (loop == 0) {
                if (jsonObject.containsKey(entry.getKey())) {
                    oneData = parseNode(jsonObject.getString(entry.getKey()), entry.getValue());
                }
            } else {
                if (otherNode == null) {
                    otherNode = new HashMap<>();
                }
                if (jsonObject.containsKey(entry.getKey())) {
                    otherNode.put(entry.getKey(), parseNode(jsonObject.getString(entry.getKey()), entry.getValue()));
                }
            }
            loop++;
        }
        callBack.success(oneData, otherNode);

    }

    private Object parseNode(String string, Class<?> aClass) {
        // A leading [ selects a list of aClass and anything else a single object; there is no
        // whitespace trimming, so text with leading spaces takes the object path.
        if (string.startsWith("[")) {
            return JSON.parseArray(string, aClass);
        } else {
            return JSON.parseObject(string, aClass);
        }

    }

    /***
     *
     *把所有data节点的数据内容变成目标对象集合
     */
    private void parseWholeData(String node) {
        if (node.startsWith("[")) {
            callBack.success(JSON.parseArray(node, wholeNodeClass), null);

        } else {
            callBack.success(JSON.parseObject(node, wholeNodeClass), null);
        }
    }
}
