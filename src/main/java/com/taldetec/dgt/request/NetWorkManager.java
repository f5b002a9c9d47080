/*
 * Builds one shared OkHttp client and one Retrofit instance, keeps them in static fields and
 * creates each lazily on first use. init or getRetrofit first builds the client through
 * provideOkHttpClient, then the Retrofit object that wraps it. getRequest creates its Request
 * proxy from that Retrofit, so it has to run after one of those calls. Each lazy creation uses a
 * null check, a lock on a class object and a second null check.
 */
package com.taldetec.dgt.request;

import com.taldetec.dgt.base.ApplicationConfig;
import com.taldetec.dgt.base.Config;
import com.taldetec.dgt.http.interceptor.NetCacheInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetWorkManager {

    private static NetWorkManager mNetWorkManager;

    private NetWorkManager() {

    }

    /**
     * Lazily creates the single manager; the second null check inside the lock stops two threads
     * that both saw null from each creating an instance.
     */
    public static NetWorkManager getInstance() {
        if (mNetWorkManager == null) {
            synchronized (NetWorkManager.class) {
                if (mNetWorkManager == null)
                    mNetWorkManager = new NetWorkManager();
            }

        }
        return mNetWorkManager;
    }

    private static Retrofit retrofit;

    private static Request request;

    /**
     * Reads the static retrofit directly, so init or getRetrofit must have run first; once
     * created, the same proxy is returned on every later call.
     */
    public static Request getRequest() {
        if (request == null) {
            synchronized (Request.class) {
                if (request == null)
                    request = retrofit.create(Request.class);
            }
        }
        return request;
    }


    public Retrofit getRetrofit() {

        if (retrofit == null) {
            synchronized (Retrofit.class) {
                if (retrofit == null) {
                    // Reuses a client already built by an earlier direct provideOkHttpClient call,
                    // so both paths share one cache and configuration.
                    if (okHttpClient == null)
                        okHttpClient = provideOkHttpClient();
                    retrofit = providerRetrofit(okHttpClient);
                }

            }
        }
        return retrofit;
    }

    public void init() {
        retrofit = getRetrofit();
    }

    static OkHttpClient okHttpClient;

    public static OkHttpClient provideOkHttpClient() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                }
            });
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
            // If the cache directory cannot be resolved, the exception is printed and the client
            // is built with neither the disk cache nor the cache interceptor.
            try {
                File httpCacheDirectory = new File(ApplicationConfig.getContext().getCacheDir(), "cache");
                // Disk cache limit is 50 * 1024 * 1024 = 52,428,800 bytes, stored in a "cache"
                // folder under the app cache directory.
                Cache cache = new Cache(httpCacheDirectory, 50 * 1024 * 1024);
                builder.addNetworkInterceptor(new NetCacheInterceptor());
                builder.cache(cache);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //设置超时时间
            builder.connectTimeout(10, TimeUnit.SECONDS);
            builder.readTimeout(20, TimeUnit.SECONDS);
            builder.writeTimeout(20, TimeUnit.SECONDS);
            //错误重连
            builder.retryOnConnectionFailure(false);
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    //提供Retrofit
    private static Retrofit providerRetrofit(OkHttpClient okHttpClient) {
        // Base URL comes from Config.getUrl(); the RxJava2 adapter lets service methods return Rx
        // types, and Gson converts bodies to and from JSON.
        return new Retrofit.Builder()
                .baseUrl(Config.getUrl())
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }


}
