/*
 * Small string helpers: copying a flat JSON object into URI query parameters, caching the status
 * bar height in a static field, and producing lowercase hex MD5 digests, which md5 builds one byte
 * at a time with byteToHex.
 */
package app.device.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.quadalio.search.searchlibrary.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;

import org.json.JSONObject;

public class StringUtils {

    /**
     * 0 means not yet known; once a positive value is stored it is returned without any further
     * lookup.
     */
    public static int statusBarHeight;

    /**
     * 将json转换成QueryString
     */
    public static void appendJsonParams(Uri.Builder builder, String jsonStr) {
        try {
            JSONObject obj = new JSONObject(jsonStr);

            Iterator<String> keys = obj.keys();

            while (keys.hasNext()) {

                String key = keys.next();

                // optString turns any value into text, so a nested object is added as its JSON
                // text. A parse failure is printed and leaves the builder unchanged.
                String value = obj.optString(key);

                builder.appendQueryParameter(key, value);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get status bar height
     */
    public static int getStatusBarHeight(Context context) {

        // If both lookups give 0, nothing is cached and they repeat on every call.
        if (statusBarHeight > 0) {
            return statusBarHeight;
        }

        // The app's own dimension is the default; the system status_bar_height dimension replaces
        // it when the platform defines one.
        statusBarHeight = context.getResources().getDimensionPixelSize(R.dimen.sys_status_bar_height);

        int systemDimenResId = Resources.getSystem().getIdentifier("status_bar_height",
                "dimen", "android");

        if (systemDimenResId != 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(systemDimenResId);
        }

        return statusBarHeight;
    }


    /**
     * MD5加密
     */
    public static String md5(String sourceStr) {
        // Null input or a missing MD5 algorithm returns null; otherwise the result is 32 lowercase
        // hex characters, two per digest byte.
        if (sourceStr == null) {
            return null;
        }

        MessageDigest md = null;

        try {
            md = MessageDigest.getInstance("MD5");

        } catch (NoSuchAlgorithmException e1) {

            return null;
        }

        StringBuffer buf = new StringBuffer();

        byte[] source;

        source = sourceStr.getBytes();

        md.update(source, 0, source.length);

        byte tmp[] = md.digest();

        for (int i = 0; i < tmp.length; i++) {
            buf.append(byteToHex(tmp[i]));
        }

        return buf.toString();

    }

    /**
     * Maps the signed byte to 0..255 and pads to two digits: -1 becomes 255 and then "ff", while
     * 10 becomes "0a".
     */
    public static String byteToHex(byte b) {
        int n = b;
        if (n < 0) {
            n = 256 + b;
        }
        String temp = Integer.toHexString(n);

        return (n < 16) ? "0" + temp.toLowerCase() : temp.toLowerCase();
    }

}
