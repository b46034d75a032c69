/*
 * Adds signed common parameters to every outgoing OkHttp request and keeps an estimate of server
 * time. intercept first decides whether to stamp requests with server-derived time. doIntercept
 * then signs a nonce, time, channel, version, OS version, app id and device id, appends those
 * fields and the sign as URL query parameters, attaches the stored token as Authorization, and
 * sends the request. The Date header of each response updates the static NetConfigTime and
 * netConfigLocalTime, which all instances share. A 409 reply is resent once using server time.
 */
package cn.callerio.news.service.point.xlhd;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.callerio.news.MyApp;
import cn.callerio.news.utils.DeviceInfoUtils;
import cn.callerio.news.utils.SP2Util;
import cn.callerio.news.utils.old.NetworkUtil;

import com.component.common.base.BaseApplication;
import com.component.common.utils.Logcat;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class CommonInterceptor implements Interceptor {

    public static final String PARAMS_TIME = "time";
    public static final String PARAMS_A_ID = "a_id";
    public static final String Authorization = "Authorization";
    public static final String PARAMS_VERSION_CODE = "version_code";
    public static final String PARAMS_CHANNEL_ID = "c_id";
    public static final String PARAMS_VERSION_OS = "os_version";
    public static final String APPID = "app_id";
    public static final String PARAMS_NONCE = "nonce";
    public static final String PARAMS_SIGN = "sign";
    public static final String PARAMS_DEVICE = "device";
    public static final String POST_TEXT = "POST";
    public static final String GET_TEXT = "GET";
    /**
     * Server time in seconds from the last parsed Date response header, also saved under
     * KEY_NET_TIME; it is 0 until a header has been parsed, unless it is assigned from outside
     * this class.
     */
    public static long NetConfigTime;
    /**
     * Local time in seconds at which NetConfigTime was parsed; 0 until then.
     */
    private static long netConfigLocalTime;
    public static final String KEY_NET_TIME = "key_net_time";
    /**
     * Filled on the first request from the app channel, the constant 1 and the OS release, then
     * reused for the lifetime of this interceptor instance.
     */
    public String channelID, versionCode, osVersion;
    private Response doIntercept(Request request, boolean useNetTime, Interceptor.Chain chain, Context context) throws IOException {

        RequestBody body = request.body();
        String nonce = UUID.randomUUID().toString();
        long requestTime = System.currentTimeMillis() / 1000;
        long realTime;
        if (useNetTime) {
            // When network time was captured locally, the seconds elapsed since then are added:
            // NetConfigTime 850 captured at local 1000, with a request at local 1030, gives 880.
            // Without a capture point the raw NetConfigTime is used.
            realTime = netConfigLocalTime > 0 ? NetConfigTime + (requestTime - netConfigLocalTime) : NetConfigTime;
        } else {
            realTime = requestTime;
        }
        // Zero is reached only when network time is requested but none is known, for example on a
        // retry whose earlier response carried no parseable Date header; local time is used
        // instead.
        if (realTime == 0) {
            realTime = System.currentTimeMillis() / 1000;
        }
        Request.Builder builder = request.newBuilder();
        String signStr = "";
        boolean isPost = isPostJsonBody(request);
        if (TextUtils.isEmpty(channelID)) {
            channelID = "" + MyApp.getChannel();
        }
        if (TextUtils.isEmpty(versionCode)) {
            versionCode = "" + 1;
        }
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = "" + Build.VERSION.RELEASE;
        }

        if (isPost) {
            try {
                // For a JSON POST, the body's fields and the common fields are signed together,
                // but the body is sent unchanged and the common fields travel in the URL query. A
                // parse failure leaves signStr empty so the fallback below signs.
                String jsonStr = RequestCovert.bodyToString(body);
                Request newRequest = builder.post(body).build();
                request = newRequest;
                JSONObject jsonObject = new JSONObject(jsonStr);
                jsonObject.put(PARAMS_NONCE, nonce);
                jsonObject.put(PARAMS_TIME, "" + realTime);
                jsonObject.put(PARAMS_CHANNEL_ID, "" + channelID);
                jsonObject.put(PARAMS_VERSION_CODE, "" + versionCode);

                jsonObject.put(PARAMS_VERSION_OS, "" + osVersion);
                jsonObject.put(APPID, 10);
                jsonObject.put("a_id", "" + aid);
                signStr = NetworkUtil.getNetSign(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (request.method().equals(GET_TEXT)) {
            HttpUrl url = request.url().newBuilder().build();
            Set<String> keys = url.queryParameterNames();
            if (keys.size() > 0) {
                // A TreeMap keeps the keys sorted for signing, and for a repeated query name only
                // its first value is signed. A GET without query parameters skips this branch.
                TreeMap<String, Object> map = new TreeMap<>();
                for (String key : keys) {
                    String value = url.queryParameter(key);
                    map.put(key, value);
                }
                map.put(PARAMS_NONCE, nonce);
                map.put(PARAMS_TIME, "" + realTime);
                map.put(PARAMS_CHANNEL_ID, "" + channelID);
                map.put(PARAMS_VERSION_CODE, "" + versionCode);
                map.put(PARAMS_VERSION_OS, "" + osVersion);
                map.put(APPID, "" + 10);
                map.put(PARAMS_A_ID, "" + aid);
                signStr = NetworkUtil.getNetSign(map);
            }
        }
        // Fallback signature over the common fields alone. It is used for a GET without a query, a
        // non-JSON POST, other methods, or a JSON POST whose body could not be parsed.
        if (TextUtils.isEmpty(signStr)) {
            TreeMap<String, Object> map = new TreeMap<>();
            map.put(PARAMS_NONCE, nonce);
            map.put(PARAMS_TIME, realTime);
            map.put(PARAMS_VERSION_CODE, "" + versionCode);
            map.put(PARAMS_CHANNEL_ID, channelID);
            map.put("os_version", "" + osVersion);
            map.put(APPID, "" + 10);
            map.put("a_id", "" + aid);
            signStr = NetworkUtil.getNetSign(map);
        }
        // These eight entries are appended as query parameters; because this is a HashMap, their
        // order in the URL is not fixed.
        Map<String, String> params = new HashMap<>();
        params.put(PARAMS_NONCE, nonce);
        params.put("time", "" + realTime);
        params.put("version_code", versionCode);
        params.put("c_id", channelID);
        params.put("os_version", "" + osVersion);
        params.put(APPID, 10 + "");
        params.put("sign", signStr);
        params.put("a_id", "" + aid);
        // 注入 URL 参数并添加请求头
        Response response = chain.proceed(addHeader((injectParamsIntoUrl(request.url().newBuilder(), builder, params)).newBuilder()));
        // 记录服务器返回的 Date 作为网络时间
        Headers headers = response.headers();
        // Only the first Date header is read; if it fails to parse, the previous network time is
        // kept.
        for (int i = 0; i < headers.size(); i++) {
            String name = headers.name(i);
            if (name.equals("Date")) {
                try {
                    String value = headers.value(i);
                    Date date = new Date(value);
                    NetConfigTime = date.getTime() / 1000;
                    // Recording the local second of capture lets later requests advance the
                    // network time by the time elapsed since.
                    netConfigLocalTime = System.currentTimeMillis() / 1000;
                    SP2Util.putLong(KEY_NET_TIME, NetConfigTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        return response;
    }

    /**
     * 注入 URL 信息
     */
    private Request injectParamsIntoUrl(
            HttpUrl.Builder httpUrlBuilder,
            Request.Builder requestBuilder,
            Map<String, String> params) {
        // doIntercept always passes eight entries, so the null return is not reached from that
        // call.
        if (params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            requestBuilder.url(httpUrlBuilder.build());
            return requestBuilder.build();
        }
        return null;
    }

    /**
     * 添加 头部信息
     */
    private Request addHeader(Request.Builder builder) {
        try {

            // If reading the token fails, the error is printed and the request goes out without
            // Authorization; an empty token also adds no header.
            String token = TokenUtils.get();
            if (!TextUtils.isEmpty(token)) {
                Logcat.e("#====token==#");
                builder.addHeader(Authorization, token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.build();
    }

    public static final String JSON_TEXT = "json";

    private boolean isPostJsonBody(Request request) {
        if (request == null)
            return false;
        if (!TextUtils.equals(request.method(), POST_TEXT)) {
            return false;
        }
        RequestBody body = request.body();
        if (body == null) {
            return false;
        }
        MediaType mediaType = body.contentType();
        if (mediaType == null)
            return false;

        // Only the subtype is compared: application/json; charset=utf-8 matches, while
        // application/vnd.api+json has the subtype vnd.api+json and does not.
        if (TextUtils.equals(mediaType.subtype(), JSON_TEXT)) {
            return true;
        }

        return false;
    }

    /**
     * 重试次数
     */
    public int retryCount = 3;

    public String aid = "";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Refreshed on every call, so the a_id field and the signature use the current device id
        // value.
        aid = DeviceInfoUtils.DEVICE_ANDROID_ID;

        Request request = chain.request();
        // Example: server time 850 s received at local 1000 s differs by 150 > 100, so network time,
        // advanced by the elapsed local time, is sent. A zero NetConfigTime keeps local time.
        long nowTime = System.currentTimeMillis() / 1000;
        // 本地时间与网络时间相差过大时使用网络时间
        long localRef = netConfigLocalTime > 0 ? netConfigLocalTime : nowTime;
        boolean useNetTime = Math.abs(localRef - NetConfigTime) > 100L && NetConfigTime > 0;

        Response response = doIntercept(request, useNetTime, chain, BaseApplication.getAppContext());
        if (response == null) {
            return null;
        }

        int code = response.code();
        Logcat.e("网络-----------responseCode--------" + code);
        int retryNum = 0;
        // The Date header of the first response is already recorded inside doIntercept, so the
        // retry forces useNetTime and takes its time from that server clock.
        if (code == 409) {
            // retryNum is local to this call, so each request has its own budget. The retried
            // response is returned without checking its code.
            if (retryNum < retryCount) {
                // 重试
                retryNum++;
                response.close();
                return doIntercept(request, true, chain, BaseApplication.getAppContext());
            }
        }
        retryNum = 0;
        return response;
    }
}
