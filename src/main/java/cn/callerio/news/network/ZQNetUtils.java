package cn.callerio.news.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.component.common.base.BaseApplication;
import com.component.common.core.control.preference.preference.PrefernceUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.callerio.news.MyApp;
import cn.callerio.news.config.AppCons;
import cn.callerio.news.model.Article;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.utils.SP2Util;

/**
 * Server addresses and the common parameters sent with every request and H5 page.
 * <p>
 * The server address is a setting: preference 71 (written by the debug screens) wins, then the
 * system property {@code callerio.server.url}, then the code's own {@link URLConfig#SERVER_URL}.
 * The content (v16) and almanac (v18) servers default to the same address and can be set apart
 * with {@code callerio.server.v16.url} / {@code callerio.server.v18.url} (and the v16 one with
 * the "v16_debug_url" preference).
 */
public class ZQNetUtils {

    public static final String DEFAULT_SERVER_URL = URLConfig.SERVER_URL;
    public static final String PROPERTY_SERVER_URL = "callerio.server.url";
    public static final String PROPERTY_SERVER_V16_URL = "callerio.server.v16.url";
    public static final String PROPERTY_SERVER_V18_URL = "callerio.server.v18.url";
    /** Preference holding the debug server address (see DebugConfigFragment). */
    public static final int KEY_SERVER_URL = 71;
    public static final String KEY_V16_DEBUG_URL = "v16_debug_url";

    /** The main API server, without a trailing slash. */
    public static String getServerUrl() {
        String url = null;
        try {
            url = PrefernceUtils.getString(KEY_SERVER_URL, "");
        } catch (Exception ignored) {
            // preferences not ready yet
        }
        if (TextUtils.isEmpty(url)) {
            url = System.getProperty(PROPERTY_SERVER_URL, DEFAULT_SERVER_URL);
        }
        return trimSlash(url);
    }

    /** The content server (article detail, relate, short video). */
    public static String getServerV16Url() {
        String url = null;
        try {
            url = SP2Util.getString(KEY_V16_DEBUG_URL, "");
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(url)) {
            url = System.getProperty(PROPERTY_SERVER_V16_URL);
        }
        return TextUtils.isEmpty(url) ? getServerUrl() : trimSlash(url);
    }

    /** The almanac server (today in history, lunar calendar). */
    public static String getServerV18Url() {
        String url = System.getProperty(PROPERTY_SERVER_V18_URL);
        return TextUtils.isEmpty(url) ? getServerUrl() : trimSlash(url);
    }

    private static String trimSlash(String url) {
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /** An H5 page of the server (invite, balance, exchange records), with the common parameters. */
    public static String getexchangeRecord(String path) {
        return getRealUrl(getServerUrl() + (path.startsWith("/") ? path : "/" + path));
    }

    /** The invite page: the configured one, else the server's own, with the common parameters. */
    public static String getInviteFriendUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            url = getServerUrl() + "/user/invite";
        }
        return getRealUrl(url);
    }

    /** Whether the url belongs to one of the app's own servers (so it gets the app's parameters). */
    public static boolean isYouthUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String server : new String[]{getServerUrl(), getServerV16Url(), getServerV18Url()}) {
            if (host.equalsIgnoreCase(Uri.parse(server).getHost())) {
                return true;
            }
        }
        return false;
    }

    /** The url with the common parameters added (those it already has are kept). */
    public static String getRealUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : getExtraParams().entrySet()) {
            if (uri.getQueryParameter(entry.getKey()) == null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    /** Adds back_to_open_app=1, so that the page sends the user back to the app that opened this one. */
    public static String addBackToOpenAppParam(String url) {
        if (TextUtils.isEmpty(url) || Uri.parse(url).getQueryParameter(AppCons.BACK_TO_OPEN_APP) != null) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(AppCons.BACK_TO_OPEN_APP, "1").build().toString();
    }

    /** The link shared for an article: its share url (else its url) with who shared it and how. */
    public static String getShareUrl(Article article, String shareWayName, String shareId) {
        String url = !TextUtils.isEmpty(article.share_url) ? article.share_url : article.url;
        if (TextUtils.isEmpty(url)) {
            url = getServerV16Url() + "/v16/api/content/article/share?id=" + getUrlParamEncode(article.id);
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        UserInfo user = MyApp.getUser();
        if (user != null && !TextUtils.isEmpty(user.uid)) {
            builder.appendQueryParameter("uid", user.uid);
        }
        if (!TextUtils.isEmpty(shareWayName)) {
            builder.appendQueryParameter("share_way", shareWayName);
        }
        if (!TextUtils.isEmpty(shareId)) {
            builder.appendQueryParameter("share_id", shareId);
        }
        if (!TextUtils.isEmpty(article.scene_id)) {
            builder.appendQueryParameter("scene_id", article.scene_id);
        }
        return builder.build().toString();
    }

    /**
     * The image at the url as a local file (through Glide's disk cache); null when it can't be
     * had. Blocks: call it off the main thread.
     */
    public static File getShareImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Glide.with(BaseApplication.getAppContext()).downloadOnly().load(url).submit().get(20, TimeUnit.SECONDS);
        } catch (Exception e) {
            return null;
        }
    }

    /** URL-encodes a value (UTF-8); null gives "". */
    public static String getUrlParamEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /** The parameters sent with every request: user, device and app version. */
    public static Map<String, String> getExtraParams() {
        Map<String, String> params = new LinkedHashMap<>();
        Context context = BaseApplication.getAppContext();
        UserInfo user = MyApp.getUser();
        if (user != null) {
            putIfNotEmpty(params, "uid", user.uid);
            putIfNotEmpty(params, "token", user.token);
            putIfNotEmpty(params, "zqkey", user.zqkey);
            putIfNotEmpty(params, "zqkey_id", user.zqkey_id);
        }
        if (context != null) {
            String androidId = null;
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception ignored) {
            }
            putIfNotEmpty(params, "device_id", androidId);
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                putIfNotEmpty(params, "app_version", info.versionName);
                params.put("version_code", String.valueOf(info.versionCode));
            } catch (Exception ignored) {
            }
            putIfNotEmpty(params, "channel", MyApp.getChannel());
        }
        params.put("os_version", String.valueOf(Build.VERSION.RELEASE));
        params.put("device_model", String.valueOf(Build.MODEL));
        params.put("device_brand", String.valueOf(Build.BRAND));
        params.put("os", "android");
        return params;
    }

    private static void putIfNotEmpty(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
