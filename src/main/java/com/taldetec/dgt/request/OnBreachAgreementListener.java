/*
 * A single method, so a lambda can serve as this listener.
 */
package com.taldetec.dgt.request;

/**
 * 服务端返回了非成功的状态码（status != 10000），code/message 来自返回数据。
 */
public interface OnBreachAgreementListener {

    void onBreachAgreement(int code, String message, IRequest iRequest);
}
