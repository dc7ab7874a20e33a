package com.jalberia.blackmarket.config;

/**
 * Where the app's server is. The base URL is a setting: the system property "blackmarket.baseUrl"
 * (a host root ending in "/"), else the local server.
 */
public class UrlConfig {

    public static String getBaseUrl() {
        return System.getProperty("blackmarket.baseUrl", "http://localhost:8089/");
    }

    /**
     * The version-info address that the update check asks.
     */
    public static String getVersionUrl() {
        return getBaseUrl() + "api/app/version";
    }

    public static String getAgreementUrl() {
        return getBaseUrl() + "page/merchant-agreement.html";
    }

    /**
     * WeChat's open API, for the sign-in code exchange: the system property "blackmarket.wechatUrl".
     */
    public static String getWeChatUrl() {
        return System.getProperty("blackmarket.wechatUrl", "https://api.weixin.qq.com/");
    }

    /**
     * The object storage endpoint the photos are uploaded to: the system property "blackmarket.ossEndpoint".
     */
    public static String getOssEndpoint() {
        return System.getProperty("blackmarket.ossEndpoint", "http://oss-cn-beijing.aliyuncs.com");
    }
}
