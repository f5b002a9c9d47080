/*
 * Turns a raw HTTP reply into an android Message for an HttpCallback. parseNetworkResponse runs
 * first: it reads the body bytes, unzips gzip, decodes UTF-8 and, for bodies not recognised as
 * plain JSON, deciphers them with the ticket stored in preferences. onResponse then parses that
 * text into a Common or CommonList of the class given at construction, chosen by type, and reports
 * onSuccess; parse errors, transport errors and a missing context report onFail instead. An empty
 * string from the first step makes onResponse skip both callbacks.
 */
package com.galmeno.base.http;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.galmeno.base.callback.HttpCallback;
import com.galmeno.base.callback.ProgressCallback;
import com.galmeno.base.utils.Constant;
import com.galmeno.base.utils.CrcUtils;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.LogUtil;
import com.galmeno.base.utils.PreferencesUtils;
import com.galmeno.base.utils.ZipUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpCallbackIm extends Callback<String> {

    private HttpCallback mRequestDataListener;
    private Class<?> mClass;

    /**
     * Chooses the parser in onResponse: 1 gives a single Common, Constant.COMMON_LIST_TYPE gives a
     * CommonList.
     */
    private int type = Constant.COMMON_TYPE;//返回的是单个实体，2，返回的是集合


    private final String STATUS = "status";//状态的标识

    private final int ONE = 1;
    private final int ZERO = 0;

    /**
     * Element class handed to Gson; onResponse may replace it with String.class, and that change
     * stays for any later call on the same instance.
     */
    private Class mSubCls;

    private final String CANCELED = "Canceled";
    private final String CLOSED = "closed";

    private Context context;

    private ProgressCallback progressCallback;

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    public HttpCallbackIm(Class cls, Context context) {
        this(Constant.COMMON_TYPE, cls, context);
    }


    public void setmRequestDataListener(HttpCallback requestDataListener) {
        this.mRequestDataListener = requestDataListener;
    }


    public HttpCallbackIm(int type, Class cls, Context context) {
        this.type = type;
        this.context = context;
        mSubCls = cls;
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        super.inProgress(progress, total, id);
        if (null != progressCallback) {
            progressCallback.inProgress(progress, total, id);
        }
    }

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {

        if (!response.isSuccessful()) {
            // An empty result makes onResponse return at once, so an HTTP error status reaches
            // neither onSuccess nor onFail.
            return "";   //this is important!
        }
        byte[] bytes = response.body().bytes();       //first get response bytes
        // Detection looks only at the bytes, so a gzipped body is unpacked whatever the response
        // headers say.
        if (ZipUtils.isBytesGZIPCompressed(bytes)) {

            bytes = ZipUtils.unGzip(bytes);
        }
        String json = new String(bytes, "UTF-8");
        LogUtil.logE("raw-->"+json);
        // A body holding neither "code" nor "data" is passed to CrcUtils.decipher with the stored
        // ticket, from byte 4 for the remaining length.
        if (!json.contains("code")&&!json.contains("data")){
            // The stored ticket is read from preferences, which needs a context; without one the
            // request fails here and the empty return keeps onResponse from reporting again.
            if (null==context){
                Message message=new Message();
                message.obj="context init fail";
                if (null != mRequestDataListener) {
                    mRequestDataListener.onFail(message);
                }
                return "";
            }
            String ticket = PreferencesUtils.getString(context, "ticket", "YOUR_DEFAULT_TICKET");
            byte[] data = CrcUtils.decipher(bytes, new String(ticket.getBytes(), "utf-8"), 4, bytes.length - 4);
            json = new String(data, "UTF-8");
            LogUtil.logE("json  ---->   "+json);
        }
        else
            LogUtil.logE("raw  ---->   "+json);
        return json;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        String message = e.toString();
        LogUtil.logE("message-->" + message);
        // Cancelled or closed calls, such as uploads stopped through NetWorkUtils.cancelFileUrl,
        // end silently with no onFail.
        if (EmptyUtils.isNotEmpty(message) && (message.contains(CANCELED) || message.contains(CLOSED))) {
            //为退出和关闭,不错处理
            return;
        }
        Message message1 = new Message();
        message1.obj = "网络请求出现问题,请重试";
        if (null != mRequestDataListener) {
            mRequestDataListener.onFail(message1);
        }
    }

    @Override
    public void onResponse(String response, int id) {
        Message message = new Message();
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            // Any status other than 10000 makes the payload parse as String rather than as the
            // class given at construction.
            if (json.has(STATUS)) {
                String status = json.getString(STATUS);
                if (!status.equals("10000")) {
                    //返回的类型是string
                    mSubCls = String.class;
                }
            }

            // If type matches neither case, message keeps what 0 and a null obj and still goes to
            // onSuccess.
            switch (type) {
                case ONE://单个实体
                    Common common = Common.fromJson(response, mSubCls);
                    message.what = ONE;
                    message.obj = common;
                    break;
                case Constant.COMMON_LIST_TYPE://返回的集合
                    CommonList commonList = CommonList.fromJson(response, mSubCls);
                    message.what = Constant.COMMON_LIST_TYPE;
                    message.obj = commonList;
                    break;
            }
        } catch (Exception e) {
            LogUtil.logE(e.getMessage());
            // A body that can't be read is a failure, not an empty success.
            message.obj = "数据解析出错,请重试";
            if (null != mRequestDataListener) {
                mRequestDataListener.onFail(message);
            }
            return;
        }
        if (null != mRequestDataListener) {
            mRequestDataListener.onSuccess(message);
        }

    }

}
