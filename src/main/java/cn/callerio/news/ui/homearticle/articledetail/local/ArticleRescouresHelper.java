/*
 * Keeps a versioned copy of the article-detail web template on local storage and serves its files
 * to a WebView. checkIsUpdateArticleDetailResource compares the server version from the app config
 * with the version stored in preferences. When the server version is higher, downloadRescoures
 * fetches a zip into a per-version folder, unzips it into a matching per-version folder and then
 * records the new version. All callers share the static listeners list and the
 * IS_LOADING_RESCOURES flag, and the outcomes that clear the flag also drain the list.
 * copyArticleDetailResourcceToCache seeds the template from bundled assets while the stored
 * version is still the default; getArticleLoalRealUrl and getWebResourceResponse then resolve
 * paths under the current version's folder.
 */
package cn.callerio.news.ui.homearticle.articledetail.local;

import android.webkit.WebResourceResponse;

import cn.callerio.news.ui.homearticle.articledetail.Interface.CallBackListener;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.utils.NetworkUtils;

import com.component.common.base.BaseApplication;
import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.component.common.utils.Logcat;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.blankj.utilcode.util.ZipUtils;
import com.blankj.utilcode.util.ResourceUtils;

/**
 * 作用： JS URL 资源同步
 */

public class ArticleRescouresHelper {

    /**
     * Listeners waiting for the running download's result. It is a copy-on-write list, so
     * callbacks can iterate it while other threads add or remove entries.
     */
    public static List<CallBackListener>listeners = new CopyOnWriteArrayList<>();



    public static final String ZIP_PATH_NAME = "zip";
    public static final String ARTICLE_PATH_NAME = "webview";
    public static final String TOTAL_PATH_NAME = "article";
    /**
     * Set just before a task starts and cleared when the download fails or the zip step finishes.
     * While it is set, new download requests only register their listener.
     */
    public static volatile boolean IS_LOADING_RESCOURES = false;
    /**
     * Version reported when none is stored; copyArticleDetailResourcceToCache only runs while the
     * stored version still equals this value.
     */
    public static final int DEFAULT_ARTICLE_RES_CODE = 10;
    /**
     * Version under which the template bundled in assets is unpacked and recorded.
     */
    public static final int LOCAL_ARTICLE_RES_CODE = 22;
    public static final String NO_NET_MSG = "网络异常";
    public static final String TAG = "ArticleResourceHelper";



    public static final String LOCAL_ARTICLE_ZIP_NAME = "article.zip";
    public static final String ARTICLE_JS_PATHNAME = "/article/js";
    public static final String ARTICLE_HTML_PATHNAME = "/article/index.html";
    /**
     * 自动检查下载更新
     */
    public static void checkIsUpdateArticleDetailResource() {

        Logcat.t(TAG).log("当前文章资源版本号: -->" + getArticleRescouresVersionCode() +
                " | 服务器版本号:-->" + AppConfigHelper.getNewsContentConfig().getArticle_resource_version_code());

        // Only a strictly higher server version starts a download: with 22 stored, server 22 logs
        // that no update is needed, while server 23 downloads.
        if (AppConfigHelper.getNewsContentConfig().getArticle_resource_version_code() > getArticleRescouresVersionCode()) {
            Logcat.t(TAG).log("开始更新文章资源版本号-->" + AppConfigHelper.getNewsContentConfig().getArticle_resource_version_code());
            downloadRescoures();
        } else {
            Logcat.t(TAG).log("文章资源不用更新");
        }
    }

    /**
     * 下载缓存资源
     */
    public static void downloadRescoures() {
        downloadRescoures(null);
    }

    public static void downloadRescoures(CallBackListener listener) {
        // Takes both the target version and the zip URL from the current app config.
        downloadRescoures(AppConfigHelper.getNewsContentConfig().getArticle_resource_version_code(), AppConfigHelper.getNewsContentConfig().getArticle_resource_url(), listener);

    }

