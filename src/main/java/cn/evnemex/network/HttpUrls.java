/*
 * Base server addresses, a name:value header whose name brand_url triggers HttpUrlInterceptor's
 * host swap, and a 30,000 ms timeout.
 */
package cn.evnemex.network;

public class HttpUrls {

    public static final String HOST_API = "http://www.appserver.example/oaweb/";
    public static final String URL_BRAND = "http://www.appserver.example/brand/";



    public static final String TAG_BRAND_URL = "brand_url:true";

    public static final long REQUEST_TIME = 30 * 1000;
}
