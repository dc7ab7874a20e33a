/*
 * Supplies Retrofit with a response converter built around one Gson instance. The converter reads
 * the body once and short-circuits an empty body to a fixed ApiResponse. It turns a top-level
 * object carrying both problem keys into an ErrorModel and parses anything else into the type
 * Retrofit asked for; the first two branches ignore that type.
 */
package com.jalberia.blackmarket.net;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalberia.blackmarket.entity.ApiResponse;
import com.jalberia.blackmarket.entity.ErrorModel;
import com.jalberia.blackmarket.util.StringTypeAdapterFactory;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit 2 响应转换工厂：空响应返回默认的 ApiResponse，
 * 顶层同时含有 title 与 status 键的响应解析为 ErrorModel。
 */
public class ResponseConverterFactory extends Converter.Factory {

    private Gson gson;

    /**
     * The default Gson gets StringTypeAdapterFactory registered before it is built; the overload
     * below takes any Gson as it is.
     */
    public static ResponseConverterFactory create() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapterFactory(new StringTypeAdapterFactory());
        return create(builder.create());

    }

    public static ResponseConverterFactory create(Gson gson) {
        return new ResponseConverterFactory(gson);
    }

    private ResponseConverterFactory(Gson gson) {
        // Fails at construction rather than at the first conversion when no Gson is given.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations,
                                                            Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                // Only a declared length of exactly 0 counts as empty; an unknown length, reported
                // as -1, falls through to reading the body.
                if (value.contentLength() == 0) {
                    ApiResponse apiResponse = new ApiResponse();
                    // Empty bodies become a success with code 203 and a fixed description.
                    apiResponse.setCode(203);
                    apiResponse.setSuccess(true);
                    apiResponse.setDescription("success not data");
                    return apiResponse;
                }
                String json = value.string();

                // A JSON object with both title and status keys at its top level is a problem
                // answer: the result is an ErrorModel instead of the requested type.
                JsonElement root = gson.fromJson(json, JsonElement.class);
                if (root instanceof JsonObject && ((JsonObject) root).has("title") && ((JsonObject) root).has("status")) {
                    Log.e("error", json);
                    ErrorModel errorModel = gson.fromJson(json, ErrorModel.class);
                    return errorModel;
                }
                // Everything else, including JSON arrays and objects missing either key, is parsed
                // into the requested type.
                return gson.fromJson(json, type);
            }
        };
    }
}
