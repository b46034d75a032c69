package cn.callerio.news.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.component.common.base.BaseApplication;

import java.util.UUID;

/**
 * The device identifiers the app reports. DEVICE_UUID is generated once and kept; DEVICE_ID is the
 * first of android id, IMEI and UUID that is known.
 */
public class DeviceInfoUtils {
    private static final String KEY_UUID = "device_info_uuid";
    private static final String KEY_OAID = "device_info_oaid";

    public static String DEVICE_ANDROID_ID = "";
    public static String DEVICE_IMEI = "";
    public static String DEVICE_OAID = "";
    public static String DEVICE_UUID = "";
    public static String DEVICE_ID = "";

    public static void initAndroidId(Context context) {
        if (context == null || !TextUtils.isEmpty(DEVICE_ANDROID_ID)) return;
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            DEVICE_ANDROID_ID = id == null ? "" : id;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Reads the identifiers that need runtime permissions (IMEI) and the kept OAID. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void initPermissionDeviceInfo(Context context) {
        if (context == null) return;
        initAndroidId(context);
        if (TextUtils.isEmpty(DEVICE_OAID)) {
            DEVICE_OAID = SP2Util.getString(KEY_OAID, "");
        }
        if (TextUtils.isEmpty(DEVICE_IMEI) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = tm == null ? null : tm.getDeviceId();
                DEVICE_IMEI = imei == null ? "" : imei;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        initDeviceID();
    }

    public static void initDeviceID() {
        Context context = BaseApplication.getAppContext();
        initAndroidId(context);
        if (TextUtils.isEmpty(DEVICE_UUID)) {
            String uuid = SP2Util.getString(KEY_UUID, "");
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                SP2Util.putString(KEY_UUID, uuid);
            }
            DEVICE_UUID = uuid;
        }
        if (!TextUtils.isEmpty(DEVICE_ANDROID_ID)) {
            DEVICE_ID = DEVICE_ANDROID_ID;
        } else if (!TextUtils.isEmpty(DEVICE_IMEI)) {
            DEVICE_ID = DEVICE_IMEI;
        } else {
            DEVICE_ID = DEVICE_UUID;
        }
    }
}
