package ad.sdk.model;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ad.reward.AdSdkInitializer;
import ad.sdk.lib.core.url.AdUrlBuilder;
import ad.monitor.report.AdMonitorReporter;
import ad.monitor.report.AppUtils;
import ad.monitor.report.Codec;
import ad.monitor.report.DeviceInfo;
import ad.monitor.report.HttpUtils;
import ad.monitor.report.Logger;
import ad.monitor.report.PreferenceStore;
import ad.monitor.report.ProcessTracker;
import ad.monitor.report.ToastUtil;

public class MdAdModel {
    /**
     * This is false until an init response sets it.
     */
    public static boolean adsEnabled;

    /**
     * The network request runs on a worker thread, and the result arrives only through the
     * callback.
     */
    public void init(final Context context, final ResultCallback callback) {
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                // The flag is set only when that package is installed. It is never cleared here.
                if (AppUtils.isAppInstalled(context, "com.drabevia.sdk.mdaduidemo2")) {
                    AdManager.initFlag = true;
                }
                doInit(MdAdModel.this, context, callback, "");
                ProcessTracker.getInstance().startTracking(context);

            }
        });
        // This check runs on the calling thread right after the work is queued, so it sees the
        // flag as it stood before this call's request completes.
        if (AdManager.hasInitialized) {
            ToastUtil.showToast(context, "测试环境，请联系开发者！！！");
        }
    }

    /**
     * svr is sent to the server as the "sip" parameter.
     */
    public static void doInit(MdAdModel adRequest, Context context, ResultCallback callback, String svr) {

        adRequest.requestInit(context, callback, svr);
    }


    /**
     * Fields added before a JSONException are kept, so the object may be partly filled. It is
     * never null.
     */
    public JSONObject getDeviceInfo(Context context) {
        JSONObject deviceInfo = new JSONObject();

        try {
            deviceInfo.put("bright", DeviceInfo.getBrightness(context) + "");
            deviceInfo.put("connectionType", DeviceInfo.getConnectionType(context));
            deviceInfo.put("operatorType", DeviceInfo.getOperatorType(context));
            deviceInfo.put("screenWidth", DeviceInfo.getScreenWidth(context));
            deviceInfo.put("screenHeight", DeviceInfo.getScreenHeight(context));
            deviceInfo.put("density", DeviceInfo.getDensity(context));
            deviceInfo.put("userAgent", DeviceInfo.getUserAgent(context));
            deviceInfo.put("vendor", DeviceInfo.getVendor());
            deviceInfo.put("model", android.os.Build.MODEL); // 获取机型
            deviceInfo.put("osVersion", android.os.Build.VERSION.RELEASE); // 获取操作系统版本
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }

    /**
     * A null context is logged and the method returns without calling either callback method.
     */
    public final void requestInit(Context context, ResultCallback callback, String curSvr) {
        if (context == null) {
            Logger.error("MdAdModel", "init context == null");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("appids", PreferenceStore.getInstance(context).getSecureString(ConfigKeys.appIdKey));
        params.put("cuid", PreferenceStore.getInstance(context).getSecureString(ConfigKeys.userId));      ///user id
        params.put("deviceName", DeviceInfo.getDeviceName());
        // The parameter name comes from AppUtils.getImeiKey(), so it is not fixed here.
        params.put(AppUtils.getImeiKey(), DeviceInfo.getImei(context));
        params.put("oaid", DeviceInfo.getOaid(context));
        params.put("vmid", DeviceInfo.getVmid(context));
        params.put("package", context.getPackageName());
        params.put("cmid", PreferenceStore.getInstance(context).getSecureString(ConfigKeys.mdtecCmid));
        params.put("havesim", DeviceInfo.getHaveSim(context) + "");
        params.put("bright", DeviceInfo.getBrightness(context) + "");
        params.put("ip", DeviceInfo.getIp(context));
        params.put("sip", curSvr);
        params.put("serialno", DeviceInfo.getSerialNo());
        params.put("so", context.getResources().getConfiguration().orientation + "");
        params.put("mac", DeviceInfo.getMac(context));
        params.put("wifi", DeviceInfo.getWifi(context));
        params.put("wifiMac", DeviceInfo.getWifiMac(context));
        params.put("isroot", (DeviceInfo.isRoot() ? 1 : 0) + "");

        // The time is taken once, in epoch milliseconds.
        long appInitTime = System.currentTimeMillis();

        params.put("time", appInitTime + "");
        params.put("connectionType", DeviceInfo.getConnectionType(context) + "");
        params.put("operatorType", DeviceInfo.getOperatorType(context) + "");
        params.put("screenWidth", DeviceInfo.getScreenWidth(context) + "");
        params.put("screenHeight", DeviceInfo.getScreenHeight(context) + "");
        params.put("density", DeviceInfo.getDensity(context));
        params.put("userAgent", DeviceInfo.getUserAgent(context));
        // The same device fields are also sent at the top level. This copy goes as one JSON
        // string.
        params.put("extra", getDeviceInfo(context).toString());
        params.put("cpackage", context.getPackageName());
        params.put("csha", AppUtils.getSignatureSha1(context));
        // mid_extra is only sent on API 23 and above. Below that, the parameter is absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String curMid = DeviceInfo.getMid(context, 0);
            final String newMid = DeviceInfo.getMid(context, 1);
            final String imei = DeviceInfo.getImei(context);
            // currentMid always holds three slots in a fixed order: cur, imei, new. lastMid keeps
            // only the non-empty ids, in the order cur, new, imei. For example, when curMid is
            // empty, lastMid is [newMid, imei].
            JSONArray curMidArray = new JSONArray();
            curMidArray.put(curMid);
            curMidArray.put(imei);
            curMidArray.put(newMid);
            JSONArray lastMidArray = new JSONArray();
            if (!TextUtils.isEmpty(curMid))
                lastMidArray.put(curMid);
            if (!TextUtils.isEmpty(newMid))
                lastMidArray.put(newMid);
            if (!TextUtils.isEmpty(imei))
                lastMidArray.put(imei);
            JSONObject ob = new JSONObject();
            try {
                ob.put("currentMid", curMidArray);
                ob.put("lastMid", lastMidArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The JSON is encrypted first, and then the result is URL-encoded for the form body.
            params.put("mid_extra", URLEncoder.encode(Codec.encrypt(ob.toString())));
        }

         params.put("version", AdManager.SDK_VERSION);
         params.put("packageName", DeviceInfo.getPackageName(context));
         HttpUtils.postForm(AdUrlBuilder.getAppInitUrl(), params, "init", new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // When the result is empty, neither callback method is called.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject objResult = new JSONObject(result);
                        JSONObject dataObj = objResult.optJSONObject("data");
                        // optString returns "" for a missing key, so an absent URL is stored as an
                        // empty string rather than skipped.
                        PreferenceStore.getInstance(context).putSecureString(ConfigKeys.cpah5Url, URLDecoder.decode("" + objResult.optString("cpah5_url")));
                        PreferenceStore.getInstance(context).putSecureString(ConfigKeys.yyzUrl, URLDecoder.decode("" + objResult.optString(ConfigKeys.yyzUrl)));
                        PreferenceStore.getInstance(context).putSecureString(ConfigKeys.newsh5Url, URLDecoder.decode("" + objResult.optString("news_url")));
                        PreferenceStore.getInstance(context).putSecureString(ConfigKeys.novelUrl, URLDecoder.decode("" + objResult.optString(ConfigKeys.novelUrl)));
                        // A missing kfenable is stored as 0.
                        PreferenceStore.getInstance(context).putInt(ConfigKeys.kfenable, objResult.optInt(ConfigKeys.kfenable));
                        if (objResult.optInt(ConfigKeys.midFix) == 1) {
                            PreferenceStore.getInstance(context).putSecureString(ConfigKeys.mdtecAppMid, dataObj.optString("mid"));
                        }
                        int allowProxy = dataObj.optInt(ConfigKeys.allowProxy);
                        Logger.info("MdAdModel", "dataObj.optInt(ClassConfig.MDTEC_ME):" + dataObj.optInt(ConfigKeys.meValue));
                        // Ads are enabled when the value is 0, and that includes a missing key,
                        // because optInt returns 0 when nothing is found. Any other value, such as
                        // 1 or 2, disables them.
                        adsEnabled = dataObj.optInt(ConfigKeys.meValue) == 0 ? true : false;//是否开启广告
                        PreferenceStore.getInstance(context).putInt(ConfigKeys.allowProxy, allowProxy);
                        String wechatAppid = objResult.optString("wechatAppid");
                        if (!TextUtils.isEmpty(wechatAppid)) {
                            PreferenceStore.getInstance(context).putSecureString(ConfigKeys.mdtecWechatAppid, wechatAppid);
                        }
                        // Each optional section has its own try block, so a malformed section only
                        // loses its own values. The token, the callback and the package sync
                        // further down still run.
                        try {
                            //解析各个任务分别使用的url
                            JSONObject enterUrls = objResult.optJSONObject("enter_urls");
                            if (enterUrls != null) {
                                for (Iterator<String> it = enterUrls.keys(); it.hasNext(); ) {
                                    String type = it.next(); // 当前处理的键名
                                    // The returned value is unused. If this call throws, the loop
                                    // ends and later keys are not stored.
                                    enterUrls.getString(type); // 获取对应的值
                                    // Each key is stored under its own entry, spEnterTask followed
                                    // by the key name.
                                    PreferenceStore.getInstance(context).putSecureString(ConfigKeys.spEnterTask + type, URLDecoder.decode("" + enterUrls.optString(type)));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JSONObject enterX5 = objResult.optJSONObject("enter_x5");
                            Logger.info("MdAdModel", "enter_x5:" + enterX5);
                            if (enterX5 != null) {
                                for (Iterator<String> it = enterX5.keys(); it.hasNext(); ) {
                                    String type = it.next(); // 当前处理的键名
                                    // optInt gives 0 for a missing or non-numeric value, and that
                                    // 0 is stored.
                                    int val = enterX5.optInt(type); // 获取对应的值
                                    PreferenceStore.getInstance(context).putInt(ConfigKeys.spEnterX5Task + type, val);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The three platform configs share one try block, so an exception while
                        // handling pangleConfig skips ylhConfig and ksConfig as well.
                        try {
                            JSONObject pangleConfig = objResult.optJSONObject("pangleConfig");
                            Logger.error("MdAdModel", "pangleConfig:" + pangleConfig);
                            if (pangleConfig != null) {
                                String appId = pangleConfig.optString(ConfigKeys.appId);
                                PreferenceStore.getInstance(context).putSecureString(ConfigKeys.appId, appId);
                                PreferenceStore.getInstance(context).putSecureString(ConfigKeys.videoId, pangleConfig.optString(ConfigKeys.videoId));
                                PreferenceStore.getInstance(context).putSecureString(ConfigKeys.bannerId, pangleConfig.optString(ConfigKeys.bannerId));
                                PreferenceStore.getInstance(context).putSecureString(ConfigKeys.insertId, pangleConfig.optString(ConfigKeys.insertId));
                                PreferenceStore.getInstance(context).putSecureString(ConfigKeys.flowId, pangleConfig.optString(ConfigKeys.flowId));
                                AdSdkInitializer.initAllSdks(context, appId);
                                int priority = pangleConfig.optInt(ConfigKeys.priority);
                                // Priority picks a slot: 1 sets csjPlatform, 2 sets ksSdkName and
                                // 3 sets gdtSdkName. Other values leave every slot unchanged. The
                                // pangle, ylh and ks blocks run in that order, so a later config
                                // with the same priority overwrites an earlier one. For example,
                                // pangle with 1 and ks with 1 leaves csjPlatform as "KS".
                                if (priority == 1) {
                                    AdSdkInitializer.csjPlatform = "CSJ";
                                } else if (priority == 2) {
                                    AdSdkInitializer.ksSdkName = "CSJ";
                                } else if (priority == 3) {
                                    AdSdkInitializer.gdtSdkName = "CSJ";
                                }
                            }

                            JSONObject ylhConfig = objResult.optJSONObject("ylhConfig");
                            Logger.error("MdAdModel", "ylhConfig:" + ylhConfig);
                            if (ylhConfig != null) {
                                String appId = ylhConfig.optString(ConfigKeys.appId);
                                PreferenceStore.getInstance(context).putSecureString(ConfigKeys.spGdtAppid, appId);
                                PreferenceStore.getInstance(context).putSecureString(ConfigKeys.spGdtRewardVideoId, ylhConfig.optString(ConfigKeys.videoId));
                                AdSdkInitializer.initGdt(context, appId);
                                int priority = ylhConfig.optInt(ConfigKeys.priority);
                                if (priority == 1) {
                                    AdSdkInitializer.csjPlatform = "GDT";
                                } else if (priority == 2) {
                                    AdSdkInitializer.ksSdkName = "GDT";
                                } else if (priority == 3) {
                                    AdSdkInitializer.gdtSdkName = "GDT";
                                }
                            }

                            JSONObject ksConfig = objResult.optJSONObject("ksConfig");
                            Logger.error("MdAdModel", "ksConfig:" + ksConfig);
                            if (ksConfig != null) {
                                String appId = ksConfig.optString(ConfigKeys.appId);
                                PreferenceStore.getInstance(context).putSecureString(ConfigKeys.ksAppIdPref, appId);
                                PreferenceStore.getInstance(context).putSecureString(ConfigKeys.ksRewardVideoIdPref, ksConfig.optString(ConfigKeys.videoId));
                                AdSdkInitializer.initKs(context, appId);
                                int priority = ksConfig.optInt(ConfigKeys.priority);
                                if (priority == 1) {
                                    AdSdkInitializer.csjPlatform = "KS";
                                } else if (priority == 2) {
                                    AdSdkInitializer.ksSdkName = "KS";
                                } else if (priority == 3) {
                                    AdSdkInitializer.gdtSdkName = "KS";
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (dataObj != null) {
                            String token = dataObj.optString("token");
                            PreferenceStore.getInstance(context).putSecureString("token", dataObj.optString("token"));
                            // This flag is set before log_config is parsed, so a bad log_config
                            // does not stop the success callback.
                            AdManager.getInstance(context).initialized = true;
                            try {

                                // log_config is URL-decoded first and then decrypted with the app
                                // key. If either step fails, the Logger filter and URL keep their
                                // previous values.
                                String logConfig = Codec.decrypt(CryptoConfig.appKey, URLDecoder.decode(dataObj.optString("log_config")));
                                Log.i("MdAdModel", "logConfig:" + logConfig);
                                JSONObject objLog = new JSONObject(logConfig);
                                Logger.filterTags = objLog.optString("tags");
                                Logger.logUrl = objLog.optString("url");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // the raw response carries the token, so it is not logged
                            Logger.info("MdAdModel", "mdsdk init success");
                            if (callback != null) {
                                // The caller receives only the token, never the raw response.
                                callback.onSuccess(token);
                            }
                        } else {
                            // When data is missing, the caller gets a failure, but the package
                            // list sync below still runs.
                            if (callback != null) {
                                callback.onFailure("数据为空");
                            }
                        }
                        AdMonitorReporter.syncAdPackageList(context);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger.error("zxc", "MdAdModel init JSONException:" + e.getMessage());
                        if (callback != null) {
                            callback.onFailure(e.getMessage());
                        }

                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // Transport errors are passed to the caller unchanged.
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }
}
