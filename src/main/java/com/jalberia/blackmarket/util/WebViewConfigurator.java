package com.jalberia.blackmarket.util;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sets up a WebView for the app's H5 pages: JavaScript and DOM storage on, links open in the same view.
 */
public class WebViewConfigurator {

    public static void configure(WebView webView, Activity activity) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }
}
