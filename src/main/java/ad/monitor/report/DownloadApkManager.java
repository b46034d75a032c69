/*
 * Downloads an APK for an ad task into the app's external Download folder and starts its install,
 * reporting progress and outcome along the way. One shared instance tracks the in-flight URLs, the
 * package being downloaded and the open connections per package, and downloadApk checks this state
 * before starting a new transfer. The transfer runs in a Runnable handed to ThreadHelper. It
 * follows up to two 301/302/307 hops through resolveRedirect, streams the body to disk, sends
 * percentages as Messages to callbackHandler and posts listener callbacks to the main looper.
 * clearQueue disconnects open connections and resets the tracking state.
 */
package ad.monitor.report;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.CloseUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.sdk.model.AdManager;
import ad.sdk.model.ConfigKeys;
import ad.sdk.model.DownloadCallback;
import ad.sdk.model.SubmitToServerRunnable;
import ad.sdk.model.TaskCacheManager;
import ad.sdk.model.TaskInfo;
import ad.sdk.model.ThreadHelper;

public class DownloadApkManager {

    /**
     * Set from the first getInstance call; later calls with another context do not replace it.
     */
    public Context context;

    public Handler callbackHandler;

    /**
     * Re-read from AdManager at the start of each downloadApk, so a listener set after
     * construction is picked up.
     */
    public DownloadCallback listener;

    public Handler mainHandler;

    /**
     * Only ever reset to an empty string in this class.
     */
    public String currentTask;

    /**
     * Empty means nothing is downloading; compared against the requested package to spot a repeat
     * request.
     */
    public String downloadingPackage = "";

    /**
     * Copy-on-write so the worker's remove and the caller's contains can run on different threads
     * without locking.
     */
    public List<String> downloadingUrls = new CopyOnWriteArrayList<>();

    /**
     * Keyed by package so clearQueue can disconnect live transfers; a later download for the same
     * package replaces the entry.
     */
    public Map<String, HttpURLConnection> connections = Collections.synchronizedMap(new HashMap<String, HttpURLConnection>());

    /**
     * Last percentage seen, shared by all downloads; the listener is posted to only when a new
     * percent exceeds it.
     */
    public int progress;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile DownloadApkManager instance;


