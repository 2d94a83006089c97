/*
 * Holds the API host and the relative endpoint paths as compile-time constants, which lets
 * HttpService use them inside annotations, where only constants are allowed.
 */
package com.util;

public class HttpUtils {
    //上线地址
    public static final String APP_URL = "http://api.service-host.example";
    //获取首页图片
    public static final String IMGLIST="/app/advert/get_list";
    //获取文章列表
    public static final String NEWSLIST="/app/article/get_list";
    //检测更新
    public static final String GET_NEW_APP="/app/version/get";
    //查询未读文章数
    public static final String GET_NEW_NUM="/app/post/get_new_number";
    //付款阿里生成订单
    public static final String GET_ALI_LIST="/app/finance_order/create";
    //验证阿里订单结果
    public static final String VERIFY_RESULT_ALI="/app/finance_order/pay_result";
}
