/*
 * Retrofit converter that reads the whole response body as text and parses it into a JSONObject,
 * returning null when the JSON is malformed.
 */
package com.util;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(responseBody.string());
        } catch (JSONException e) {
            //json格式错误时返回null
        }
        // Unchecked cast; it only works where T is JSONObject or a supertype of it.
        return (T) jsonObject;
    }

}
