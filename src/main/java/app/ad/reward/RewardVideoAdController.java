package app.ad.reward;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

import ad.monitor.report.Logger;
import ad.monitor.report.PreferenceStore;
import ad.sdk.model.ConfigKeys;
import ad.sdk.model.StringQueue;
import app.ad.reward.gdt.GdtRewardVideoManager;
import app.ad.sdk.core.reward.interstitial.InterstitialManager;

/**
 * The ads a task web page asks for through the SDK's script interface: reward videos of CSJ,
 * KS and GDT (tried in the priority order the init response set, falling back to the next
 * platform on error) and interstitials. Every event is passed to the page as
 * receiveRewardVideoResult('event','platform','codeId'); whether a video could be had is also broadcast
 * (VIDEO_LOAD_SUCCESS / VIDEO_LOAD_FAIL) for the task page's video reward dialog.
 */
public class RewardVideoAdController {

    private static final String TAG = "RewardVideoAdController";

    public Activity activity;
    public WebView webView;
    public RewardVideoManager csjManager;
    public KsRewardVideoManager ksManager;
    public GdtRewardVideoManager gdtManager;
    public InterstitialManager interstitialManager;
    public InterstitialManager.InterstitialCallback interstitialCallback;
    private StringQueue platformQueue;
    private boolean showWhenLoaded;

