package ad.monitor.report;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import ad.sdk.lib.core.url.AdUrlBuilder;
import ad.sdk.model.AdManager;
import ad.sdk.model.ResultCallback;

/**
 * Reports of the news-task and outside-task pages to the ad server, and the lists they fetch.
 * Every call is asynchronous; a null callback ignores the answer.
 */
public class AdMonitorReporter {

    /** Reports an event of a news interstitial ad (load_success, show, click, close ...). */
    public static void reportXwzInsertAd(Context context, String reportType, String vendor, String adId, ResultCallback callback) {
        String url = AdUrlBuilder.buildXwzvReportUrl(context, reportType, vendor, adId, AdManager.openMode + "");
        HttpTextFetcher.fetchText(url, callback);
    }

    /** Fetches the config of the news-task ads; the answer comes on the main thread, as the page shows its dialogs and ads from it. */
    public static void fetchXwzAds(Context context, final ResultCallback callback) {
        HttpTextFetcher.fetchText(AdUrlBuilder.buildGetAdsUrl(context), onMain(callback));
    }

    /** Fetches the list of outside (CPS) tasks; the answer comes on the main thread, as the task page shows it at once. */
    public static void fetchOutsideTasks(Context context, final ResultCallback callback) {
        HttpTextFetcher.fetchText(AdUrlBuilder.buildCpsOutsideTasksUrl(context), onMain(callback));
    }

    /** The callback, answered on the main thread. */
    private static ResultCallback onMain(final ResultCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        return new ResultCallback() {
            @Override
            public void onSuccess(final String result) {
                if (callback != null) {
                    main.post(() -> callback.onSuccess(result));
                }
            }

            @Override
            public void onFailure(final String error) {
                if (callback != null) {
                    main.post(() -> callback.onFailure(error));
                }
            }
        };
    }

    /** Reports that an outside task was done, so its reward is paid. */
    public static void reportOutsideTaskOk(Context context, String taskId, boolean newsTask, ResultCallback callback) {
        Map<String, String> params = AdUrlBuilder.buildCommonParams(context);
        params.put("taskId", taskId);
        params.put("is_news", newsTask ? "1" : "0");
        params.put("pos_code", "xwz");
        params.put("pos_id", AdManager.openMode + "");
        HttpUtils.postForm(AdUrlBuilder.getCpsOutsideTaskOkUrl(context), params, "outsideTaskOk", callback);
    }

    /** Reports that an outside task was started. */
    public static void reportOutsideTask(Context context, String taskId, ResultCallback callback) {
        Map<String, String> params = AdUrlBuilder.buildCommonParams(context);
        params.put("taskId", taskId);
        params.put("pos_code", "xwz");
        params.put("pos_id", AdManager.openMode + "");
        HttpUtils.postForm(AdUrlBuilder.getCpsOutsideTaskUrl(context), params, "outsideTask", callback);
    }

    /** Reports the entrance the outside task was opened from. */
    public static void reportAccessPos(Context context, String taskId, ResultCallback callback) {
        Map<String, String> params = AdUrlBuilder.buildCommonParams(context);
        params.put("taskId", taskId);
        params.put("pos_code", "xwz");
        params.put("pos_id", AdManager.openMode + "");
        HttpUtils.postForm(AdUrlBuilder.getAccessPosUrl(context), params, "accessPos", callback);
    }

    /** Reports a share to WeChat. */
    public static void reportWeChatShare(Context context, String shareTarget, String shareTitle, String shareUrl) {
        Map<String, String> params = AdUrlBuilder.buildCommonParams(context);
        params.put("target", shareTarget == null ? "" : shareTarget);
        params.put("title", shareTitle == null ? "" : shareTitle);
        params.put("url", shareUrl == null ? "" : shareUrl);
        HttpUtils.postForm(AdUrlBuilder.getShareUrl(), params, "share", null);
    }

    /**
     * Fetches the packages the server has tasks for and reports which of them are installed
     * here, with their versions.
     */
    public static void syncAdPackageList(final Context context) {
        HttpTextFetcher.fetchText(AdUrlBuilder.buildAdPackagesUrl(context), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray packages = object.optJSONArray("data");
                    if (packages == null) {
                        return;
                    }
                    JSONArray installed = new JSONArray();
                    for (int i = 0; i < packages.length(); i++) {
                        String pkg = packages.optString(i);
                        if (!TextUtils.isEmpty(pkg) && AppUtils.isAppInstalled(context, pkg)) {
                            String info = AppUtils.getPackageInfoJson(context, pkg);
                            installed.put(TextUtils.isEmpty(info) ? pkg : info);
                        }
                    }
                    Map<String, String> params = AdUrlBuilder.buildCommonParams(context);
                    params.put("list", installed.toString());
                    HttpUtils.postForm(AdUrlBuilder.getAppInstallListUrl(), params, "appInstallList", null);
                } catch (Exception e) {
                    Logger.error("AdMonitorReporter", "syncAdPackageList " + e.getMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                Logger.error("AdMonitorReporter", "syncAdPackageList " + error);
            }
        });
    }
}
