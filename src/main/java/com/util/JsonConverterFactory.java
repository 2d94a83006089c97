/*
 * Lets Retrofit methods declared to return org.json JSONObject get their body through
 * JsonResponseBodyConverter; for any other type it returns null, which in Retrofit means the next
 * registered factory is tried.
 */
package com.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit转换: 应答解析为org.json的JSONObject
 */
public class JsonConverterFactory extends Converter.Factory {

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == JSONObject.class) {
            return new JsonResponseBodyConverter<JSONObject>();
        }
        return null;
    }
}