    public RewardVideoAdController(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /** Creates the platform managers; each reads its stored ad id. */
    public void initAdIds() {
        csjManager = new RewardVideoManager(activity);
        ksManager = new KsRewardVideoManager(activity);
        gdtManager = new GdtRewardVideoManager(activity);
        interstitialManager = new InterstitialManager(activity, webView, new InterstitialManager.InterstitialCallback() {
            @Override
            public void onShow() {
                if (interstitialCallback != null) interstitialCallback.onShow();
            }

            @Override
            public void onClose() {
                if (interstitialCallback != null) interstitialCallback.onClose();
            }
        });
        interstitialManager.initPlatformQueue();
    }

    public void setInterstitialCallback(InterstitialManager.InterstitialCallback callback) {
        interstitialCallback = callback;
    }

    private void resetQueue() {
        platformQueue = new StringQueue();
        platformQueue.offer(AdSdkInitializer.csjPlatform);
        platformQueue.offer(AdSdkInitializer.ksSdkName);
        platformQueue.offer(AdSdkInitializer.gdtSdkName);
    }

    /** Loads a reward video from the first platform that has one; shows it when show is true. */
    public void loadRewardVideo(boolean show) {
        if (csjManager == null) initAdIds();
        showWhenLoaded = show;
        resetQueue();
        loadNext();
    }

    /** Shows a reward video: the cached one, else the first that loads. */
    public void initRewardVideo() {
        if (csjManager == null) initAdIds();
        if (csjManager.isAdReady()) {
            csjManager.show(listener);
        } else if (gdtManager.isVideoCached()) {
            gdtManager.show(listener);
        } else {
            loadRewardVideo(true);
        }
    }

    private void loadNext() {
        String platform = platformQueue.poll();
        if (platform == null) {
            notifyLoad(false);
            callH5Action("receiveRewardVideoResult('error','','')");
            return;
        }
        Logger.info(TAG, "load reward video: " + platform + " show:" + showWhenLoaded);
        if ("CSJ".equals(platform)) {
            if (showWhenLoaded) csjManager.showOrLoad(listener);
            else csjManager.reload(listener);
        } else if ("KS".equals(platform)) {
            if (showWhenLoaded) ksManager.requestAd(listener);
            else ksManager.loadRewardVideoAd2(listener);
        } else if ("GDT".equals(platform)) {
            if (showWhenLoaded) gdtManager.show(listener);
            else gdtManager.loadAd(listener);
        } else {
            loadNext();
        }
    }

    public boolean isAdReady() {
        return (csjManager != null && csjManager.isAdReady()) || (gdtManager != null && gdtManager.isVideoCached());
    }

    /** Loads and shows the interstitial of the given id on the named platform (CSJ, YLH, KS). */
    public void showExtraAd(String adId, String platform) {
        if (interstitialManager == null) initAdIds();
        interstitialManager.loadAd(adId, platform);
    }

    /**
     * Interstitial ids for the platforms: ids and sources are comma-separated lists of the same
     * length, e.g. "945,802" and "CSJ,KS"; the platforms not named keep no id.
     */
    public void setInsertIds(String insertIds, String insertSource) {
        List<String[]> pairs = pairs(insertIds, insertSource);
        InterstitialManager.csjAdId = InterstitialManager.ksAdId = InterstitialManager.ylhAdId = "";
        for (String[] pair : pairs) {
            if ("CSJ".equals(pair[1])) InterstitialManager.csjAdId = pair[0];
            else if ("KS".equals(pair[1])) InterstitialManager.ksAdId = pair[0];
            else if ("YLH".equals(pair[1]) || "GDT".equals(pair[1])) InterstitialManager.ylhAdId = pair[0];
        }
    }

    /** Reward video ids for the platforms, in the same form as setInsertIds; kept for later loads. */
    public void setVideoIds(String videoIds, String videoSource) {
        PreferenceStore store = PreferenceStore.getInstance(activity);
        for (String[] pair : pairs(videoIds, videoSource)) {
            if ("CSJ".equals(pair[1])) store.putSecureString(ConfigKeys.videoId, pair[0]);
            else if ("KS".equals(pair[1])) store.putSecureString(ConfigKeys.ksRewardVideoIdPref, pair[0]);
            else if ("YLH".equals(pair[1]) || "GDT".equals(pair[1])) store.putSecureString(ConfigKeys.spGdtRewardVideoId, pair[0]);
        }
        initAdIds();
    }

    private static List<String[]> pairs(String ids, String sources) {
        List<String[]> result = new ArrayList<>();
        if (TextUtils.isEmpty(ids) || TextUtils.isEmpty(sources)) return result;
        String[] idArray = ids.split(",");
        String[] sourceArray = sources.split(",");
        for (int i = 0; i < Math.min(idArray.length, sourceArray.length); i++) {
            result.add(new String[]{idArray[i].trim(), sourceArray[i].trim().toUpperCase()});
        }
        return result;
    }

    public void destroy() {
        interstitialCallback = null;
        webView = null;
    }

    private final RewardVideoManager.RewardVideoListener listener = new RewardVideoManager.RewardVideoListener() {
        @Override
        public void onAdRequested(String from, String codeId) {
            report("requested", from, codeId);
        }

        @Override
        public void onAdCached(String from, String codeId) {
            notifyLoad(true);
            report("cached", from, codeId);
        }

        @Override
        public void onAdShown(String from, String codeId) {
            report("show", from, codeId);
        }

        @Override
        public void onAdBarClick(String from, String codeId) {
            report("click", from, codeId);
        }

        @Override
        public void onAdClosed(String from, String codeId) {
            report("close", from, codeId);
        }

        @Override
        public void onVideoComplete2(String from, String codeId) {
            report("complete", from, codeId);
        }

        @Override
        public void onVideoSkipped(String from, String codeId) {
            report("skip", from, codeId);
        }

        @Override
        public void onRewardVerify2(String from, String codeId) {
            report("reward", from, codeId);
        }

        @Override
        public void onError2(String from, String codeId, String msg, int code) {
            Logger.error(TAG, "reward video error " + from + " " + codeId + " " + code + " " + msg);
            if (platformQueue != null && !platformQueue.isEmpty()) {
                loadNext();
            } else {
                notifyLoad(false);
                report("error", from, codeId);
            }
        }
    };

    /** Tells the page's video reward dialog that the video could be had (VIDEO_LOAD_SUCCESS) or not (VIDEO_LOAD_FAIL). */
    private void notifyLoad(boolean success) {
        if (activity == null) return;
        activity.sendBroadcast(new Intent(success ? "VIDEO_LOAD_SUCCESS" : "VIDEO_LOAD_FAIL").setPackage(activity.getPackageName()));
    }

    private void report(String event, String from, String codeId) {
        callH5Action("receiveRewardVideoResult('" + event + "','" + from + "','" + codeId + "')");
    }

    private void callH5Action(final String js) {
        final WebView view = webView;
        if (view == null || activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.evaluateJavascript("javascript:" + js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Logger.info(TAG, "callH5Action " + js + " response:" + value);
                    }
                });
            }
        });
    }
}
