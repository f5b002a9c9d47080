// Small stand-in for okhttputils (com.zhy.http.okhttp) written for this project.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private String content;
    private MediaType mediaType = MEDIA_TYPE_PLAIN;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public Request buildRequest(Callback<?> callback) {
        // Null content posts an empty body here; okhttputils throws IllegalArgumentException for
        // null content.
        RequestBody body = RequestBody.create(mediaType, content == null ? "" : content);
        return baseRequest().post(body).build();
    }
}
