/*
 * Runs one HTTP call. sendRequest gets the Request from the subclass, sends it on the shared
 * OkHttp client, and on the OkHttp thread passes the body to the subclass's Parser. Each outcome
 * (success, business error or failure) is posted to the main thread through one Handler, and a
 * posted finish follows on each path, removing the lifecycle observer and calling the finish
 * listener. When a Lifecycle is set, destroying the page cancels the call, and each posted
 * callback checks isDead first. Callers set the url, parameters, listeners and lifecycle before
 * calling sendRequest.
 */
package com.taldetec.dgt.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.taldetec.dgt.base.Config;
import com.galmeno.base.utils.LogUtil;
import com.galmeno.base.utils.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 请求基类：子类给出 Parser 和 okhttp Request，这里负责发送、解析，并在主线程回调
 * 成功 / 业务错误 / 失败，最后回调结束。绑定的 Lifecycle 销毁后取消请求且不再回调。
 */
public abstract class RequestClient implements IRequest {

    public enum TYPE {
        Get, Post
    }

    /**
     * One main-looper Handler shared by all requests; posts from OkHttp threads run on the UI
     * thread in the order they were posted.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Container container;
    private boolean showLoadingView = true;
    private String url = "";
    private TYPE type = TYPE.Post;
    private boolean jsonMediaType;
    private String jsonParameters;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, Object> parameters = new LinkedHashMap<>();
    private Class<?> targetObjectClass;
    private String logTag = "request";

    private OnSuccessListener<Object> onSuccessListener;
    private OnBreachAgreementListener onBreachAgreementListener;
    private OnFinishListener onFinishListener;
    private Lifecycle lifecycle;
    private Context context;

    /**
     * The call in flight, kept so the lifecycle observer can cancel it.
     */
    private Call call;
    private LifecycleEventObserver lifecycleObserver;

    public abstract Parser getParser();

    public abstract String getServerUrl();

    public abstract void setOnFailListener(IRequest listener);

    public abstract IRequest getOnFailListener();

    public abstract Request createRequest();

    public void sendRequest() {
        Request request;
        try {
            // Any exception from the subclass's createRequest ends the request with a failure and
            // a finish; nothing is sent.
            request = createRequest();
        } catch (Exception e) {
            deliverFail("请求创建失败", e);
            // Posted after deliverFail's own post, so on the main thread the fail callback runs
            // before onFinish.
            MAIN.post(this::finish);
            return;
        }
        LogUtil.logE(logTag + " --> " + request.method() + " " + request.url() + " " + parameters);
        // Uses Config.okHttpClient when the app has set one, otherwise the NetWorkManager client.
        OkHttpClient client = Config.okHttpClient != null ? Config.okHttpClient : NetWorkManager.provideOkHttpClient();
        call = client.newCall(request);
        // Registered before enqueue, so a destroy that comes before the response still cancels the
        // call.
        watchLifecycle();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call c, @NonNull IOException e) {
                // A call canceled by the page's destroy gets no fail callback, but finish still
                // runs to remove the observer.
                if (!c.isCanceled()) {
                    deliverFail("网络连接失败，请稍后重试", e);
                }
                MAIN.post(RequestClient.this::finish);
            }

