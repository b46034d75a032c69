/*
 * Sends GET and POST requests over HttpURLConnection by one of two routes: a proxy-aware route
 * built by openConnection, or a route that swaps the host for an address from the shared HttpDns
 * service. The DNS route keeps the original name in the Host header and in certificate checks.
 * fetchString and postJsonForString try the proxy route first and, on any exception, repeat the
 * request once over the DNS route, then read the body line by line. GET requests carry an MD5 key
 * added by appendSignature. initHttpDns must set httpDns before any DNS route is used, or those
 * methods throw.
 */
package app.device.util;

import android.content.Context;
import android.net.Proxy;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class HttpClient {

    /**
     * Shared by every DNS-route request; it stays null until initHttpDns obtains the service, and
     * each DNS-route method throws IllegalArgumentException while it is null.
     */
    public static HttpDnsService httpDns;

    /**
     * Picks connect and read timeouts: 30000 ms on a CMWAP network, else 15000 ms when the URL
     * contains "wap" anywhere (path or query included), else 8000 ms. Callers passing a null URL
     * therefore get 8000 ms unless on CMWAP.
     */
    public static int getTimeoutMillis(Context context, String url) {
        if (context != null) {
            if (DeviceUtil.isCmwap(context)) {
                return (int) TimeUnit.SECONDS.toMillis(30);
            }
        }

        if (!TextUtils.isEmpty(url)) {
            if (url.indexOf("wap") != -1) {
                return 15 * 1000;
            }
        }

        return 8 * 1000;
    }

    /**
     * POSTs postData over the DNS route and returns the response body stream. The URL must be
     * HTTPS because both connections are cast to HttpsURLConnection; a ClassCastException or any
     * I/O failure is rethrown unchanged through sneakyThrow. A non-empty postData needs a non-null
     * bodyType, since switching on a null enum throws NullPointerException.
     */
    public static InputStream postForStream(Context context, URL u, String postData, Map<String, String> requestHeaderFields,
                                            String userAgent, String cookie, BodyType bodyType) {
        try {
            if (AgsLog.isDebug()) {
                AgsLog.logDebug("AGS.Network", "get http post as stream with HttpDns");
            }

            if (httpDns == null) {
                throw new IllegalArgumentException("httpdns");
            }

            String originUrl = u.toString();
            String ip;

            // This is a global default for later HttpURLConnection instances; the per-instance
            // setting further down turns redirects off for this request.
            HttpURLConnection.setFollowRedirects(true);
            HttpsURLConnection conn = (HttpsURLConnection) u.openConnection();
            HttpURLConnection finalConn = conn;
            // 通过HTTPDNS获取IP成功，进行URL替换和HOST头设置
            if ((ip = httpDns.getIpByHostAsync(u.getHost())) != null) {
                if (AgsLog.isDebug()) {
                    AgsLog.logDebug("AGS.Network", "Get IP: " + ip + " for host: " + u.getHost() + " from HTTPDNS successfully!");
                }
                String newUrl = originUrl.replaceFirst(u.getHost(), ip);
                conn = (HttpsURLConnection) (new URL(newUrl).openConnection());
                finalConn = conn;
                // Keeps the original name in the Host header so the server and the verifier below
                // still see it.
                conn.setRequestProperty("Host", u.getHost());
            }

            // A 3xx reply is handed back as is instead of being followed to another location.
            conn.setInstanceFollowRedirects(false);

            final HttpURLConnection hostConn = finalConn;
            // When an address replaced the host, the certificate is checked against the Host
            // header value instead of the address; with no Host header it falls back to the
            // connection URL host, as the default check would.
            conn.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    String host = hostConn.getRequestProperty("Host");
                    if (host == null) {
                        host = hostConn.getURL().getHost();
                    }
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
                }
            });

            conn.setRequestProperty("Charset", "UTF-8");
            // A null URL is passed, so the timeout depends only on whether the network is CMWAP.
            conn.setConnectTimeout(getTimeoutMillis(context, null));
            conn.setReadTimeout(getTimeoutMillis(context, null));
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");

            if (!TextUtils.isEmpty(userAgent)) {
                conn.setRequestProperty("User-agent", userAgent);
            }

            if (!TextUtils.isEmpty(cookie)) {
                conn.setRequestProperty("Cookie", cookie);
            }

            // addRequestProperty appends rather than replaces, so a key already set above, such as
            // Cookie, ends up with both values; entries with empty keys are skipped.
            if (requestHeaderFields != null) {
                for (Map.Entry<String, String> entry : requestHeaderFields.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(key)) {
                        conn.addRequestProperty(key, value);
                    }
                }
            }

            // Null or empty postData sends no body. Content-Length counts the same getBytes()
            // bytes that are written, so the header and the body always agree.
            if (!TextUtils.isEmpty(postData)) {
                switch (bodyType) {
                    case JSON:
                        conn.setRequestProperty("Content-Type", "application/json");
                        conn.setRequestProperty("Content-Length", String.valueOf(postData.getBytes().length));
                        conn.getOutputStream().write(postData.getBytes());
                        break;
                    default:
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        conn.setRequestProperty("Content-Length", String.valueOf(postData.getBytes().length));
                        conn.getOutputStream().write(postData.getBytes());
                }

                conn.getOutputStream().flush();
                conn.getOutputStream().close();
            }

            // For a status of 400 or above getInputStream throws, and the catch below passes that
            // to the caller.
            return conn.getInputStream();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Reads the secure setting with 0 as the default, so the proxy is not Wi-Fi-only unless the
     * setting says so.
     */
    public final static boolean isProxyWifiOnly(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "http_proxy_wifi_only", 0) != 0;
    }

    /**
     * Tries the proxy route first; any Exception there, including the one getInputStream throws
     * for an error status, causes one retry over the DNS route, whose own failures propagate. Each
     * line gets CRLF appended, so a body "a\nb" comes back as "a\r\nb\r\n" and an empty body as
     * "".
     */
    public static String fetchString(Context context, URL url, String userAgent, String encoding,
                                     String cookie) throws IOException {

        InputStream responseStream = null;

        try {
            try {
                responseStream = getStream(context, url, userAgent, cookie, null);
            } catch (Exception e) {
                responseStream = getStreamWithDns(context, url, userAgent, cookie, null);
            }
            final StringBuilder stringBuilder = new StringBuilder(1024);
            final BufferedReader contentBuffer = new BufferedReader(new InputStreamReader(responseStream, encoding));
            String line;
            while ((line = contentBuffer.readLine()) != null) {
                stringBuilder.append(line).append("\r\n");
            }
            return stringBuilder.toString();
        } finally {
            // Closing runs even when reading fails; a close failure is only logged, so it cannot
            // replace the result or the exception already in flight.
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (IOException e) {
                    AgsLog.logErrorMessage("AGS.Network", "Failed to close responseStream" + e.toString());
                }
            }
        }
    }

    /**
     * An absent setting counts as 1, so the proxy is treated as enabled unless the setting is
     * explicitly 0.
     */
    public final static boolean isProxyEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "http_proxy_enabled", 1) != 0;
    }

    /**
     * Only creates the connection; nothing is sent until the caller reads from it, so timeouts and
     * headers can still be set afterwards.
     */
    public static HttpURLConnection openConnection(Context context, URL url) throws IOException {
        // Prefer the CMWAP default proxy; otherwise use the system proxy if it is enabled
        // (and, when it is Wi-Fi only, only while on Wi-Fi).
        boolean hasProxy = false;
        String host = null;
        int port = -1;
        if (context != null) {
            if (DeviceUtil.isCmwap(context)) {
                host = Proxy.getDefaultHost();
                port = Proxy.getDefaultPort();
                // On CMWAP the default proxy counts only with a non-empty host and a positive
                // port.
                hasProxy = !TextUtils.isEmpty(Proxy.getDefaultHost()) && port > 0;
            }
        }
        if (context != null && !hasProxy) {
            host = Proxy.getHost(context);
            port = Proxy.getPort(context);

            // Otherwise the system proxy counts when its host is non-empty, the enabled setting is
            // not 0 and, if it is Wi-Fi-only, the device is on Wi-Fi; the port is not checked
            // here.
            hasProxy = !TextUtils.isEmpty(Proxy.getHost(context));

            hasProxy = hasProxy && isProxyEnabled(context);

            if (hasProxy && isProxyWifiOnly(context)) {
                hasProxy = DeviceUtil.isWifi(context);
            }
        }

        if (hasProxy) {
            try {
                // If building the proxy address fails, for example a port of -1 makes
                // InetSocketAddress throw IllegalArgumentException, the error is logged and
                // control falls through to a direct connection.
                return (HttpURLConnection) url.openConnection(
                        new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(host, port)));
            } catch (IllegalArgumentException e) {
                AgsLog.logError("AGS.Network", "", e);
            } catch (UnsupportedOperationException e) {
                AgsLog.logError("AGS.Network", "", e);
            }
        }

        return (HttpURLConnection) url.openConnection();
    }

    public enum BodyType {JSON, FORM}

    /**
     * 使用MD5进行签名。如果URL已经存在“?”，则追加“&key=”参数，否则追加“?key=”参数。
     */
    public static String appendSignature(String original) {

        if (!TextUtils.isEmpty(original)) {

            String result = new String();

            // A "?" anywhere in the string selects the "&" form.
            boolean questionMarkExists = original.indexOf("?") != -1;

            String beforeEncode = String.format("%sSIGN_SECRET_PLACEHOLDER", original);

            if (questionMarkExists) {
                result = String.format("%s&key=%s", original, StringUtils.md5(beforeEncode));
            } else {
                result = String.format("%s?key=%s", original, StringUtils.md5(beforeEncode));
            }

            return result;
        }

        return null;
    }

    /**
     * Signs the URL, then fetches it over the DNS route with the default GET method; failures,
     * including a ClassCastException for a non-HTTPS URL, are rethrown unchanged.
     */
    public static InputStream getStreamWithDns(Context context,
                                               URL url,
                                               String userAgent,
                                               String cookie,
                                               Map<String, String> requestHeaderFields) {
        try {
            if (context == null) {
                throw new IllegalArgumentException("context");
            }

            if (url == null) {
                throw new IllegalArgumentException("url");
            }

            if (httpDns == null) {
                throw new IllegalArgumentException("httpdns");
            }

            if (AgsLog.isDebug()) {
                AgsLog.logDebug("AGS.Network", "get http post as stream with HttpDns");
            }

            HttpsURLConnection conn;

            String originUrl = url.toString();
            // Signing comes before resolution, so the key is computed over the host name rather
            // than the substituted address.
            String newUrl = appendSignature(url.toString());

            url = new URL(newUrl);

            HttpsURLConnection.setFollowRedirects(true);
            conn = (HttpsURLConnection) url.openConnection();
            HttpURLConnection finalConn = conn;
            // 通过HTTPDNS获取IP成功，进行URL替换和HOST头设置
            String ip;
            if ((ip = httpDns.getIpByHostAsync(url.getHost())) != null) {
                if (AgsLog.isDebug()) {
                    AgsLog.logDebug("AGS.Network", "Get IP: " + ip + " for host: " + url.getHost() + " from HTTPDNS successfully!");
                }
                // The swap works on the signed string, so the key parameter carries over into the
                // address-based URL.
                newUrl = newUrl.replaceFirst(url.getHost(), ip);
                conn = (HttpsURLConnection) (new URL(newUrl).openConnection());
                finalConn = conn;
                conn.setRequestProperty("Host", url.getHost());
            }

            conn.setInstanceFollowRedirects(false);

            final HttpURLConnection hostConn = finalConn;
            conn.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    String host = hostConn.getRequestProperty("Host");
                    if (host == null) {
                        host = hostConn.getURL().getHost();
                    }
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
                }
            });

            // The timeout is chosen from the signed URL, so "wap" anywhere in it selects 15000 ms.
            conn.setConnectTimeout(getTimeoutMillis(context, url.toString()));
            conn.setReadTimeout(getTimeoutMillis(context, url.toString()));

            if (!TextUtils.isEmpty(userAgent)) {
                conn.setRequestProperty("User-agent", userAgent);
            }

            // Unlike the POST methods, an empty cookie string is still sent here; only null is
            // skipped.
            if (cookie != null) {
                conn.setRequestProperty("Cookie", cookie);
            }

            // setRequestProperty replaces, so a map entry with the same key overrides the
            // User-agent or Cookie set above.
            if (requestHeaderFields != null) {
                Set<String> keySet = requestHeaderFields.keySet();
                for (String key : keySet) {
                    conn.setRequestProperty(key, requestHeaderFields.get(key));
                }
            }

            return conn.getInputStream();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Tries the proxy route through postStream and, on any Exception, sends the same JSON body
     * once more over the DNS route, then decodes the reply as UTF-8 with CRLF after each line.
     */
    public static String postJsonForString(Context context, URL url, Map<String, String> requestHeaderFields,
                                           String postData) throws IOException {
        InputStream responseStream = null;

        try {
            try {
                responseStream = postStream(context, url, postData, requestHeaderFields, null, null,
                        BodyType.JSON);
            } catch (Exception e) {
                responseStream = postForStream(context, url, postData, requestHeaderFields, null, null,
                        BodyType.JSON);
            }
            final StringBuilder stringBuilder = new StringBuilder(1024);
            final BufferedReader contentBuffer = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"));
            String line;
            while ((line = contentBuffer.readLine()) != null) {
                stringBuilder.append(line).append("\r\n");
            }
            return stringBuilder.toString();
        } finally {
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Signs the URL and fetches it through openConnection, so a configured proxy is used, with the
     * timeout chosen from the signed URL. getInputStream throws an IOException for an error
     * status, which fetchString takes as its cue to retry over the DNS route.
     */
    public static InputStream getStream(Context context,
                                        URL url,
                                        String userAgent,
                                        String cookie,
                                        Map<String, String> requestHeaderFields) throws IOException {

        if (context == null) {
            throw new IllegalArgumentException("context");
        }

        if (url == null) {
            throw new IllegalArgumentException("url");
        }

        HttpURLConnection conn;

        String newUrl = appendSignature(url.toString());

        url = new URL(newUrl);

        HttpURLConnection.setFollowRedirects(true);
        conn = openConnection(context, url);
        conn.setConnectTimeout(getTimeoutMillis(context, url.toString()));
        conn.setReadTimeout(getTimeoutMillis(context, url.toString()));

        if (!TextUtils.isEmpty(userAgent)) {
            conn.setRequestProperty("User-agent", userAgent);
        }

        if (cookie != null) {
            conn.setRequestProperty("Cookie", cookie);
        }

        if (requestHeaderFields != null) {
            Set<String> keySet = requestHeaderFields.keySet();
            for (String key : keySet) {
                conn.setRequestProperty(key, requestHeaderFields.get(key));
            }
        }

        return conn.getInputStream();
    }

    /**
     * Falls back to 500 when the status line cannot be parsed (NumberFormatException) or
     * getResponseCode raises a NullPointerException; an IOException still propagates.
     */
    public static int getResponseCodeSafe(HttpURLConnection connection) throws IOException {
        int result = 500;
        try {
            result = connection.getResponseCode();
        } catch (NumberFormatException e) {
            AgsLog.logError("AGS.Network", "Bad response code", e);
        } catch (NullPointerException e) {
            AgsLog.logError("AGS.Network", "NullPointerException", e);
        }
        return result;
    }

    /**
     * POSTs without signing the URL, through openConnection so a proxy can be used. A null context
     * is accepted: openConnection then connects directly and both timeouts are 8000 ms.
     */
    public static InputStream postStream(Context context,
                                         URL url,
                                         String postData,
                                         Map<String, String> requestHeaderFields,
                                         String userAgent,
                                         String cookie,
                                         BodyType bodyType) throws IOException {

        if (url == null) {
            throw new IllegalArgumentException("url");
        }

        HttpURLConnection.setFollowRedirects(true);
        HttpURLConnection conn = openConnection(context, url);

        conn.setRequestProperty("Charset", "UTF-8");
        conn.setConnectTimeout(getTimeoutMillis(context, null));
        conn.setReadTimeout(getTimeoutMillis(context, null));
        conn.setUseCaches(false);
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setRequestMethod("POST");

        if (!TextUtils.isEmpty(userAgent)) {
            conn.setRequestProperty("User-agent", userAgent);
        }

        if (!TextUtils.isEmpty(cookie)) {
            conn.setRequestProperty("Cookie", cookie);
        }

        if (requestHeaderFields != null) {
            for (Map.Entry<String, String> entry : requestHeaderFields.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key)) {
                    conn.addRequestProperty(key, value);
                }
            }
        }

        if (!TextUtils.isEmpty(postData)) {
            switch (bodyType) {
                case JSON:
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setRequestProperty("Content-Length", String.valueOf(postData.getBytes().length));
                    conn.getOutputStream().write(postData.getBytes());
                    break;
                default:
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("Content-Length", String.valueOf(postData.getBytes().length));
                    conn.getOutputStream().write(postData.getBytes());
            }

            conn.getOutputStream().flush();
            conn.getOutputStream().close();
        }

        int responseCode = getResponseCodeSafe(conn);
        if (AgsLog.isDebug()) {
            AgsLog.logDebug("AGS.Network", "response code " + responseCode);
        }

        // For a status of 400 or above the error body is read and logged; any failure here is
        // ignored, so the getInputStream call below decides the outcome and throws for such
        // statuses.
        try {
            if (conn.getResponseCode() >= 400) {
                BufferedReader br = new BufferedReader(
                        new InputStreamReader(conn.getErrorStream(), "utf-8"));
                StringBuilder sb = new StringBuilder();
                String line = "";
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();
                AgsLog.logErrorMessage("AGS.Network", "error reason" + sb.toString());
            }
        } catch (Exception e) {

        }

        return conn.getInputStream();
    }

    /**
     * UTF-8 GET with no user agent or cookie, using the proxy route with the DNS route as
     * fallback.
     */
    public static String getString(Context context, URL url) throws IOException {

        // Assume UTF-8 encoding
        return fetchString(context, url, null, "UTF-8", null);
    }

    /**
     * 初始化HTTPDNS
     */
    public static void initHttpDns(Context context) {
        try {
            // The service is found by reflection, so when the class or method is absent the
            // exception is printed and httpDns stays null, leaving the DNS routes to throw.
            Class<?> httpDnsClass = Class.forName("com.alibaba.sdk.android.httpdns.HttpDns");

            Method serviceinit = httpDnsClass.getDeclaredMethod("getService", Context.class, String.class);

            // getService is static, so invoke ignores the receiver argument.
            Object o = serviceinit.invoke(httpDnsClass, context, "YOUR_HTTPDNS_ACCOUNT_ID");

            if (o != null) {
                httpDns = (HttpDns) o;

                ArrayList<String> arrayList = new ArrayList<>(
                        Arrays.asList("api.service.example", "cdn.service.example"));

                // Asks the service to resolve these two hosts in advance.
                httpDns.setPreResolveHosts(arrayList);

                httpDns.setExpiredIPEnabled(true);

                if (AgsLog.isDebug()) {
                    AgsLog.logDebug("AGS.Network", "init http dns sucessfull");
                }
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t), and the
        // method never returns.
        throw (T) thrown;
    }
}
