/*
 * Declares the Retrofit POST calls; each path is an HttpUtils constant resolved against the
 * builder's base URL. The RequestBody calls send a caller-built body, and the JSONObject results
 * depend on a converter that produces JSONObject, such as JsonResponseBodyConverter.
 */
package com.util;

import com.info.HomeTopImg;
import com.info.NewAppInfo;
import com.info.NewsInfo;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HttpService {
    @POST(HttpUtils.IMGLIST)
    Call<HomeTopImg> getImgList();

    @POST(HttpUtils.GET_NEW_APP)
    Call<NewAppInfo> getNewApp();

    //获取未读文章数
    @POST(HttpUtils.GET_NEW_NUM)
    Call<JSONObject> getNewNum(@Body RequestBody requestBody);

    //获取文章列表
    @POST(HttpUtils.NEWSLIST)
    Call<NewsInfo> getNewsList(@Body RequestBody requestBody);

    //生成阿里订单
    @POST(HttpUtils.GET_ALI_LIST)
    Call<JSONObject> getAliList(@Body RequestBody requestBody);

    //验证阿里结果
    @POST(HttpUtils.VERIFY_RESULT_ALI)
    Call<JSONObject> verifyResultAli(@Body RequestBody requestBody);
}
