/*
 * Lets the request go to the network first, then uses the request method, the status and the
 * server's own headers to decide whether to stamp a fixed cache lifetime on the answer.
 */
package com.taldetec.dgt.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络拦截器：服务端没有给出缓存策略的 GET 响应，按 MAX_AGE 秒写入 OkHttp 的磁盘缓存。
 * POST 不缓存（OkHttp 本身也不缓存 POST）。
 */
public class NetCacheInterceptor implements Interceptor {
    private static final int MAX_AGE = 60;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // A Cache-Control sent by the server always wins, so an explicit no-cache or a longer
        // max-age is kept, and failed answers are never stamped.
        if (!"GET".equals(request.method()) || !response.isSuccessful()
                || response.header("Cache-Control") != null) {
            return response;
        }
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=" + MAX_AGE)
                .build();
    }
}
