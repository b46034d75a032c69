package ad.monitor.report;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.drabevia.sdk.mduisdk.permission.AppListActivity;

import java.io.File;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AppUtils {

    public static String lastPackageName = "";
    public static String lastClassName = "";

    public static String getImeiKey() {
        return "imei";
    }

    /** The uuid parameter as it is appended to a query: "&uuid=". */
    public static String getUuidKey() {
        return "&uuid=";
    }

    public static String getRewardTextKey() {
        return "&imei=";
    }

    /**
     * 获取 versionCode
     *
     * @return 版本号
     */
    public static long getVersionCode(Context mContext, String packageName) {
        long versionCode = 0;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = mContext.getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
            } else {
                versionCode = mContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取主要版本号
     *
     * @param versionName 原始版本号
     * @return 清洗后的主要版本号（例如"1.1.10" -> "1"）
     */
    public static String getMajorVersion(String versionName) {
        if (TextUtils.isEmpty(versionName)) {
            return "";
        }

        // 清洗版本号标识符
        String cleanedVersion = Pattern.compile("[^0-9|^.]")
                .matcher(versionName)
                .replaceAll("")
                .trim();

        // 分割并获取首段数字
        if (cleanedVersion.contains(".")) {
            return cleanedVersion.split("\\.")[0];
        }
        return cleanedVersion;
    }

    public static void openUsageAccessSettings(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS));
            activity.startActivity(new Intent(activity, AppListActivity.class));
        }
    }

    /**
     * 获取当前正在运行的应用包名和类名
     *
     * @param context 上下文
     */
    public static String[] getTopActivityInfo(Context context) {
        String packageName = lastPackageName;
        String className = lastClassName;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            @SuppressWarnings("deprecation")
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
            if (null != runningTaskInfo && !runningTaskInfo.isEmpty()) {
                packageName = runningTaskInfo.get(0).topActivity.getPackageName();
                className = runningTaskInfo.get(0).topActivity.getClassName();
            }
            return new String[]{packageName, className};
        } else {
            // use usage stats
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long nowTime = System.currentTimeMillis();
            UsageEvents.Event event = new UsageEvents.Event();
            UsageEvents useEvents = usageStatsManager.queryEvents(nowTime - 60 * 1000, nowTime);
            while (useEvents.hasNextEvent()) {
                useEvents.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    packageName = event.getPackageName();
                    className = event.getClassName();
                }
            }
            if (!TextUtils.isEmpty(packageName)) {
                lastPackageName = packageName;
            }
            if (!TextUtils.isEmpty(className)) {
                lastClassName = className;
            }
        }
        return new String[]{lastPackageName, lastClassName};
    }

    public static boolean hasUsageAccessSettings(Context context) {
        PackageManager localPackageManager = context.getApplicationContext().getPackageManager();
        Intent Intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
        return localPackageManager.queryIntentActivities(Intent, 65536).size() > 0;
    }

    /**
     * 获取当前正在运行的应用包名
     *
     * @param context 上下文
     */
    public static String getTopPackageName(Context context) {
        String packageName = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            @SuppressWarnings("deprecation")
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
            if (null != runningTaskInfo && !runningTaskInfo.isEmpty()) {
                packageName = runningTaskInfo.get(0).topActivity.getPackageName();
            }
            return packageName;
        } else {
            // use usage stats
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long nowTime = System.currentTimeMillis();
            UsageEvents.Event event = new UsageEvents.Event();
            UsageEvents useEvents = usageStatsManager.queryEvents(nowTime - 60 * 1000, nowTime);
            while (useEvents.hasNextEvent()) {
                useEvents.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    packageName = event.getPackageName();
                }
            }
            if (!TextUtils.isEmpty(packageName)) {
                lastPackageName = packageName;
                return packageName;
            }
        }
        return lastPackageName;
    }


    /**
     * 根据Package和Activity类名 打开新的activity
     */
    public static boolean startActivityByClassName(Context context, String packageName, String activityName) {
        boolean result = false;
        try {
            Intent intent = new Intent();
            intent.setClassName(packageName, activityName);
            context.startActivity(intent);
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Opens the app that handles the deeplink; false when none does or the link is empty.
     */
    public static boolean openDeeplink(Context context, String deeplink) {
        if (TextUtils.isEmpty(deeplink)) return false;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.error("AppUtils", "openDeeplink Exception:" + e.getMessage());
            return false;
        }
    }

    /**
     * 用浏览器打开链接
     */
    public static boolean openUrlInBrowser(Context context, String url) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 打开应用市场详情页, 可指定市场应用的包名
     */
    public static void openMarket(Context context, String url, String packageName) {

        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Uri marketUri = Uri.parse("market://details?id=" + url);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            if (!TextUtils.isEmpty(packageName)) {
                marketIntent.setPackage(packageName);
            }
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(marketIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 判断应用是否安装
     *
     * @param context 上下文对象
     * @param str_pkg 包名
     * @return true 应用已经安装
     */
    public static boolean isAppInstalled(Context context, String str_pkg) {
        if (TextUtils.isEmpty(str_pkg)) return false;
        ApplicationInfo appInfo;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(str_pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return appInfo != null;
    }

    /**
     * 获取签名的 SHA1
     */
    public static String getSignatureSha1(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature sig = packageInfo.signatures[0];
            byte[] signatureCert = sig.toByteArray();
            MessageDigest mdl = MessageDigest.getInstance("SHA1");
            byte[] digests = mdl.digest(signatureCert);
            StringBuffer hexString = new StringBuffer();
            // 字节数组转换为 十六进制 数
            for (int i = 0; i < digests.length; i++) {
                String shaHex = Integer.toHexString(digests[i] & 0xFF).toUpperCase(Locale.US);
                if (shaHex.length() == 1) hexString.append("0");
                hexString.append(shaHex).append(":");
            }
            String result = hexString.toString();
            return result.substring(0, result.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从字符串中去掉清洗出的版本号部分（清洗结果按正则使用）
     */
    public static String removeVersion(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.replaceAll(Pattern.compile("[^0-9|^.]").matcher(text).replaceAll("").trim(), "");
    }

    /**
     * 判断安装包文件是否有效
     *
     * @return true: 有效
     * false: 无效
     */
    public static boolean isApkValid(String packageName, Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                return true;
            } else {
                Log.e("hyw", "isApkValid Exception:false");
                return false;
            }

        } catch (Exception e) {
            Log.e("hyw", "isApkValid Exception:" + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }


    public static synchronized boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastClickTime;

        if (timeDiff < 800) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }


    public static synchronized boolean isRapidClickRefresh() {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastClickTime;

        lastClickTime = currentTime;

        if (timeDiff < 800) {
            return true;
        }

        return false;
    }


    public static long lastClickTime = 0L;

    public static void openUrl(Activity anyActivity, String url) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            anyActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * 获取app的名称
     */
    public static String getAppLabel(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String label = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            label = context.getResources().getString(packageInfo.applicationInfo.labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            label = null;
        }
        return label;
    }


    public static boolean installApk(Context context, String fileName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (!fileName.endsWith(".apk")) {
                fileName += ".apk";
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ToastUtil.showToast(context, "应用已下载成功，官方已验证，请放心使用");
                File file = new File(fileName);
                if (file.length() <= 0 || !file.exists() || !file.isFile()) {
                    return false;
                }

                Uri fileUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".tbsfileprovider", new File(fileName));

                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
                return true;
            } else {
                File file = new File(fileName);
                ToastUtil.showToast(context, "应用已下载成功，官方已验证，请放心使用");
                if (file.length() <= 0 || !file.exists() || !file.isFile()) {
                    return false;
                }
                intent.setDataAndType(Uri.parse("file://" + fileName), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean isClassExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 格式化时长
     */
    public static String formatDuration(int seconds) {
        if (seconds <= 0) {
            return "00:00:00";
        }
        int remainingSeconds = seconds % 3600;
        int hours = 0;
        int minutes = 0;
        if (seconds > 3600) {
            hours = seconds / 3600;
            if (remainingSeconds != 0) {
                if (remainingSeconds <= 60) {
                    minutes = 0;
                    seconds = remainingSeconds;
                } else {
                    minutes = remainingSeconds / 60;
                    seconds = remainingSeconds % 60;
                    if (seconds == 0) {
                        seconds = 0;
                    }
                }
            } else {
                minutes = 0;
                seconds = 0;
            }
        } else {
            minutes = seconds / 60;
            seconds = seconds % 60;
            if (seconds == 0) {
                hours = 0;
                seconds = 0;
            }
        }
        String hourformat = "" + hours;
        if (hours < 10) { // 如果小于10 补零
            hourformat = "0" + hours;
        }
        String minuteformat = "" + minutes;
        if (minutes < 10) { // 如果小于10 补零
            minuteformat = "0" + minutes;
        }
        String secondformat = "" + seconds;
        if (seconds < 10) { // 如果小于10 补零
            secondformat = "0" + seconds;
        }
        String durationText = "";
        if (hours == 0) { // 如果没有小时
            durationText = minuteformat + ":" + secondformat;
        } else {
            durationText = hourformat + ":" + minuteformat + ":" + secondformat;
        }
        return durationText;
    }

    public static void launchApp(Context context, String packageName) {
        try {
            if (TextUtils.isEmpty(packageName)) return;
            PackageManager packageManager = context.getPackageManager();
            Intent localIntent = packageManager.getLaunchIntentForPackage(packageName);
            context.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("hyw", "startApp Exception:" + e.getMessage());
        }
    }

    public static boolean hasUsageStatsPermission(Context context) {
        UsageStatsManager usageStatsManager = null;
        long time = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            usageStatsManager = (UsageStatsManager) context.getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
        }
        if (usageStatsManager == null)
            return false;
        List<UsageStats> usageStatsList = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            usageStatsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, time);
        return usageStatsList != null && usageStatsList.size() > 0;
    }


    public static String getPackageInfoJson(Context context, String packageName) {
        JSONObject jsonObject = new JSONObject();
        try {
            // 获取 PackageInfo
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);

            if (packageInfo != null) {
                jsonObject.put("packageName", packageName); // 包名
                jsonObject.put("appName", packageInfo.applicationInfo.loadLabel(context.getPackageManager())
                        .toString()); // 应用名称
                jsonObject.put("lastUpdateTime", packageInfo.lastUpdateTime); // 最后更新时间
                jsonObject.put("firstInstallTime", packageInfo.firstInstallTime); // 首次安装时间
                jsonObject.put("versionCode", packageInfo.versionCode); // 版本号
                jsonObject.put("versionName", packageInfo.versionName);// 版本名称
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString(); // 返回 JSON 字符串
    }

    /**
     * 清洗版本号字符串（仅保留数字和点）
     *
     * @param versionName 原始版本号字符串（例如 "4.5.33.84"）
     * @return 清洗后的版本号（例如 "4.5.33.84"）
     */
    public static String getCleanVersion(String versionName) {
        if (TextUtils.isEmpty(versionName)) {
            return "";
        }

        Pattern pattern = Pattern.compile("[^0-9|^.]");
        Matcher matcher = pattern.matcher(versionName);
        return matcher.replaceAll("").trim();
    }

    public static void simulateClick(View view, float x, float y) {
        try {
            if (view == null) {
                Log.e("AppUtils", "setSimulateClick: view == null");
                return;
            }
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                Log.e("AppUtils", "setSimulateClick:TextView:" + textView.getText().toString());
                // 创建一个MotionEvent.ACTION_DOWN事件
                long downTime = SystemClock.uptimeMillis();
                MotionEvent downEvent = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0);

                // 创建一个MotionEvent.ACTION_UP事件
                long upTime = downTime + 1000;
                MotionEvent upEvent = MotionEvent.obtain(upTime, upTime, MotionEvent.ACTION_UP, x, y, 0);

                view.onTouchEvent(downEvent);
                view.onTouchEvent(upEvent);

                // 回收事件
                downEvent.recycle();
                upEvent.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("AppUtils", "setSimulateClick Exception:" + e.getMessage());
        }
    }
}