    public DownloadApkManager(Context context) {
        this.context = context;
        listener = AdManager.getInstance(context).getTaskListener();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The outer check skips locking once the instance is built; the inner one stops two threads
     * that both passed the first check from each constructing one.
     */
    public static DownloadApkManager getInstance(Context context) {
        if (instance == null)
            synchronized (DownloadApkManager.class) {
                if (instance == null) {
                    instance = new DownloadApkManager(context);
                }
            }
        return instance;
    }

    public void clearQueue() {
        Logger.info("DownLoadApkManager", "清空下载队列");
        try {
            // Iterates a snapshot copy so workers adding or removing entries meanwhile do not
            // disturb the loop.
            for (HttpURLConnection connection : new ArrayList<>(connections.values())) {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        downloadingUrls.clear();
        downloadingPackage = "";
    }


    /**
     * Optional; when null, no progress or failure Messages are sent and the non-200 branch is
     * skipped.
     */
    public void setCallbackHandler(Handler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    /**
     * Checks run in order: path validity, same package, same URL, existing file; only if all pass
     * does a transfer start, and the method returns while it continues on a ThreadHelper task.
     */
    public void downloadApk(final String apkUrl, final String taskId, final String packageName) {
        Logger.error("DownLoadApkManager", "apkUrl:" + apkUrl);
        listener = AdManager.getInstance(context).getTaskListener();
        String dirPath=  ContextCompat.getExternalFilesDirs(context, null)[0].getAbsolutePath()+ File.separator + "Download";
        File filedir  = new File(dirPath);
        if (!(filedir.exists() && filedir.isDirectory())) {
            filedir.mkdirs();
        }
        String apkFilePath =  ContextCompat.getExternalFilesDirs(context, null)[0].getAbsolutePath()+ File.separator + "Download" + File.separator
                + taskId + ".apk";
        try {
            // Rejects a taskId that resolves outside the Download folder, such as one with ../
            // segments; the trailing separator also stops a sibling like Download2 from passing
            // the prefix test.
            if (!new File(apkFilePath).getCanonicalPath().startsWith(filedir.getCanonicalPath() + File.separator)) {
                Logger.error("DownLoadApkManager", "invalid taskId:" + taskId);
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Same package already in progress: install if a valid file is already there, otherwise
        // just ask the user to wait.
        if (!TextUtils.isEmpty(downloadingPackage) && downloadingPackage.equals(packageName)) {
            Logger.info("DownLoadApkManager", "包名一致，不下载");
            if (new File(apkFilePath).exists() && AppUtils.isApkValid(apkFilePath, context)) {
                AppUtils.installApk(context, apkFilePath);
            } else {
                ToastUtil.showToast(context, "正在下载中，请稍后");
            }
            return;
        }
        if (downloadingUrls.contains(apkUrl)) {
            Logger.info("DownLoadApkManager", "正在下载中");
            ToastUtil.showToast(context, "正在下载中，请稍后");
            return;
        }
        // A leftover file is installed if valid; an invalid one, such as a partial download, is
        // deleted so the new transfer starts from scratch.
        if (new File(apkFilePath).exists()) {
            if (AppUtils.isApkValid(apkFilePath, context)) {
                AppUtils.installApk(context, apkFilePath);
                return;
            } else {
                new File(apkFilePath).delete();
            }
        }
        // Marked before the worker starts, so a second call arriving before the connection opens
        // is already treated as a duplicate.
        downloadingUrls.add(apkUrl);
        downloadingPackage = packageName;
        System.currentTimeMillis();
        ToastUtil.showLongToast(context, "开始下载" + taskId + "，请稍候");
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                OutputStream fileOutputStream = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(apkUrl).openConnection();
                    // A connect or read timeout throws and ends in the catch block below.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    connection.setRequestProperty("User-agent", DeviceInfo.getUserAgent(context));
                    connection.setRequestMethod("GET");
                    // Registered before the first response is read so clearQueue can disconnect it
                    // even while connecting.
                    connections.put(packageName, connection);
                    // Redirects are followed by hand so each hop carries the same User-agent and
                    // timeouts.
                    connection.setInstanceFollowRedirects(false);
                    Logger.info("DownLoadApkManager", "connection.getResponseCode():" + connection.getResponseCode() + "   url:" + apkUrl);
                    // At most two hops are followed; a third redirect leaves a 3xx code that the
                    // non-200 check below handles.
                    if (connection.getResponseCode() == 302 || connection.getResponseCode() == 301 || connection.getResponseCode() == 307) {
                        connection = resolveRedirect(connection);
                        if (connection.getResponseCode() == 302 || connection.getResponseCode() == 301 || connection.getResponseCode() == 307) {
                            connection = resolveRedirect(connection);
                        }
                        // Replaces the registered entry with the final hop so clearQueue
                        // disconnects the live connection.
                        connections.put(packageName, connection);
                    }
                    // The status code itself goes in what, with arg1 4, before the tracking state
                    // is cleared for a retry.
                    if (null != callbackHandler && connection.getResponseCode() != 200) {
                        Message msg = callbackHandler.obtainMessage();
                        msg.what = connection.getResponseCode();
                        msg.arg1 = 4;
                        callbackHandler.sendMessage(msg);
                        connection.disconnect();
                        currentTask = "";
                        downloadingUrls.remove(apkUrl);
                        downloadingPackage = "";
                        connections.remove(packageName);
                        return;
                    }
                    // -1 when the server sends no length; percentages are then skipped but the
                    // file is still written.
                    int fileLength = connection.getContentLength();
                    Logger.info("DownLoadApkManager", "apkFilePath:" + apkFilePath);
                    is = connection.getInputStream();
                    fileOutputStream = new FileOutputStream(apkFilePath);
                    byte[] buf = new byte[1024];
                    int len;
                    int total = 0;
                    while ((len = is.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, len);
                        total += len;
                        if (null != callbackHandler && fileLength > 0) {
                            Message msg = callbackHandler.obtainMessage();
                            // Computed in double because total * 100 overflows int beyond about 21
                            // MB; for example, 512 of 2048 bytes gives 25.
                            msg.what = (int) ((double) total * 100 / fileLength);
                            msg.obj = packageName;
                            msg.arg1 = 4;
                            callbackHandler.sendMessage(msg);
                        }
                        if (null != listener && fileLength > 0) {
                            // 下载中
                            final int percent = (int) ((double) total * 100 / fileLength);
                            // Skipped for H5 tasks; the posted Runnable compares packages again
                            // because the cached task may change before it runs.
                            if (progress < percent && null != TaskCacheManager.getAppInfo() && !"H5".equals(TaskCacheManager.getAppInfo().getType())) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (packageName.equals(TaskCacheManager.getAppInfo().getPackageName()))
                                            listener.onDownloadProgress(TaskCacheManager.getAppInfo().getPackageName(), percent);
                                    }
                                });
                            }
                        }
                        // Updated after the check above, so a percent that has not risen does not
                        // post to the listener again.
                        if (fileLength > 0) progress = (int) ((double) total * 100 / fileLength);
                    }

                    // Install and the success report happen only if the cached task still has this
                    // package; otherwise only the tracking state is cleared.
                    TaskInfo taskInfo = TaskCacheManager.getAppInfo();
                    if (null != taskInfo && taskInfo.getPackageName().equals(packageName)) {
                        AppUtils.installApk(context, apkFilePath);
                        ThreadHelper.execute(new SubmitToServerRunnable(context,
                                TaskCacheManager.getAppInfo().getTaskId() + "",
                                ConfigKeys.DOWNLOAD_SUCCESS,
                                TaskCacheManager.getAppInfo().getFrom(),
                                TaskCacheManager.getAppInfo().getPackageName()));
                        Logger.info("DownLoadApkManager", "submit code 下载成功" + ConfigKeys.DOWNLOAD_SUCCESS);
                        if (!"H5".equals(TaskCacheManager.getAppInfo().getType()) && null != listener) {
                            if (packageName.equals(TaskCacheManager.getAppInfo().getPackageName()))
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloadSuccess(TaskCacheManager.getAppInfo().getTaskId());
                                    }
                                });
                        }
                    }
                    // The finally block closes the streams again quietly, which also covers the
                    // exception path.
                    currentTask = "";
                    downloadingUrls.remove(apkUrl);
                    downloadingPackage = "";
                    connections.remove(packageName);
                    fileOutputStream.flush();
                    is.close();
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callbackHandler) {
                        Message msg = callbackHandler.obtainMessage();
                        msg.what = -1; // 失败
                        msg.obj = packageName;
                        msg.arg1 = 4;
                        callbackHandler.sendMessage(msg);
                    }
                    currentTask = "";
                    downloadingUrls.remove(apkUrl);
                    downloadingPackage = "";
                    connections.remove(packageName);
                    Log.e("zqd", "HttpURLConnection.Exception:" + e.getMessage());
                } finally {
                    CloseUtils.closeIOQuietly(is, fileOutputStream);
                }
            }
        });
    }

    /**
     * Opens a new GET to the Location header with the same User-agent and timeouts and reads its
     * status so the caller can test the code. If Location is missing or malformed, new URL throws
     * and the connection passed in is returned, so its 3xx code reaches the caller's checks.
     */
    public final HttpURLConnection resolveRedirect(HttpURLConnection connection) {
        HttpURLConnection redirectConnection = connection;
        try {
            connection.disconnect();
            String location = connection.getHeaderField("Location");
            Logger.info("DownLoadApkManager", "location2:" + location);
            redirectConnection = (HttpURLConnection) new URL(location).openConnection();
            redirectConnection.setRequestProperty("User-agent", DeviceInfo.getUserAgent(context));
            redirectConnection.setRequestMethod("GET");
            redirectConnection.setConnectTimeout(15000);
            redirectConnection.setReadTimeout(15000);
            Logger.info("DownLoadApkManager", "connection.getResponseCode()3:" + redirectConnection.getResponseCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return redirectConnection;
    }
}
