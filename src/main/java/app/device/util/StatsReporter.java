/*
 * Builds analytics events as JSON, adds device info, signs the timestamp and body, and posts them
 * on a background pool with up to three attempts. Page enter and leave events share buildBaseEvent
 * and buildDataJson and go to LogConfig.logUrl. trackRaw sends caller-supplied JSON to any URL.
 * Every tracking path ends in track, which builds the signature headers and hands the upload to
 * UploadTask.
 */
package app.device.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报统计工具
 */
public class StatsReporter {

    /**
     * 处理时长秒数保留两位小数
     */
    public static double roundSeconds(long duration) {
        // Example: 1234 ms gives 1.234; times 100 that is 123.4, which rounds to 123, so the
        // result is 1.23 seconds.
        double tmp = (float) duration / 1000; // 毫秒 -> 秒
        return Math.round(tmp * 100) / 100.0; // 保留两位小数
    }

    public static Map<String, String> buildHeaders(String timestamp, String sign) {
        Map<String, String> header = new HashMap<>(0);
        header.put("X-Searchgateway-Timestamp", timestamp);
        header.put("X-Searchgateway-Signature", sign);
        return header;
    }

    /**
     * Returns false without a Context. Otherwise it posts the body and returns true only when the
     * JSON response has result equal to "ok". A malformed URL, an I/O failure or a non-JSON
     * response throws to the caller.
     */
    public static boolean upload(Context ctx, Map<String, String> headers, String body, String url)
            throws IOException, JSONException {
        if (ctx == null) {
            return false;
        }
        URL uri = new URL(url);
        String response = HttpClient.postJsonForString(ctx, uri, headers, body);
        if (AgsLog.isDebug()) {
            AgsLog.logDebug("AGS.Stats", "uploadLoadData ret ：" + response);
        }
        JSONObject object = new JSONObject(response);
        String ret = object.optString("result", "");
        return TextUtils.equals(ret, "ok");
    }

    /**
     * Signs a constant prefix followed by the timestamp and the body, so the signature changes if
     * either differs from what is sent.
     */
    public static String sign(String time, String body) {
        String resource = time + body;
        return SignUtil.sign("STATS_SIGN_SECRET_PLACEHOLDER" + resource);
    }

    public static void trackKeywordLeave(Context ctx, String bill, long duration) {
        trackLeavePage(ctx, bill, "keyword", duration);
    }

    public static void trackSearchResultLeave(Context ctx, String bill, long duration) {
        trackLeavePage(ctx, bill, "search_result", duration);
    }

    /**
     * Thin wrapper over upload, used by UploadTask for each attempt.
     */
    public static boolean send(Context ctx, Map headers, String body, String url) throws IOException, JSONException {
        return upload(ctx, headers, body, url);
    }

    public static void trackEnterPage(Context ctx, String bill, String pageName) {
        try {
            long timestamp = currentTimeSeconds();
            String traceId = TraceHolder.getTraceId();
            JSONObject main = buildBaseEvent(ctx, timestamp, traceId);
            main.put("type", "enter_page");
            main.put("name", pageName);
            JSONObject data = buildDataJson(bill, TraceHolder.getBillName());
            main.put("data", data);

            String url = LogConfig.logUrl;
            track(ctx, url, main);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * pid takes the API key and uid takes the API base URL from TraceHolder. imei falls back to
     * the Android ID when getImei is empty.
     */
    public static JSONObject buildBaseEvent(Context ctx, long timestamp, String traceId) throws JSONException {
        JSONObject main = new JSONObject();
        main.put("timestamp", timestamp);
        main.put("trace_id", traceId);
        main.put("pid", TraceHolder.getApiKey());
        main.put("uid", TraceHolder.getApiBaseUrl());
        String imei = DeviceUtil.getImei(ctx);
        if (TextUtils.isEmpty(imei)) {
            imei = DeviceUtil.getAndroidId(ctx);
        }
        main.put("imei", imei);
        return main;
    }

    /**
     * The url key receives the bill argument from the page trackers.
     */
    public static JSONObject buildDataJson(String url, String billName) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("billname", billName);
        data.put("url", url);
        return data;
    }

    public static void trackSearchResultEnter(Context ctx, String bill) {
        trackEnterPage(ctx, bill, "search_result");
    }

    /**
     * Same event shape as trackEnterPage, with type leave_page and the duration in data given in
     * seconds rounded to two places.
     */
    public static void trackLeavePage(Context ctx, String bill, String pageName, long duration) {
        try {
            // 构建主体结构
            long timestamp = currentTimeSeconds();
            String traceId = TraceHolder.getTraceId();
            JSONObject main = buildBaseEvent(ctx, timestamp, traceId);
            main.put("type", "leave_page");
            main.put("name", pageName);
            JSONObject data = buildDataJson(bill, TraceHolder.getBillName());
            data.put("duration", roundSeconds(duration));
            main.put("data", data);

            String url = LogConfig.logUrl;
            track(ctx, url, main);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * rawData must parse as a JSON object. Otherwise the event is dropped after the stack trace is
     * printed.
     */
    public static void trackRaw(Context ctx, String url, String rawData) {
        try {
            JSONObject body = new JSONObject(rawData);
            track(ctx, url, body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null Context or body sends nothing. The body's existing timestamp is reused so that the
     * header matches it; otherwise the current second is added.
     */
    public static void track(Context ctx, String url, JSONObject body) {
        if (ctx == null || body == null) {
            return;
        }
        try {
            long now = currentTimeSeconds();
            String nowStr;
            if (body.has("timestamp")) {
                nowStr = body.getString("timestamp");
            } else {
                nowStr = String.valueOf(now);
                body.put("timestamp", now);
            }
            // device_info is added before signing so the signature covers it. The body is
            // serialised twice, once for signing and once for sending, and the two strings must
            // match.
            body.put("device_info", DeviceUtil.buildDeviceInfo(ctx));
            if (AgsLog.isDebug()) {
                AgsLog.logDebug("AGS.Stats", "track body " + body.toString());
            }
            String sign = sign(nowStr, body.toString());
            Map<String, String> headers = buildHeaders(nowStr, sign);
            ThreadPools.executeCached(new UploadTask(ctx, headers, body.toString(), url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds one prepared request. run tries up to three sends and stops at the first "ok" result.
     * There is no delay between attempts, and the event is dropped after the third failure.
     */
    public static class UploadTask implements Runnable {

        public final Context context;
        public final String body;
        public final String url;
        public final Map<String, String> headers;

        public UploadTask(Context context, Map<String, String> headers, String body, String url) {
            this.body = body;
            this.url = url;
            this.context = context;
            this.headers = headers;
        }

        @Override
        public void run() {
            // 重试3次
            for (int i = 0; i < 3; i++) {
                try {
                    if (send(context, headers, body, url)) {
                        break;
                    }
                } catch (IOException e) {
                    AgsLog.logErrorMessage("AGS.Stats", "postAction error:" + e.toString());
                } catch (JSONException e) {
                    AgsLog.logErrorMessage("AGS.Stats", "postAction error JSONException: " + e.toString());
                } catch (Exception e) {
                    AgsLog.logErrorMessage("AGS.Stats", "postAction error: " + e.toString());
                }
            }
        }
    }

}
