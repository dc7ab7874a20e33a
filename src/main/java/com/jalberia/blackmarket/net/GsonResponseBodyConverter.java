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
        // A response body can be read only once, so it is buffered as a string here and parsed up
        // to twice below.
        String response = value.string();

        Response response1 = gson.fromJson(response, Response.class);
        if (!response1.isSuccessful()) {
            // On failure, the same text is parsed again as Response<ErrorModel>, and its code and
            // title go into the thrown ServerException.
            Type ty = new TypeToken<Response<ErrorModel>>() {
            }.getType();
            Gson gs = new Gson();
            response1 = gs.fromJson(response, ty);
            ErrorModel et = (ErrorModel) response1.body();
            throw new ServerException(response1.code(), et.getTitle());
        } else {
            // On success, the configured gson parses the body into the requested target type.
            return gson.fromJson(response, type);
        }
    }
}
