// Small stand-in for okhttputils (com.zhy.http.okhttp) written for this project.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.callback.Callback;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    private final Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder params(Map<String, String> params) {
        if (params != null) {
            // This merges into params given earlier, where the real builder replaces its map with
            // the one passed.
            this.params.putAll(params);
        }
        return this;
    }

    @Override
    public Request buildRequest(Callback<?> callback) {
        Request.Builder builder = baseRequest();
        HttpUrl httpUrl = HttpUrl.get(url);
        if (!params.isEmpty()) {
            // 参数拼接成 query string
            HttpUrl.Builder ub = httpUrl.newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null) {
                    ub.addQueryParameter(e.getKey(), e.getValue());
                }
            }
            httpUrl = ub.build();
        }
        return builder.url(httpUrl).get().build();
    }
}
