/*
 * Sends the app's HTTP requests through OkHttpUtils and routes each reply to a callback. The
 * single instance is created lazily and its constructor installs a shared OkHttpClient, so the
 * timeouts below take effect once getInstance or initClient has run. Image requests hand the body
 * to an ImageCallback for display; post, get, JSON and upload requests each build a new
 * HttpCallbackIm carrying the target class, the parse type and the context, attach the optional
 * HttpCallback, and execute. Uploads share one tag so they can be cancelled together.
 */
package com.galmeno.base.http;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.galmeno.base.callback.HttpCallback;
import com.galmeno.base.callback.ProgressCallback;
import com.galmeno.base.model.UploadFileModel;
import com.galmeno.base.utils.Constant;
import com.galmeno.base.utils.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class NetWorkUtils {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile NetWorkUtils mNetWorkUtils;
    private static final String UPLOAD_FILE = "UPLOAD_FILE";//上传图片

    private NetWorkUtils() {
        initClient();
    }

    public static NetWorkUtils getInstance() {

        if (null == mNetWorkUtils) {
            synchronized (NetWorkUtils.class) {
                if (null == mNetWorkUtils) {
                    mNetWorkUtils = new NetWorkUtils();
                }
            }
        }
        return mNetWorkUtils;
    }

    /**
     * Connect timeout is 30 * 500 = 15,000 ms (15 s); read timeout is 30 * 20000 = 600,000 ms (10
     * minutes).
     */
    public static void initClient() {
        OkHttpClient build = new OkHttpClient.Builder()
                .connectTimeout(30 * 500, TimeUnit.MILLISECONDS)
                .readTimeout(30 * 20000, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(build);

    }


    public void sendImg(String url, Map<String, String> params, View img) {
        // Passes an empty header map so the full overload never receives null headers.
        sendImg(url, params, img, new HashMap<String, String>());
    }

    public void sendImg(String url, Map<String, String> params, View img, Map<String, String> headers) {
        // A fresh ImageCallback per call binds the reply to this view only.
        ImageCallback imageCallback = new ImageCallback(img);
        LogUtil.logE("---url---" + url);
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .headers(headers)
                .build()
                .execute(imageCallback);
    }


    public void sendImgJson(String url, String content, View img) {
        sendImgJson(url, content, img, new HashMap<String, String>());
    }

    public void sendImgJson(String url, String content, View img, Map<String, String> headers) {
        ImageCallback imageCallback = new ImageCallback(img);
        LogUtil.logE("---content---" + content);
        LogUtil.logE("---url---" + url);
        // The string body is sent without an explicit media type, unlike sendPostJson.
        OkHttpUtils.postString().url(url).content(content).headers(headers).build().execute(imageCallback);
    }


    public void sendPost(String url, Map<String, String> params, HttpCallback callback, Class klass, Context context) {
        sendPost(url, params, callback, klass, Constant.COMMON_TYPE, context);

    }


    public void sendPostJson(String url, String content, Map<String, String> headers, HttpCallback callback, Class klass, Context context) {
        sendPostJson(url, content, headers, callback, klass, Constant.COMMON_TYPE, context);
    }

    public void sendGet(String url, Map<String, String> params, HttpCallback callback, Class klass, Context context) {
        // Replies from sendGet are always parsed as a CommonList, whatever klass describes.
        HttpCallbackIm requestDataListener = new HttpCallbackIm(Constant.COMMON_LIST_TYPE, klass, context);
        if (null != callback)
            requestDataListener.setmRequestDataListener(callback);

        GetBuilder get = OkHttpUtils.get();
        get.params(params);
        get.url(url)
                .build()
                .execute(requestDataListener);

    }


    public void sendPostJson(String url, String content, Map<String, String> headers, HttpCallback callback, Class klass, int type, Context context) {
        LogUtil.logE("---content---" + content);
        LogUtil.logE("---url---" + url);
        // Each request gets its own HttpCallbackIm, so the status-driven switch to String in
        // onResponse never carries over to another request.
        HttpCallbackIm listener = new HttpCallbackIm(type, klass, context);
        if (null != callback)
            listener.setmRequestDataListener(callback);

        // The body is sent verbatim with a UTF-8 JSON media type; headers go on the request as
        // given.
        OkHttpUtils.postString()
                .url(url)
                .content(content)
                .headers(headers)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(listener);

    }


    public void sendPost(String url, Map<String, String> params, HttpCallback callback, Class klass, int type, Context context) {
        // Params are serialised to JSON only for the log; the request itself sends them as form
        // fields.
        String s = new Gson().toJson(params);
        LogUtil.logE("--url--" + url);
        LogUtil.logE("--params---" + s);

        HttpCallbackIm requestDataListener = new HttpCallbackIm(type, klass, context);
        if (null != callback)
            requestDataListener.setmRequestDataListener(callback);

        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .build()
                .execute(requestDataListener);
    }


    public void uploadImage(String url, Map<String, String> params, Map<String, String> headers, HttpCallback callback, Class klass, Context context, List<File> files) {
        uploadImage(url, params, headers, callback, klass, Constant.COMMON_TYPE, context, files);
    }


    public void uploadImage(String url, Map<String, String> params, Map<String, String> headers, HttpCallback callback, Class klass, int type, Context context, List<File> files) {
        // files must be non-null; an empty list sends a form with params only.
        HttpCallbackIm requestDataListener = new HttpCallbackIm(type, klass, context);
        if (null != callback)
            requestDataListener.setmRequestDataListener(callback);
        PostFormBuilder post = OkHttpUtils.post();

        int i = 0;

        // Every file goes under form field "file" named by position, so two files are sent as
        // file0 and file1.
        for (File file : files) {
            post.addFile("file", "file" + i, file);
            i++;
        }

        // The UPLOAD_FILE tag is what cancelFileUrl targets.
        post.url(url)
                .tag(UPLOAD_FILE)
                .params(params)
                .headers(headers)
                .build()
                .execute(requestDataListener);
    }

    public void cancelFileUrl(String url) {
        // Cancels every request tagged UPLOAD_FILE, from uploadImage and upload12345Image alike;
        // the url argument plays no part.
        OkHttpUtils.getInstance()
                .cancelTag(UPLOAD_FILE);
    }


    public void upload12345Image(String url, Map<String, String> params, Map<String, String> headers, HttpCallback callback, ProgressCallback progressCallback, Class klass, int type, Context context, List<UploadFileModel> files) {
        HttpCallbackIm requestDataListener = new HttpCallbackIm(type, klass, context);
        LogUtil.logE(url);
        if (null != callback)
            requestDataListener.setmRequestDataListener(callback);

        if (null != progressCallback)
            requestDataListener.setProgressCallback(progressCallback);

        PostFormBuilder post = OkHttpUtils.post();
        // Unlike uploadImage, each part takes its file name from the model, and progress updates
        // reach progressCallback through HttpCallbackIm.inProgress.
        for (UploadFileModel fileModel : files) {
            post.addFile("file", fileModel.getName(), fileModel.getFile());
        }

        post.url(url)
                .tag(UPLOAD_FILE)
                .params(params)
                .headers(headers)
                .build()
                .execute(requestDataListener);
    }


}
