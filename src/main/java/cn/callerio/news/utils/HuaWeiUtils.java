/*
 * Reads an install-source value for a package from the content provider at PROVIDER_URI.
 * getTrackId queries it with the package name as the only selection argument, reads the first row,
 * and picks the source by how many columns came back. It returns null when there is no cursor or
 * no row, or when the JSON cannot be read.
 */
package cn.callerio.news.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.component.common.utils.Logcat;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaWeiUtils {

    public static final String TAG = "lihua";
    public static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";
    public final static int INDEX_REFERRER = 0;
    public final static int INDEX_ENTER_AG_TIME = 1;
    public final static int INDEX_START_DOWNLOAD_TIME = 2;
    /**
     * Column positions in the provider's returned row.
     */
    public final static int INDEX_TRACKID = 4;

    /**
     * 从华为应用市场获取 trackId
     *
     * @param context
     * @param packageName
     * @return
     */
    public static String getTrackId(Context context, String packageName) {
        String trackId = null;
        Uri uri = Uri.parse(PROVIDER_URI);
        Cursor cursor = context.getContentResolver().query(uri, null, null,
                new String[]{packageName}, null);
        try {
        if (cursor != null && cursor.moveToFirst()) {
            // More than four columns means column 4 exists; its text is parsed as JSON and the
            // channel field is taken. Bad JSON or a missing field throws JSONException, which is
            // printed and leaves trackId null.
            if (cursor.getColumnCount() > INDEX_TRACKID) {
                String ext = cursor.getString(INDEX_TRACKID);
                JSONObject jsonObj;
                try {
                    jsonObj = new JSONObject(ext);
                    trackId = jsonObj.getString("channel");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (cursor.getColumnCount() > INDEX_START_DOWNLOAD_TIME) {
                trackId = cursor.getString(INDEX_REFERRER);
            } else {
                Logcat.t(HuaWeiUtils.TAG)
                        .printWarning("appgallery not support");
            }
        }
        } finally {
        // The cursor is closed in finally, so it is released even if reading a column throws.
        if (cursor != null) {
            cursor.close();
        }
        }
        return trackId;
    }
}
