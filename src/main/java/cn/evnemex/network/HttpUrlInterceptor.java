/*
 * Rewrites the host and port of any OkHttp request carrying a header named brand_url to those of
 * brandBaseUrl, then forwards it down the chain. The scheme, path, query and the header itself
 * stay on the request.
 */
package cn.evnemex.network;

import com.htt.framelibrary.log.KLog;

import java.io.IOException;
import java.net.URL;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求头中带有 "brand_url" 的请求, 其主机名和端口被替换为 brandBaseUrl 的主机名和端口
 **/
public class HttpUrlInterceptor implements Interceptor {
    /**
     * Used by the no-argument constructor; the other constructor replaces it.
     */
    private String brandBaseUrl = "http://www.appserver.example/brand/";

    public HttpUrlInterceptor() {
    }

    public HttpUrlInterceptor(String brandBaseUrl) {
        this.brandBaseUrl = brandBaseUrl;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request != null) {
            HttpUrl httpUrl = request.url();
            try {
                if (request.headers().names().contains("brand_url") && httpUrl != null) {
                    KLog.i("host:" + httpUrl.host());
                    URL url = new URL(brandBaseUrl);
                    KLog.i("host:" + url.getHost());
                    KLog.i("port:" + url.getPort());

                    request = request.newBuilder().url(
                            httpUrl.newBuilder()
                                    .host(url.getHost())
                                    .port(url.getPort() == -1 ? url.getDefaultPort() : url.getPort())
                                    .build()
                    ).build();
                    try {
                        KLog.i("url:" + request.url().toString());
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
        }

        return chain.proceed(request);
    }
}
