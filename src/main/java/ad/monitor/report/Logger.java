/*
 * Sends each message to logcat and to an hourly local file once the SDK is initialised, and
 * uploads messages with matching tags to a report URL as query parameters. All settings are public
 * static fields that callers set before logging. appContext is needed for both the file path and
 * the upload. cid, cuid and uuid are loaded lazily from stored preferences and device info, then
 * cached for later calls.
 */
package ad.monitor.report;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import ad.sdk.model.AdManager;
import ad.sdk.model.ConfigKeys;
import ad.sdk.model.MdAdModel;
import ad.sdk.lib.core.url.AdUrlBuilder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志工具类
 * 可以发送到服务器与日志到本地
 */
public class Logger {
    public static Context appContext;
    public static String cid;
    public static String cuid;
    public static String uuid;
    public static String filterTags;
    public static String logUrl;
    /**
     * Level filter: 'v' lets every level use its own logcat priority, and any other value lets
     * only that exact level do so.
     */
    public static char logLevel = 'v';
    /**
     * Appended to the app's first external files directory, so this is a subpath there rather than
     * an absolute path.
     */
    public static String logDir = "/sdcard/mdsdk/log";
    public static String logFileName = "Log.txt";

    public static Boolean writeToFile = true;

    public static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyy-MM-dd_HH");

    public static void verbose(String tag, String msg) {
        log(tag, msg, 'v');
    }

    public static void debug(String tag, String msg) {
        log(tag, msg, 'd');
    }

    public static void info(String tag, String msg) {
        log(tag, msg, 'i');
    }

    public static void warn(String tag, String msg) {
        log(tag, msg, 'w');
    }

    public static void error(String tag, String msg) {
        log(tag, msg, 'e');
    }

    public static void debugIfEnabled(String tag, String msg) {
        if (AdUrlBuilder.adTestMode) {
            debug(tag, msg);
        }
    }

    public static void log(String tag, String msg, char level) {
        if (AdManager.initFlag) {
            // A level that fails the filter is not dropped but printed through Log.v, so with
            // logLevel 'w' an error call goes to Log.v.
            if ('e' == level && ('e' == logLevel || 'v' == logLevel)) {
                Log.e(tag, msg);
            } else if ('w' == level && ('w' == logLevel || 'v' == logLevel)) {
                Log.w(tag, msg);
            } else if ('d' == level && ('d' == logLevel || 'v' == logLevel)) {
                Log.d(tag, msg);
            } else if ('i' == level && ('i' == logLevel || 'v' == logLevel)) {
                Log.i(tag, msg);
            } else {
                Log.v(tag, msg);
            }

            if (writeToFile) {
                try {
                    appendToFile(String.valueOf(level), tag, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The upload part runs whether or not the SDK is initialised, but it needs a context to
        // load the ids.
        if(appContext==null){
            return;
        }

        //filterTags option is empty do not send to server
        if (!TextUtils.isEmpty(filterTags) && (filterTags.contains(tag) || filterTags.equals("*"))) {
            // Reached only when filterTags contains the tag as a substring, so "ad,net" uploads
            // tags "ad" and "net" and also "a", while "*" uploads every tag. An empty logUrl then
            // stops the upload.
            if (TextUtils.isEmpty(logUrl)) {
                return;
            }
            // An empty id is read again on every call, and a non-empty one stays cached in the
            // static field.
            if (TextUtils.isEmpty(cid)) {
                PreferenceStore preferenceStore = PreferenceStore.getInstance(appContext);
                cid = preferenceStore.getSecureString(ConfigKeys.appIdKey);
            }
            if (TextUtils.isEmpty(cuid)) {
                PreferenceStore preferenceStore = PreferenceStore.getInstance(appContext);
                cuid = preferenceStore.getSecureString(ConfigKeys.userId);
            }
            if (TextUtils.isEmpty(uuid)) {
                uuid = DeviceInfo.getUuid(appContext);
            }

            // Each parameter begins with '&', so the parameters are appended straight after
            // logUrl. Only msg is URL-encoded.
            StringBuilder ssb = new StringBuilder();
            ssb.append("&cid=" + cid);
            ssb.append("&cuid=" + cuid);
            ssb.append(AppUtils.getUuidKey() + uuid);
            ssb.append("&sdkversion=" + AdManager.SDK_VERSION);
            ssb.append("&tag=" + tag);
            ssb.append("&msg=" + URLEncoder.encode(msg));

            // With ads enabled the parameters go out as plain text. Otherwise the whole string is
            // passed through Codec.encode and sent as the single m parameter.
            String requestUrl = logUrl + (MdAdModel.adsEnabled ? ssb.toString() : ("&m=" + Codec.encode(ssb.toString())));

            HttpTextFetcher.fetchText(requestUrl, null);
        }
    }

    public static void appendToFile(String level, String tag, String msg) {
        Date date = new Date();
        //now_time
        String filenameDatetime = fileNameFormat.format(date);
        String logDatetime1 = timeFormat.format(date);
        // One record per line: time, level, tag and message, separated by four spaces.
        StringBuilder builder = new StringBuilder().append(logDatetime1).append("    ").append(level).append("    ").append(tag).append("    ").append(msg);
        String fileRecordParam = builder.toString();
        File sdCard = new File(ContextCompat.getExternalFilesDirs(appContext, null)[0].getAbsolutePath());
        File logDirFile = new File(sdCard + logDir);
        if (!logDirFile.exists()) {
            logDirFile.mkdirs();
        }
        // One file per hour, named by the yyyy-MM-dd_HH stamp followed by logFileName.
        String fileName = filenameDatetime + logFileName;
        File logFile = new File(logDirFile.toString(), fileName);
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (Exception e) {
            }
        }
        try (FileWriter filerWriter = new FileWriter(logFile, true);//后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
             BufferedWriter bufWriter = new BufferedWriter(filerWriter)) {
            bufWriter.write(fileRecordParam);
            bufWriter.newLine();
            bufWriter.close();
            filerWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
