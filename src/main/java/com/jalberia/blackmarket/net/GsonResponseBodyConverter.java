/*
 * Converts a response body into the requested type or throws. The text is first parsed as a
 * Retrofit Response envelope; if its isSuccessful() is false, the text is reparsed as
 * Response<ErrorModel> with a default Gson and a ServerException carries the code and the error
 * title. Otherwise the injected Gson parses the text into the target type.
 */
package com.jalberia.blackmarket.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalberia.blackmarket.entity.ErrorModel;
import com.jalberia.blackmarket.net.error.ServerException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Type type;
    private final Gson gson;

    public GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The body can be read only once, so its text is kept and reused for both parses.
        String json = value.string();

        Response envelope = gson.fromJson(json, Response.class);
        if (!envelope.isSuccessful()) {
            Type ty = new TypeToken<Response<ErrorModel>>() {
            }.getType();
            Gson gs = new Gson();
            envelope = gs.fromJson(json, ty);
            ErrorModel et = (ErrorModel) envelope.body();
            throw new ServerException(envelope.code(), et.getTitle());
        } else {
            return gson.fromJson(json, type);
        }
    }
}
