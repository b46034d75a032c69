package cn.callerio.news.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * The anti-fraud device id sent with registration: a hash of this device's ids, made once at start
 * and kept.
 */
public class ShuMeiUtils {
    private static final String KEY = "shumei_device_id";
    private static String deviceId = "";

    public static void init(Context context) {
        if (context == null) return;
        String kept = SP2Util.getString(KEY, "");
        if (TextUtils.isEmpty(kept)) {
            DeviceInfoUtils.initAndroidId(context);
            DeviceInfoUtils.initDeviceID();
            kept = EncryptUtils.getMD5(DeviceInfoUtils.DEVICE_ANDROID_ID + "|" + DeviceInfoUtils.DEVICE_UUID);
            SP2Util.putString(KEY, kept);
        }
        deviceId = kept;
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
