package ad.monitor.report;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import ad.sdk.model.ResultCallback;
import ad.sdk.model.ThreadHelper;

/**
 * The SDK's HTTP requests. Each runs on a worker thread; the callback (may be null) gets the
 * response body on success (HTTP 200) or an error text.
 */
public class HttpUtils {

    private static final int TIMEOUT = 15000;

    public static void get(final String url, final String tag, final ResultCallback callback) {
        request(url, "GET", null, null, tag, callback);
    }

    /** Posts the params as an url-encoded form. */
    public static void postForm(final String url, Map<String, String> params, final String tag, final ResultCallback callback) {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                try {
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        request(url, "POST", "application/x-www-form-urlencoded; charset=UTF-8", body.toString(), tag, callback);
    }

    /** Posts the text as a JSON body. */
    public static void postJson(final String url, final String json, final ResultCallback callback) {
        request(url, "POST", "application/json; charset=UTF-8", json == null ? "" : json, "postJson", callback);
    }

    private static void request(final String url, final String method, final String contentType, final String body,
                                final String tag, final ResultCallback callback) {
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(method);
                    connection.setConnectTimeout(TIMEOUT);
                    connection.setReadTimeout(TIMEOUT);
                    connection.setUseCaches(false);
                    if (body != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", contentType);
                        OutputStream out = connection.getOutputStream();
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                        out.flush();
                        out.close();
                    }
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        Logger.error("HttpUtils", tag + " http " + code + " " + url);
                        if (callback != null) callback.onFailure("http " + code);
                        return;
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] bytes = new byte[4096];
                    int n;
                    while ((n = in.read(bytes)) != -1) {
                        buffer.write(bytes, 0, n);
                    }
                    in.close();
                    if (callback != null) callback.onSuccess(new String(buffer.toByteArray(), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    Logger.error("HttpUtils", tag + " " + e);
                    if (callback != null) callback.onFailure(e.getMessage());
                } finally {
                    if (connection != null) connection.disconnect();
                }
            }
        });
    }
}