            @Override
            public void onResponse(@NonNull Call c, @NonNull Response response) {
                // The body is closed on every path; body.string() reads it whole, so an IO error
                // while reading is reported as a network failure.
                try (ResponseBody body = response.body()) {
                    String json = body == null ? "" : body.string();
                    LogUtil.logE(logTag + " <-- " + response.code() + " " + json);
                    // Only 2xx responses reach the parser. E.g. a 500 becomes "服务器错误(500)" with an
                    // IOException carrying "HTTP 500".
                    if (response.isSuccessful()) {
                        parse(json);
                    } else {
                        deliverFail("服务器错误(" + response.code() + ")", new IOException("HTTP " + response.code()));
                    }
                } catch (IOException e) {
                    deliverFail("网络连接失败，请稍后重试", e);
                }
                // parse runs on this thread before this line, so any callback it posts during
                // parseData reaches the main thread ahead of finish.
                MAIN.post(RequestClient.this::finish);
            }
        });
    }

    // 在请求线程解析，结果投递到主线程
    private void parse(String json) {
        Parser parser = getParser();
        // The target class and callback are set on whatever getParser returns, just before
        // parseData.
        parser.wholeNodeClass = targetObjectClass;
        parser.callBack = new Parser.ParserCallBack() {
            @Override
            public void fail(String errorCode, Throwable o) {
                deliverFail(errorCode, o);
            }

            @Override
            public void breachAgreement(final int code, final String msg) {
                MAIN.post(() -> {
                    if (isDead()) return;
                    // A listener set on this request takes priority over the global one in Config;
                    // with neither, the code is dropped. This request is passed as the IRequest,
                    // so the receiver can call its onFail.
                    OnBreachAgreementListener listener = onBreachAgreementListener != null
                            ? onBreachAgreementListener : Config.onBreachAgreementListener;
                    if (listener != null) {
                        listener.onBreachAgreement(code, msg, RequestClient.this);
                    }
                });
            }

            @Override
            public void success(final Object data, final HashMap<String, Object> map) {
                MAIN.post(() -> {
                    // Without a success listener, the parsed data is dropped.
                    if (isDead() || onSuccessListener == null) return;
                    onSuccessListener.onSuccess(data, map);
                });
            }
        };
        parser.parseData(json);
    }

    private void deliverFail(final String errorCode, final Throwable throwable) {
        MAIN.post(() -> {
            // Runs on the main thread and is skipped once the page is destroyed, so an onFail
            // override always runs on the UI thread.
            if (!isDead()) onFail(errorCode, throwable);
        });
    }

    /**
     * 默认的失败处理：记日志，有 Context 时提示。
     */
    @Override
    public void onFail(String errorCode, Throwable throwable) {
        // Overriding onFail replaces both this log line and the toast.
        LogUtil.logE(logTag + " fail: " + errorCode + " " + throwable);
        if (context != null) {
            ToastUtils.show(context, errorCode);
        }
    }

    private void finish() {
        // Lifecycle observers are added and removed on the main thread, which is why finish is
        // always posted through MAIN.
        if (lifecycle != null && lifecycleObserver != null) {
            lifecycle.removeObserver(lifecycleObserver);
            lifecycleObserver = null;
        }
        // The finish listener is skipped when the page was destroyed before the posted finish ran.
        if (!isDead() && onFinishListener != null) {
            onFinishListener.onFinish();
        }
    }

    private boolean isDead() {
        // Without a lifecycle a request is never dead, so every callback runs.
        return lifecycle != null && lifecycle.getCurrentState() == Lifecycle.State.DESTROYED;
    }

    // 页面销毁时取消还在进行的请求
    private void watchLifecycle() {
        // Skipped when no lifecycle is set, or while this request's earlier observer is still
        // registered, so no second observer is added.
        if (lifecycle == null || lifecycleObserver != null) return;
        lifecycleObserver = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // call is read when the event fires, so the most recent call is the one canceled.
                if (event == Lifecycle.Event.ON_DESTROY && call != null) {
                    call.cancel();
                }
            }
        };
        lifecycle.addObserver(lifecycleObserver);
    }

    public void addParameter(String key, Object value) {
        // Insertion order is kept; a repeated key replaces its earlier value.
        parameters.put(key, value);
    }

    /**
     * Returns the live map, so a caller's changes affect what is sent.
     */
    public Map<String, Object> getParameters() {
        return parameters;
    }

    public String getJsonParameters() {
        return jsonParameters;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public TYPE getType() {
        return type;
    }

    public boolean isJsonMediaType() {
        return jsonMediaType;
    }

    public void setJsonMediaType(boolean jsonMediaType) {
        this.jsonMediaType = jsonMediaType;
    }

    /**
     * Read in parse, so it must be set before the response arrives.
     */
    public void setTargetObjectClass(Class<?> targetObjectClass) {
        this.targetObjectClass = targetObjectClass;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    public boolean getShowLoadingView() {
        return showLoadingView;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public void setOnSuccessListener(OnSuccessListener<Object> onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
    }

    public void setOnBreachAgreementListener(OnBreachAgreementListener onBreachAgreementListener) {
        this.onBreachAgreementListener = onBreachAgreementListener;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    /**
     * Must be set before sendRequest, because watchLifecycle reads it there; a lifecycle set later
     * is never watched for cancel.
     */
    public void setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * Used only by the default onFail to show the toast.
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