    public static void downloadRescoures(int articleVerion, String url, final CallBackListener listener) {


        // When offline the caller gets NO_NET_MSG at once, and neither the task nor the flag is
        // touched.
        if (!com.blankj.utilcode.util.NetworkUtils.isConnected()) {
            if (listener != null) {
                listener.onErr(NO_NET_MSG);
            }

            return;
        }

        // While a download runs, the caller is queued for that download's result, even if it asked
        // for another version or URL.
        if (IS_LOADING_RESCOURES) {
            if (listener != null) listeners.add(listener);
            return;
        }

        Logcat.t(TAG).log(" 下载模板地址 --> " + url);

        BaseDownloadTask task = FileDownloader.getImpl()
                .create(url)
                .setPath(getZipDir(articleVerion), true)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setListener(new FileDownloadListener() {
                    @Override
                    public void pending(BaseDownloadTask task, int completedBlockCount, int totalBlockCount) {
                        Logcat.t(TAG).log("开始 下载模板 task.getId()-->" + task.getId());
                    }

                    @Override
                    public void progress(BaseDownloadTask task, int completedBlockCount, int totalBlockCount) {
                        Logcat.t(TAG).log("开始 下载模板进度 -->" + completedBlockCount * 1.0d / totalBlockCount);
                    }

                    @Override
                    public void error(BaseDownloadTask task, Throwable e) {
                        Logcat.t(TAG).log("error taskId:" + task.getId() + "," + "e:" + e.getLocalizedMessage());
                        // The flag is cleared before notifying, so a listener may start a fresh
                        // download from inside its callback.
                        IS_LOADING_RESCOURES = false;



                        // takeListeners empties the list first, so each waiting listener gets one
                        // callback. The message is NO_NET_MSG when the network is unavailable,
                        // otherwise the exception text.
                        for (CallBackListener listener : takeListeners()) {
                            if (!NetworkUtils.isAvailable()) {
                                listener.onErr(NO_NET_MSG);
                            } else {
                                listener.onErr(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void paused(BaseDownloadTask task, int completedBlockCount, int totalBlockCount) {
                        Logcat.t(TAG).log("paused paused:" + task.getId());

                    }

                    @Override
                    public void completed(BaseDownloadTask task) {
                        Logcat.t(TAG).log("completed taskId:" + task.getId() + ","
                                + "isReuse:" + task.isReusedOldFile());
                    }

                    @Override
                    public void warn(BaseDownloadTask task) {
                        Logcat.t(TAG).log("warn taskId:" + task.getId());
                    }

                    // The unzip and the success or failure callbacks happen here; completed only
                    // logs.
                    @Override
                    public void blockComplete(BaseDownloadTask task) {
                        Logcat.t(TAG).log("开始 下载模板结束 -->");
                        /**
                         * 将 ZIP 包解压到 指定目录中
                         */
                        if (task.getFilename().endsWith(".zip")) {
                            Logcat.t(TAG).log("资源检查合格，开始解压模板路径 -->" + task.getPath() + " | " + getUnzipDir(articleVerion));
                            try {
                                // Unzips into webview/<version>. The version is recorded only
                                // after the unzip returns, so a failed unzip keeps the previous
                                // template in use.
                                ZipUtils.unzipFile(task.getPath() + File.separator + task.getFilename(), getUnzipDir(articleVerion));
                                updateArticleRescouresVersionCode(articleVerion);

                                IS_LOADING_RESCOURES = false;
                                for (CallBackListener listener : takeListeners()) {
                                    listener.onSuccess(null);
                                }
                            } catch (IOException e) {
                                Logcat.t(TAG).logFormat("解压失败 %s", e.getMessage());

                                // A failed unzip clears the flag and reports a generic unzip
                                // error; the stored version stays unchanged.
                                IS_LOADING_RESCOURES = false;
                                for (CallBackListener listener : takeListeners()) {
                                    listener.onErr("解压失败");
                                }
                            }
                        } else {
                            // A downloaded file not ending in .zip is rejected without unzipping,
                            // and the stored version stays unchanged.
                            IS_LOADING_RESCOURES = false;
                            for (CallBackListener listener : takeListeners()) {
                                listener.onErr("模板数据格式不对");
                            }
                        }
                    }
                });
        // 发起下载的调用方也需要收到下载结果
        if (listener != null) listeners.add(listener);
        // The flag is set before start, so a second call made while this task runs queues its
        // listener instead of creating another task.
        IS_LOADING_RESCOURES = true;

        task.start();


    }






    /**
     * 根目录路径
     */
    public static String getBaseFilePath() {
        // Root of all template data: the app's internal files directory plus /article.
        return BaseApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator + TOTAL_PATH_NAME;
    }

    /**
     * 模板文件解压路径
     */
    public static String getUnzipDir(int version) {
        // For example, version 22 gives <base>/webview/22, which holds the unpacked template.
        return getBaseFilePath() + File.separator + ARTICLE_PATH_NAME + File.separator + version;
    }


    /**
     * 压缩包下载目录
     */
    public static String getZipDir(int version) {
        return getBaseFilePath() + File.separator + ZIP_PATH_NAME + File.separator + version;
    }


    /**
     * 模板文件解压路径
     */
    public static String getUnzipDir() {
        // Follows the stored version, so it points to the new folder as soon as a download or copy
        // records its version.
        return getUnzipDir(getArticleRescouresVersionCode());
    }


    /**
     * 获取资源版本号
     */
    public static int getArticleRescouresVersionCode() {
        // Falls back to DEFAULT_ARTICLE_RES_CODE, which is 10, when no version has been stored
        // yet.
        return PrefernceUtils.getInt(602, DEFAULT_ARTICLE_RES_CODE);
    }


    /**
     * 更新资源版本号
     */
    public static void updateArticleRescouresVersionCode(int version) {
        PrefernceUtils.setInt(602, version);
    }


    /**
     * 获取ArticleUrl
     */
    public static String getArticleLoalRealUrl() {
        // Builds file:<base>/webview/<version>/article/index.html for the current stored version.
        return "file:" + getUnzipDir() + ARTICLE_HTML_PATHNAME;
    }

    public static WebResourceResponse getWebResourceResponse(String url) {
        WebResourceResponse response = null;
        // Only the text after the last slash is kept, so a request ending in /a.js maps to <unzip
        // dir>/article/js/a.js.
        String jsFileName = url.substring(url.lastIndexOf("/") + 1);
        try {
            FileInputStream fileInputStream = new FileInputStream(new File(getUnzipDir() + ARTICLE_JS_PATHNAME + File.separator + jsFileName));
            // The stream opened here becomes the response body. If the file cannot be opened, the
            // exception is logged and null is returned.
            response = new WebResourceResponse("application/x-javascript", "utf-8", fileInputStream);
        } catch (Exception e) {
            Logcat.t(TAG).log("拦截JS失败 -->" + e.getMessage());

        }

        return response;

    }

    /**
     * Stops a listener from receiving a pending result; nothing happens for null or an
     * unregistered listener.
     */
    public static void clearListener(CallBackListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    private static List<CallBackListener> takeListeners() {
        // Snapshots the list and removes those entries, so each listener is notified once;
        // listeners added after the snapshot stay for a later round.
        List<CallBackListener> taken = new ArrayList<>(listeners);
        listeners.removeAll(taken);
        return taken;
    }

    /**
     * 拷贝文章模板
     */
    public static void copyArticleDetailResourcceToCache() {
        // Runs only while the stored version is the default 10. Once 22 or any downloaded version
        // is recorded, the copy is skipped.
        if (getArticleRescouresVersionCode() != DEFAULT_ARTICLE_RES_CODE) return;
        Logcat.t(TAG).log("详情模板 开始拷贝 -->");

        try {
            // The asset article.zip is copied to zip/22/article.zip and unpacked into webview/22.
            // Version 22 is recorded only if the copy and the unzip both succeed.
            String localDir = getZipDir(LOCAL_ARTICLE_RES_CODE) + File.separator + LOCAL_ARTICLE_ZIP_NAME;
            ResourceUtils.copyFileFromAssets(LOCAL_ARTICLE_ZIP_NAME, localDir);
            ZipUtils.unzipFile(localDir, getUnzipDir(LOCAL_ARTICLE_RES_CODE));
            updateArticleRescouresVersionCode(LOCAL_ARTICLE_RES_CODE);
        } catch (Exception e) {
            Logcat.t(TAG).log("拷贝失败 -->" + e.getMessage());
            e.printStackTrace();
        }
        // Logged even when the copy or unzip failed, since the catch block does not return.
        Logcat.t(TAG).log("详情模板 拷贝模板 完成 -->");
    }
}
