/*
 * Downloads an APK from a URL into a Download folder under the app's first external files
 * directory, then hands it to AppUtils.installApk, reporting progress and status to an optional
 * Handler. download() is the entry point. It rejects file paths that escape that folder and reuses
 * an existing file that AppUtils.isApkValid accepts; otherwise it starts the transfer on a
 * ThreadHelper worker. The fields lastPackageName, downloadingUrls, progress and connections are
 * shared between the calling thread and that worker, and the worker's finally block clears the
 * per-download entries whatever the outcome. Messages are sent only after setHandler has given a
 * handler; the single instance comes from getInstance.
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

import ad.sdk.model.AdManager;
import ad.sdk.model.ThreadHelper;

public class ApkDownloader {
    /**
     * Key of the download in progress, or empty when there is none; a call with the same key never
     * starts a second transfer.
     */
    public volatile String lastPackageName = "";
    //正在下载的url
    public List<String> downloadingUrls = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Last percentage computed by the worker; a progress message goes out only when a new
     * percentage is larger than this.
     */
    public volatile int progress;
    /**
     * Cleared to empty whenever a worker finishes.
     */
    public volatile String downloadKey;

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    public static volatile ApkDownloader instance = null;

    public Handler handler;

    public Context mContext;

    /**
     * Live connections keyed by download key, added once the first request is prepared and removed
     * when the worker ends.
     */
    public Map<String, HttpURLConnection> connections = Collections.synchronizedMap(new HashMap<String, HttpURLConnection>());

    public ApkDownloader(Context context) {
        this.mContext = context;
        AdManager.getInstance(mContext).getTaskListener();
        new Handler(Looper.getMainLooper());
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * The first check skips the lock once the instance exists; the second, inside the lock, stops
     * two racing threads from each creating one. Only the context from the first call is kept, and
     * later contexts are ignored.
     */
    public static ApkDownloader getInstance(Context context) {

        if (instance == null) {

            synchronized (ApkDownloader.class) {
                if (instance == null) {
                    instance = new ApkDownloader(context);
                }
            }
        }
        return instance;
    }

    //对301/302/307重定向进行处理
    public final HttpURLConnection followRedirect(HttpURLConnection connection) {

        // Opens a new GET to the Location header of a 3xx response, with the same user agent and
        // 15-second timeouts. getResponseCode sends the request. On an exception the trace is
        // printed and whichever connection the variable holds at that moment is returned, so the
        // caller must check the status again.
        try {
            connection.disconnect();
            String location = connection.getHeaderField("Location");
            Logger.info("DownLoadApkManager", "location2:" + location);
            connection = (HttpURLConnection) new URL(location).openConnection();
            connection.setRequestProperty("User-agent", DeviceInfo.getUserAgent(mContext));
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(15 * 1000);
            connection.setReadTimeout(15 * 1000);
            Logger.info("DownLoadApkManager", "connection.getResponseCode()3:" + connection.getResponseCode());
        } catch (Exception e) {

            e.printStackTrace();
        }

        return connection;
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first. Example: dir
     * /x/Download and file /x/Download/../a.apk give /x/a.apk, which lacks the prefix /x/Download/
     * and so fails. The trailing separator also makes a sibling such as /x/Download2 fail. An
     * IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * url is fetched, appName becomes the file name with ".apk" appended, and key identifies the
     * app for duplicate checks and for handler messages.
     */
    public void download(final String url, final String appName, final String key) {

        String dirVersionName = "Download";
        //在外部文件目录下创建Download目录
        String dirPath = ContextCompat.getExternalFilesDirs(mContext, null)[0].getAbsolutePath() + File.separator + dirVersionName;
        File dir = new File(dirPath);
        if (!dir.exists() || !dir.isDirectory()) {

            dir.mkdirs();
        }
        final String apkFilePath = ContextCompat.getExternalFilesDirs(mContext, null)[0].getAbsolutePath() + File.separator + dirVersionName + File.separator + appName + ".apk";
        // appName comes from the caller and may contain separators, so the built path is checked
        // before anything is read, deleted or written.
        if (!isInsideDir(dir, new File(apkFilePath))) {
            Logger.info("DownLoadApkManager", "invalid apk path:" + apkFilePath);
            return;
        }
        // Same key as the running download: install at once if the file is already complete and
        // valid, otherwise only show a please-wait toast.
        if (!TextUtils.isEmpty(lastPackageName) && lastPackageName.equals(key)) {

            Logger.info("DownLoadApkManager", "包名一致，不下载");
            //安装包存在且完整则直接安装，否则提示正在下载
            if (new File(apkFilePath).exists() && AppUtils.isApkValid(apkFilePath, mContext)) {

                //直接安装(注意我这个是把下载好的apk安装文件放到内存卡上了并不是打包程序中的文件)
                AppUtils.installApk(mContext, apkFilePath);
                if (handler != null) {

                    Message msg = handler.obtainMessage();
                    // Same shape as a progress message, with what as the percentage, obj as the
                    // key and arg1 as 4, so 100 tells the handler this key is done.
                    msg.what = 100;
                    msg.obj = key;
                    msg.arg1 = 4;
                    handler.sendMessage(msg);
                }
            } else {
                ToastUtil.showToast(mContext, "正在下载中，请稍后");
            }
            return;
        }

        // The same URL is already downloading under another key, so no second transfer is started.
        if (downloadingUrls.contains(url)) {

            Logger.info("DownLoadApkManager", "正在下载中");
            ToastUtil.showToast(mContext, "正在下载中，请稍后");
        } else {

            //判断安装包是否存在
            if (new File(apkFilePath).exists()) {

                //不为空的话,校验包的完整性
                if (AppUtils.isApkValid(apkFilePath, mContext)) {

                    //校验通过,直接安装
                    AppUtils.installApk(mContext, apkFilePath);
                    if (handler != null) {

                        Message msg = handler.obtainMessage();
                        msg.what = 100;
                        msg.obj = key;
                        msg.arg1 = 4;
                        handler.sendMessage(msg);
                    }
                    return;
                } else {

                    //文件的完校验失败，则删除本地文件，重新下载
                    new File(apkFilePath).delete();
                }
            }

            //为空的话,直接下载吧
            downloadingUrls.add(url);
            // Set before the worker is queued, so a repeat call arriving before the worker runs is
            // already caught by the key check above.
            lastPackageName = key;
            System.currentTimeMillis();

            ToastUtil.showLongToast(mContext, "开始下载" + appName + "，请稍候");

            // All network and file work runs off the calling thread; the finally block below
            // undoes the registrations made just above.
            ThreadHelper.execute(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection connection = null;
                    InputStream inputStream = null;
                    OutputStream os = null;
                    try {
                        URL httpUrl = new URL(url);

                        connection = (HttpURLConnection) httpUrl.openConnection();

                        connection.setConnectTimeout(15 * 1000);
                        connection.setReadTimeout(15 * 1000);
                        connection.setRequestProperty("User-agent", DeviceInfo.getUserAgent(mContext));
                        connection.setRequestMethod("GET");
                        connections.put(key, connection);
                        // Redirects are followed by hand, at most two hops; a further 3xx leaves a
                        // non-200 status for the check below.
                        connection.setInstanceFollowRedirects(false);
                        Logger.info("DownLoadApkManager", "connection.getResponseCode():" + connection.getResponseCode() + "   url:" + url);
                        //对301/302/307重定向进行处理
                        if (connection.getResponseCode() == 302 || connection.getResponseCode() == 301 || connection.getResponseCode() == 307) {
                            connection = followRedirect(connection);

                            if (connection.getResponseCode() == 302 || connection.getResponseCode() == 301 || connection.getResponseCode() == 307) {
                                connection = followRedirect(connection);
                            }
                        }
                        // A failed status is sent with the status code in what and no key in obj,
                        // and the worker stops before creating a file.
                        if (handler != null && (connection.getResponseCode() != 200)) {
                            Message msg = handler.obtainMessage();
                            msg.what = connection.getResponseCode();
                            msg.arg1 = 4;
                            handler.sendMessage(msg);
                            return;
                        }
                        // -1 when the server gives no length; that case is handled after the loop.
                        int fileByte = connection.getContentLength();
                        Logger.info("DownLoadApkManager", "apkFilePath:" + apkFilePath);
                        inputStream = connection.getInputStream();
                        os = new FileOutputStream(apkFilePath);

                        byte[] arr = new byte[1024];
                        int len;
                        int downloadByte = 0;

                        int pro;
                        while (true) {
                            len = inputStream.read(arr);
                            if (len == -1) {
                                break;
                            }
                            os.write(arr, 0, len);
                            //累计已下载字节数
                            downloadByte += len;
                            // Computed through double so downloadByte * 100 cannot overflow int on
                            // files over about 21 MB. Example: 1,024,000 of 2,048,000 bytes gives
                            // 50; with an unknown length it stays 0.
                            pro = fileByte > 0 ? (int) ((double) downloadByte * 100 / fileByte) : 0;
                            if (handler != null && progress < pro) {
                                Message msg = handler.obtainMessage();
                                msg.what = pro;
                                msg.obj = key;
                                msg.arg1 = 4;
                                handler.sendMessage(msg);
                            }
                            progress = pro;
                            // With a known length, installation is requested from inside the loop
                            // as soon as the percentage reaches 100.
                            if (progress == 100) {
                                AppUtils.installApk(mContext, apkFilePath);
                            }
                        }
                        os.flush();
                        // With an unknown length, the percentage never reaches 100, so
                        // installation is requested once the stream ends.
                        if (fileByte <= 0) {
                            AppUtils.installApk(mContext, apkFilePath);
                        }

                    } catch (Exception e) {
                        // Errors are only logged; the handler gets no message for an exception.
                        e.printStackTrace();
                        Log.e("qlm", "HttpURLConnection.Exception:" + e.getMessage());
                    } finally {
                        // Clearing these lets the same URL or key be downloaded again after
                        // success or failure.
                        downloadKey = "";
                        downloadingUrls.remove(url);
                        lastPackageName = "";
                        connections.remove(key);
                        CloseUtils.closeIOQuietly(inputStream, os);
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
            });

        }
    }
}
