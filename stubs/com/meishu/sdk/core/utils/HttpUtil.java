// Stand-in for the Meishu ad SDK, com.meishu.sdk (not served by Maven Central):
// the SDK's HTTP clients; the app replaces them (fields "adClient" and "client") by reflection. Nothing is
// fetched.
package com.meishu.sdk.core.utils;

import okhttp3.OkHttpClient;

public class HttpUtil {
    private static OkHttpClient adClient;
    private static OkHttpClient client;
}
