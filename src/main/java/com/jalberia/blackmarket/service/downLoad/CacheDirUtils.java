package com.jalberia.blackmarket.service.downLoad;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The update check's helpers: reads a text over HTTP, and names the directory the apk is downloaded into.
 */
public class CacheDirUtils {

    /**
     * The body of a GET on url, or null when it fails.
     */
    public static String fetchText(String url) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    public static File getCacheDirectory(Context context) {
        return context.getCacheDir();
    }
}
