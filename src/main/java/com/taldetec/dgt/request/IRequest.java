package com.taldetec.dgt.request;

/**
 * 请求失败回调：网络出错或数据解析出错时调用。
 * RequestClient 自己实现它（默认处理），也作为 OnBreachAgreementListener 的第三个参数传出，
 * 收到业务错误码的一方可以把它当作失败继续处理。
 */
public interface IRequest {

    void onFail(String errorCode, Throwable throwable);
}
