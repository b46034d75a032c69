/*
 * Collects device identifiers and network state and caches each in static fields. OAID and VAID
 * come from a provider class loaded by reflection. The cached getters return the value saved in
 * SharedPreferences at once and refresh it on a background thread. getImei hashes a vendor or
 * telephony device ID with MD5, falling back to the Android ID, and buildDeviceInfo gathers these
 * with build and network data into one JSON object. Network queries share one lazily created
 * NetworkState snapshot.
 */
package app.device.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

public class DeviceUtil {
    public static String cachedOaid;
    public static String cachedVaid;
    public static String cachedImei;
    public static String cachedAndroidId;
    /**
     * Created on the first network query and reused. Nothing in this class refreshes it
     * afterwards, so later calls see that first snapshot.
     */
    public static NetworkState networkState;

    public static String getOaidValue() {
        return cachedOaid;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Returns at once. While the cache is empty it starts a background fetch and fills the cache
     * from SharedPreferences, so the first call yields the last persisted OAID or "". A freshly
     * fetched value shows up only on later calls.
     */
    public static String getOaidCached(final Context context) {
        if (TextUtils.isEmpty(cachedOaid)) {
            ThreadPools.executeSingle(new Runnable() {
                @Override
                public void run() {
                    String oaid = fetchOaid(context);
                    if (!TextUtils.isEmpty(oaid)) {//有赋值过不一样才保存
                        // Compared against storage so that an unchanged ID causes no write. Empty
                        // fetches skip this block, so a failed lookup never erases a stored ID.
                        String oaidSP = context.getSharedPreferences("deviceutil_info", 0).getString("device_oaid", "");
                        if (!TextUtils.equals(oaid, oaidSP)) {
                            // The cache is updated first because the value written to storage is
                            // read back through getOaidValue.
                            setOaid(oaid);
                            context.getSharedPreferences("deviceutil_info", 0).edit()
                                    .putString("device_oaid", getOaidValue()).apply();
                        }
                    }
                }
            });
            cachedOaid = context.getSharedPreferences("deviceutil_info", 0).getString("device_oaid", "");
        }
        return cachedOaid;
    }

    /**
     * Same flow as getOaidCached, using the device_vaid key and getVaid.
     */
    public static String getVaidCached(final Context context) {
        if (TextUtils.isEmpty(cachedVaid)) {
            ThreadPools.executeSingle(new Runnable() {
                @Override
                public void run() {
                    String vaid = getVaid(context);
                    if (!TextUtils.isEmpty(vaid)) {//有赋值过不一样才保存
                        String tempVaid = context.getSharedPreferences("deviceutil_info", 0).getString("device_vaid", "");
                        // 上次获取为空或者这次不同就要覆盖保存
                        if (!TextUtils.equals(vaid, tempVaid)) {
                            setVaid(vaid);
                            context.getSharedPreferences("deviceutil_info", 0).edit()
                                    .putString("device_vaid", getVaidValue()).apply();
                        }
                    }
                }
            });
            cachedVaid = context.getSharedPreferences("deviceutil_info", 0).getString("device_vaid", "");
        }
        return cachedVaid;
    }

    public static String setOaid(String oaid) {
        cachedOaid = oaid;
        return cachedOaid;
    }

    /**
     * Loads com.android.id.impl.IdProviderImpl by name, creates it with its no-argument
     * constructor and calls getOAID(Context). A missing class, any reflection failure, a
     * non-String result or a null result yields "".
     */
    public static String getOaid(Context context) {
        try {

            Class<?> clazz = Class.forName("com.android.id.impl.IdProviderImpl");
            Object identify = clazz.newInstance();
            Method method = clazz.getMethod("getOAID", new Class[]{Context.class});
            Object oaid = method.invoke(identify, context);
            if (oaid != null) {
                return (String) oaid;
            }
        } catch (Exception e) {
            AgsLog.logErrorMessage("QSB.DeviceUtil", e.toString());
        }

        return "";
    }

    /**
     * Only delegates to getOaid. getOaidCached calls this for its background fetch.
     */
    public static String fetchOaid(Context context) {
        return getOaid(context);

    }

    public static String getVaidValue() {
        return cachedVaid;
    }

    public static String setVaid(String vaid) {
        cachedVaid = vaid;
        return cachedVaid;
    }

    /**
     * Mirrors getOaid but calls getVAID on the same provider class, with "" on any failure or a
     * null result.
     */
    public static String getVaid(Context context) {
        try {

            Class<?> clazz = Class.forName("com.android.id.impl.IdProviderImpl");
            Object identify = clazz.newInstance();
            Method method = clazz.getMethod("getVAID", new Class[]{Context.class});
            Object oaid = method.invoke(identify, context);
            if (oaid != null) {
                return (String) oaid;
            }
        } catch (Exception e) {
            AgsLog.logErrorMessage("QSB.DeviceUtil", e.toString());
        }

        return "";
    }

    /**
     * Keys are put in order inside one try, so an exception stops the filling and the partly built
     * object is still returned.
     */
    public static JSONObject buildDeviceInfo(Context context) {
        JSONObject ret = new JSONObject();

        try {
            // getImei returns an MD5 hash or the Android ID, never the raw device ID.
            ret.put("imei", getImei(context));
            ret.put("android_id", getAndroidId(context));
            ret.put("model", Build.MODEL);
            ret.put("device", Build.DEVICE);
            ret.put("brand", Build.BRAND);
            ret.put("android_release", Build.VERSION.RELEASE);
            ret.put("network", getNetworkType(context));
            // A fixed value, not read from any build setting.
            ret.put("sdk_version", 1);
            ret.put("frontend_version", JsScriptManager.getInstance().getJsVersion(context));
            ret.put("form", DeviceUtil.getPackageName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }


        return ret;
    }

    /**
     * This method and the next two create the shared NetworkState on first use, then only read its
     * fields.
     */
    public static boolean isCmwap(Context context) {
        if (networkState == null) {
            networkState = new DeviceUtil.NetworkState(context);
        }

        return DeviceUtil.NetworkState.isCmwap(networkState);
    }

    public static boolean isWifi(Context context) {
        if (networkState == null) {
            networkState = new DeviceUtil.NetworkState(context);
        }

        return DeviceUtil.NetworkState.isWifi(networkState);
    }

    public static String getNetworkType(Context context) {
        if (networkState == null) {
            networkState = new DeviceUtil.NetworkState(context);
        }

        return DeviceUtil.NetworkState.getNetworkClass(networkState);
    }

    /**
     * Tries the vendor class miui.telephony.TelephonyManager through its static getDefault and
     * then getMiuiDeviceId. If any step throws, it falls back to the platform
     * TelephonyManager.getDeviceId, and to "0" if that also throws. The result can be null when
     * either call returns null.
     */
    public static String getMiuiImei(Context context) {
        String imei = "0";

        try {
            Class telephony = Class.forName("miui.telephony.TelephonyManager");
            Method getDefaultMethod = telephony.getDeclaredMethod("getDefault", new Class[0]);
            getDefaultMethod.setAccessible(true);
            Object miuiDualTelephony = getDefaultMethod.invoke(null, new Object[0]);
            Method getImeiMethod = telephony.getDeclaredMethod("getMiuiDeviceId", new Class[0]);
            getImeiMethod.setAccessible(true);
            imei = (String) getImeiMethod.invoke(miuiDualTelephony, new Object[0]);
        } catch (Exception ex) {
            try {
                imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            } catch (Exception e1) {
                imei = "0";
            }
        }

        return imei;
    }

    /**
     * Cached only once non-empty, so a null or empty lookup is repeated on the next call.
     */
    public static String getAndroidId(Context context) {
        if (TextUtils.isEmpty(cachedAndroidId)) {
            cachedAndroidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        }

        return cachedAndroidId;
    }

    /**
     * Maps a signed byte to two lowercase hex digits. For example, -1 becomes 255 and so "ff"; 10
     * becomes "a", padded to "0a".
     */
    public static String toHex(byte value) {
        int b = value;
        if (value < 0) {
            b = value + 256;
        }

        return ((b < 16) ? "0" : "") + Integer.toHexString(b).toLowerCase();
    }

    /**
     * Returns null for null input or when MD5 is unavailable. Otherwise it returns 32 lowercase
     * hex characters built from the 16-byte digest.
     */
    public static String md5(String value) {
        if (value == null) {
            return null;
        }

        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        // getBytes uses the platform default charset, so the hash of non-ASCII input depends on
        // it.
        byte[] bytes = value.getBytes();
        md5.update(bytes, 0, bytes.length);
        bytes = md5.digest();
        int i = 0;

        for (int length = bytes.length; i < length; ++i) {
            sb.append(toHex(bytes[i]));
        }

        return sb.toString();
    }

    /**
     * The failure value "0" from getMiuiImei is replaced by the Android ID, as is a null or ""
     * result. Any other value is hashed.
     */
    public static String getImei(Context context) {
        // The cache is filled once. If the Android ID fallback is also empty, the lookup runs
        // again on the next call.
        if (TextUtils.isEmpty(cachedImei)) {
            String miui_imei = getMiuiImei(context);
            if (!TextUtils.isEmpty(miui_imei) && !"0".equals(miui_imei)) {
                cachedImei = md5(miui_imei);
            } else {
                cachedImei = getAndroidId(context);
            }
        }

        return cachedImei;
    }

    /**
     * Snapshot of connectivity taken in the constructor. After construction, networkClass holds
     * "wifi", "2g", "3g", "4g", "unknown" or "unconnected".
     */
    public static class NetworkState {
        public boolean connected;
        public boolean wifi;
        public String networkClass;
        /**
         * True when the active network's APN, taken from the NetworkInfo extra info, ends in
         * "wap", ignoring case.
         */
        public boolean cmwap;

        /**
         * Defaults are set before refresh fills the fields from the system services.
         */
        public NetworkState(Context context) {
            this.connected = false;
            this.wifi = false;
            this.networkClass = null;
            this.cmwap = false;
            this.refresh(context);
        }

        public static String getNetworkClass(DeviceUtil.NetworkState state) {
            return state.networkClass;
        }

        public static boolean isCmwap(DeviceUtil.NetworkState state) {
            return state.cmwap;
        }

        public static boolean isWifi(DeviceUtil.NetworkState state) {
            return state.wifi;
        }

        /**
         * Maps a telephony network type constant to a generation label. For example,
         * NETWORK_TYPE_LTE gives "4g" and NETWORK_TYPE_HSPA gives "3g". Any type not listed,
         * including NETWORK_TYPE_UNKNOWN, gives "unknown".
         */
        public void updateNetworkClass(int networkType) {
            String netWorkClass;
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    netWorkClass = "2g";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    netWorkClass = "3g";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    netWorkClass = "4g";
                    break;
                default:
                    netWorkClass = "unknown";
                    break;
            }

            this.networkClass = netWorkClass;
            if (AgsLog.isDebug()) {
                AgsLog.logInfo("QSB.DeviceUtil", "updateNetworkClass:netWorkClass = " + this.networkClass);
            }

        }

        /**
         * Re-reads the state through update, then logs the fields when AgsLog.isDebug is true. The
         * log also runs when update returned early.
         */
        public void refresh(Context context) {
            this.update(context);
            if (AgsLog.isDebug()) {
                AgsLog.logInfo("QSB.DeviceUtil", "networkStatus:isConnected = " + this.connected + ", isWifi = " + this.wifi + ", netWorkClass = " + this.networkClass + ", isCmwap = " + this.cmwap);
            }

        }

        /**
         * Fills every field from the active NetworkInfo. No ConnectivityManager or no active
         * network gives all flags false with "unconnected". A disconnected network keeps its
         * computed cmwap but is otherwise marked "unconnected".
         */
        public void update(Context context) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info;
            if (manager == null) {
                this.connected = false;
                this.wifi = false;
                this.networkClass = "unconnected";
                this.cmwap = false;
                AgsLog.logWarn("QSB.DeviceUtil", "update network failed cause of connectivityManager null");
            } else {
                info = manager.getActiveNetworkInfo();
                if (info == null) {
                    this.connected = false;
                    this.wifi = false;
                    this.networkClass = "unconnected";
                    this.cmwap = false;
                    AgsLog.logWarn("QSB.DeviceUtil", "update network failed cause of NetworkInfo null");
                } else {
                    String apn = info.getExtraInfo();
                    // regionMatches compares the last three characters with "wap" ignoring case,
                    // so an APN such as "xxWAP" sets cmwap and "net" does not. APNs shorter than
                    // three characters never set it.
                    if (!TextUtils.isEmpty(apn) && apn.length() >= 3) {
                        this.cmwap = apn.regionMatches(true, apn.length() - 3, "wap", 0, 3);
                    } else {
                        this.cmwap = false;
                    }

                    if (!info.isConnected()) {
                        this.connected = false;
                        this.wifi = false;
                        this.networkClass = "unconnected";
                        if (AgsLog.isDebug()) {
                            AgsLog.logInfo("QSB.DeviceUtil", "update network success. NetworkInfo is unconnected");
                        }
                        return;
                    } else {
                        String subType = info.getSubtypeName();
                        if (TextUtils.isEmpty(subType)) {
                            ;
                        }

                        this.connected = true;
                        int type = info.getType();
                        // Only TYPE_WIFI sets networkClass to "wifi". Ethernet and Bluetooth set
                        // the wifi flag but still take their class from the telephony network
                        // type.
                        if (type == ConnectivityManager.TYPE_WIFI) {
                            this.wifi = true;
                            this.networkClass = "wifi";
                        } else {
                            if (type != ConnectivityManager.TYPE_ETHERNET && type != ConnectivityManager.TYPE_BLUETOOTH) {
                                this.wifi = false;
                            } else {
                                this.wifi = true;
                            }
                            // Reached for every connected type other than Wi-Fi, so the label
                            // comes from the cellular radio even when the active link is Ethernet
                            // or Bluetooth.
                            TelephonyManager teM = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                            if (teM == null) {
                                this.networkClass = "unknown";
                            } else {
                                this.updateNetworkClass(teM.getNetworkType());
                            }
                        }
                    }
                }
            }
        }

    }

}
