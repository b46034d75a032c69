package cn.callerio.news.service.point.xlhd;

import android.util.Base64;

/**
 * Base64 for the tracking requests: standard alphabet on one line (no line breaks), so the result can sit in a JSON
 * field as it is.
 */
public class Base64Utils {

    private Base64Utils() {
    }

    public static String encodeToString(byte[] input) {
        if (input == null) {
            return "";
        }
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }
}
