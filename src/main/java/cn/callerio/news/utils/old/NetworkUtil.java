package cn.callerio.news.utils.old;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

import cn.callerio.news.utils.EncryptUtils;

public class NetworkUtil {
    public static boolean isAvailable(Context context) {
        return NetCheckUtils.isNetworkAvailable(context);
    }

    /** Request signature: MD5 of the body text. */
    public static String getNetSign(String body) {
        return EncryptUtils.getMD5(body == null ? "" : body);
    }

    /** Request signature: MD5 of the parameters sorted by key, joined as k=v&k=v. */
    public static String getNetSign(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> e : new TreeMap<>(params).entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
            }
        }
        return EncryptUtils.getMD5(sb.toString());
    }
}
