// Replacement for the vendor "framelibrary" network setup (not served): one OkHttp client (with a
// disk cache and the app's interceptor) and the Retrofit built on it.
package com.htt.framelibrary.network;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    private static OkHttpClient okHttpClient;
    private static Retrofit retrofit;

    public static void setDefaultConfig(Context context, String baseUrl) {
        initRetrofit(context, baseUrl, context.getCacheDir().getAbsolutePath(), null);
    }

    public static synchronized void initRetrofit(Context context, String baseUrl, String cacheDirPath, Interceptor interceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        if (cacheDirPath != null) {
            builder.cache(new Cache(new File(cacheDirPath, "http"), 10 * 1024 * 1024));
        }
        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }
        okHttpClient = builder.build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public static <T> T create(Class<T> service) {
        if (retrofit == null) {
            throw new IllegalStateException("RetrofitManager is not initialised");
        }
        return retrofit.create(service);
    }
}
