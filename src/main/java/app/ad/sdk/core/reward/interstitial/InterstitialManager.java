/*
 * Loads and shows one interstitial ad from the CSJ, KS or YLH network, and reports load results
 * and ad events to a page in the WebView as calls to receiveInterstitialResult. loadAd records the
 * platform label and hands off to that network's loader. Each loader's callbacks show the ad once
 * it arrives, then pass display, click and close events to the page, the optional
 * InterstitialCallback and AdMonitorReporter. When a load fails and platformQueue still holds
 * entries, loadNextPlatform starts the next network, so the page gets load_fail only after the
 * queue is empty. initPlatformQueue must run before any load fails, because the failure callbacks
 * read platformQueue.
 */
package app.ad.sdk.core.reward.interstitial;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

import ad.sdk.model.StringQueue;
import ad.monitor.report.AdMonitorReporter;
import ad.monitor.report.Logger;
import app.ad.reward.AdSdkInitializer;

public class InterstitialManager {

    /**
     * Ad ids for each network. They are static, so every instance shares them. loadNextPlatform
     * skips a network whose id here is empty, and the Pangle and KS event reports to
     * AdMonitorReporter read these fields.
     */
    public  static  String csjAdId="";
    public  static  String ksAdId="";
    public  static  String ylhAdId="";
    public Activity activity;
    public WebView webView;
    /**
     * The last loaded Pangle ad. renderExpressAd and onRenderSuccess both act on this field, so a
     * newer load replaces the ad they render and show.
     */
    public TTNativeExpressAd expressAd;
    /**
     * Created on the first Pangle load and reused by later loads.
     */
    public TTAdNative pangleAdNative;
    /**
     * The cached GDT ad, kept paired with gdtAdId by getOrCreateGdtAd.
     */
    public UnifiedInterstitialAD gdtAd;
    // ad id the current gdtAd was created for
    public String gdtAdId;
    /**
     * Optional listener that every use null-checks. It receives onShow and onClose only, with no
     * load or click events.
     */
    public InterstitialManager.InterstitialCallback callback;
    public KsInterstitialAd ksAd;
    /**
     * Sent as the second argument of each page result. Callbacks read it when they fire, so events
     * from an earlier ad carry whatever label the latest loadAd set.
     */
    public String currentPlatform;
    /**
     * The remaining fallback networks in priority order. It is null until initPlatformQueue runs.
     */
    public StringQueue platformQueue;

    public InterstitialManager(Activity activity, WebView webView,InterstitialManager.InterstitialCallback callback) {
        this.activity = activity;
        this.webView=webView;
        this.callback=callback;
    }

    /**
     * Starts Pangle rendering. The listener from bindExpressListener receives the result and shows
     * the ad on success. Does nothing before an ad has loaded.
     */
    public final void renderExpressAd(){
        if (expressAd != null) {
            expressAd.render();
        }
    }

    /**
     * Passes Pangle events to the page, the callback and the monitor. It has to be bound before
     * renderExpressAd, because the ad is shown only from onRenderSuccess.
     */
    public final void bindExpressListener(TTNativeExpressAd ad){
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                callH5Action("receiveInterstitialResult('close','"+currentPlatform+"')");
                if (callback!=null){
                    callback.onClose();
                }
                AdMonitorReporter.reportXwzInsertAd(activity, "close", "pangle", csjAdId, null);
            }
            @Override
            public void onAdShow(View view, int type) {
                callH5Action("receiveInterstitialResult('display','"+currentPlatform+"')");
                if (callback!=null){
                    callback.onShow();
                }
                AdMonitorReporter.reportXwzInsertAd(activity, "show", "pangle", csjAdId, null);
            }

            @Override
            public void onAdClicked(View view, int type) {
                callH5Action("receiveInterstitialResult('click','"+currentPlatform+"')");
                AdMonitorReporter.reportXwzInsertAd(activity, "click", "pangle", csjAdId, null);
            }
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Shows the ad as soon as rendering completes, so a Pangle load goes straight to
                // display without a separate show call. It uses the expressAd field, not the view
                // passed in.
                expressAd.showInteractionExpressAd(activity);
            }
            @Override
            public void onRenderFail(View view, String msg, int code) {

            }
        });
    }

    /**
     * An empty id sends load_fail with reason 'adid == null' and does not try the next network.
     * Otherwise it reuses or builds the GDT ad for this id and starts loading, and the listener
     * shows the ad once it is received.
     */
    public final void loadYlhAd(String ylhAdId) {

        if (TextUtils.isEmpty(ylhAdId)) {
            callH5Action("receiveInterstitialResult('load_fail','" + currentPlatform + "','adid == null')");
            return;
        }
        gdtAd = getOrCreateGdtAd(ylhAdId);
        gdtAd.loadAD();
    }
    public final void loadPangleAd(String adId, int height, int width) {

        if (TextUtils.isEmpty(adId)) {
            callH5Action("receiveInterstitialResult('load_fail','" + currentPlatform + "','adid == null')");
            return;
        }
        if (pangleAdNative == null) {
            pangleAdNative = AdSdkInitializer.getCsjAdManager().createAdNative(activity);
        }
        // Requests one ad. loadAd always passes 300 for both dimensions.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(adId).setAdCount(1).setExpressViewAcceptedSize(height, width).build();
        pangleAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is handled like a load error.
                if (ads == null || ads.size() == 0) {
                    // Tries the next queued network if one remains; the page hears load_fail only
                    // when none are left.
                    if (platformQueue.size()>0){
                        loadNextPlatform();
                    }else {
                        callH5Action("receiveInterstitialResult('load_fail','" + currentPlatform + "','no ad')");
                    }
                    return;
                }
                // Only the first ad is used. The listener is bound before render so that
                // onRenderSuccess can show it.
                expressAd = ads.get(0);
                bindExpressListener(expressAd);
                callH5Action("receiveInterstitialResult('load_success','" + currentPlatform + "')");
                AdMonitorReporter.reportXwzInsertAd(activity, "load_success", "pangle", adId, null);
                renderExpressAd();
            }
            @Override
            public void onError(int code, String msg) {
                Logger.info("InterstitialManager", "TOutiao onError"+msg);
                if (platformQueue.size()>0){
                    loadNextPlatform();
                }else {
                    // String.valueOf turns a null msg into "null". Backslashes are doubled before
                    // quotes are escaped so the reason stays one JS string literal: x\y'z becomes
                    // x\\y\'z. Escaping quotes first would then double the new backslash, and the
                    // quote would end the literal early.
                    callH5Action("receiveInterstitialResult('load_fail','" + currentPlatform + "','"+String.valueOf(msg).replace("\\", "\\\\").replace("'", "\\'")+"')");
                }
                // The monitor gets load_fail for every failed network, even when a fallback load
                // follows.
                AdMonitorReporter.reportXwzInsertAd(activity, "load_fail", "pangle", adId, null);
            }
        });
    }
    /**
     * Shows only an ad the SDK reports as valid. Otherwise it shows a toast and sends nothing to
     * the page.
     */
    public final void  showGdtAd(){
        if (gdtAd!=null&&gdtAd.isValid()) {
            gdtAd.show();
        }else {
            Toast.makeText(activity, "请加载广告后再进行展示 ！ ", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Attaches the event listener just before showing, so each show passes on events for the
     * current ksAd. It is called from onInterstitialAdLoad. A null ksAd only writes a log line.
     */
    public final void  showKsAd(KsVideoPlayConfig videoPlayConfig){
        if (ksAd!=null){
            ksAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    callH5Action("receiveInterstitialResult('click','"+currentPlatform+"')");
                    AdMonitorReporter.reportXwzInsertAd(activity, "click", "ks", ksAdId, null);
                }
                @Override
                public void onAdShow() {
                    // Sent as 'show', while the Pangle and GDT listeners send 'display' at the
                    // equivalent moment.
                    callH5Action("receiveInterstitialResult('show','"+currentPlatform+"')");
                    if (callback!=null){
                        callback.onShow();
                    }
                    AdMonitorReporter.reportXwzInsertAd(activity, "show", "ks", ksAdId, null);
                }
                @Override
                public void onAdClosed() {
                    callH5Action("receiveInterstitialResult('close','"+currentPlatform+"')");
                    if (callback!=null){
                        callback.onClose();
                    }
                    AdMonitorReporter.reportXwzInsertAd(activity, "close", "ks", ksAdId, null);
                }
                @Override
                public void onPageDismiss() {
                    Logger.info("InterstitialManager", "插屏广告请求成功 ");
                }
                @Override
                public void onVideoPlayError(int code, int extra) {
                    Logger.info("InterstitialManager", "插屏广告请求成功 ");
                }
                @Override
                public void onVideoPlayEnd() {
                    Logger.info("InterstitialManager", "插屏广告请求成功 ");
                }

                @Override
                public void onSkippedAd() {
                    // A skip is reported to the page only, with no callback or monitor report.
                    callH5Action("receiveInterstitialResult('skip','"+currentPlatform+"')");
                }
                @Override
                public void onVideoPlayStart() {
                    Logger.info("InterstitialManager", "插屏广告请求成功 ");
                }
            });
            ksAd.showInterstitialAd(activity,videoPlayConfig);
        }else {
            Logger.info("InterstitialManager", "暂无可用插屏广告，请等待缓存加载或者重新刷新 ");
        }
    }
    public final void  loadKsAd(String adId){

        if (TextUtils.isEmpty(adId)) {
            callH5Action("receiveInterstitialResult('load_fail','" + currentPlatform + "','adid == null')");
            return;
        }
        // Cleared first so that showKsAd cannot show an ad from an earlier load while this one is
        // pending.
        ksAd=null;
        // Long.parseLong throws NumberFormatException on a non-numeric id. loadAd catches it and
        // sends load_fail without moving to the next network.
        KsScene scene = new KsScene.Builder(Long.parseLong(adId))
                .build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new  KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                Logger.info("InterstitialManager", "KsLoadManager onError"+msg);
                if (platformQueue.size()>0){
                    loadNextPlatform();
                }else {
                    callH5Action("receiveInterstitialResult('load_fail','" + currentPlatform + "','"+String.valueOf(msg).replace("\\", "\\\\").replace("'", "\\'")+"')");
                }
                AdMonitorReporter.reportXwzInsertAd(activity, "load_fail", "ks", adId, null);
            }
            @Override
            public void onRequestResult(int adNumber) {
                Logger.info("InterstitialManager", "插屏广告请求填充个数 " + adNumber );
            }
            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
                // A null or empty list sends nothing to the page and does not advance the queue.
                if (adList != null && adList.size() > 0) {
                    ksAd = adList.get(0);
                    Logger.info("InterstitialManager", "插屏广告请求成功 ");
                    KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                            .videoSoundEnable(true)
                            .build();
                    AdMonitorReporter.reportXwzInsertAd(activity, "load_success", "ks", ksAdId, null);
                    // Shows right away with sound enabled. load_success is sent to the page after
                    // the show call.
                    showKsAd(videoPlayConfig);
                    callH5Action("receiveInterstitialResult('load_success','"+currentPlatform+"')");
                }
            }
        });
    }

    /**
     * Returns the cached ad when the id matches. For a new id it closes and destroys the old ad,
     * builds one whose listener is bound to that id, and records the id in gdtAdId. Example:
     * cached for A, called with B: A is destroyed and an ad for B is built. adId must not be null,
     * since equals is called on it.
     */
    public final UnifiedInterstitialAD getOrCreateGdtAd(String adId) {
        if (gdtAd!=null&&!adId.equals(gdtAdId)){
            gdtAd.close();
            gdtAd.destroy();
        }
        if (adId.equals(gdtAdId)&&gdtAd!=null){
            return gdtAd;
        }else {
            gdtAd = new UnifiedInterstitialAD(activity, adId, new UnifiedInterstitialADListener(){
                @Override
                public void onADReceive() {
                    Logger.info("InterstitialManager", "onADReceive");
                    // Shows straight after receipt, so a GDT load goes to display without a
                    // separate call.
                    callH5Action("receiveInterstitialResult('load_success','"+currentPlatform+"')");
                    showGdtAd();
                }
                @Override
                public void onVideoCached() {
                    Logger.info("InterstitialManager", "onVideoCached");
                    // The monitor records load_success here, when the video is cached, not in
                    // onADReceive.
                    AdMonitorReporter.reportXwzInsertAd(activity, "load_success", "gdt", adId, null);
                }
                @Override
                public void onNoAD(AdError error) {
                    Logger.info("InterstitialManager", "YLH onError"+error.getErrorMsg());
                    if (platformQueue.size()>0){
                        loadNextPlatform();
                    }else {
                        callH5Action("receiveInterstitialResult('load_fail','" + currentPlatform + "','"+String.valueOf(error.getErrorMsg()).replace("\\", "\\\\").replace("'", "\\'")+"')");
                    }
                    AdMonitorReporter.reportXwzInsertAd(activity, "load_fail", "gdt", adId, null);
                }
                @Override
                public void onADOpened() {
                    Logger.info("InterstitialManager", "onADOpened");
                }
                @Override
                public void onADExposure() {
                    // Exposure is the GDT event that maps to display and to the callback's onShow.
                    callH5Action("receiveInterstitialResult('display','"+currentPlatform+"')");
                    if (callback!=null){
                        callback.onShow();
                    }
                    AdMonitorReporter.reportXwzInsertAd(activity, "display", "gdt", adId, null);
                }
                @Override
                public void onADClicked() {
                    callH5Action("receiveInterstitialResult('click','"+currentPlatform+"')");
                    AdMonitorReporter.reportXwzInsertAd(activity, "click", "gdt", adId, null);
                }
                @Override
                public void onADLeftApplication() {
                    Logger.info("InterstitialManager", "onADLeftApplication");
                }
                @Override
                public void onADClosed() {
                    callH5Action("receiveInterstitialResult('close','"+currentPlatform+"')");
                    if (callback!=null){
                        callback.onClose();
                    }
                    AdMonitorReporter.reportXwzInsertAd(activity, "close", "gdt", adId, null);
                }
            });
            gdtAdId=adId;
            return gdtAd;
        }
    }

    /**
     * Hooks for the host to learn when an interstitial is shown and when it is closed.
     */
    public interface InterstitialCallback {
        void onShow();
        void onClose();
    }

    /**
     * Sets currentPlatform before loading so that callbacks from this load report the label. Only
     * CSJ, YLH and KS are dispatched; any other label sets the field and does nothing more.
     * Exceptions thrown while starting a load are sent to the page as load_fail.
     */
    public void loadAd(String adId, String platform){
        currentPlatform=platform;
        try {
            if ("CSJ".equals(platform)){
                loadPangleAd(adId,300,300);
            }else if ("YLH".equals(platform)){
                loadYlhAd(adId);
            }else if ("KS".equals(platform)){
                loadKsAd(adId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("InterstitialManager", "loadAndShowAd exception:" + e.toString());
            callH5Action("receiveInterstitialResult('load_fail','" + currentPlatform + "','"+String.valueOf(e.getMessage()).replace("\\", "\\\\").replace("'", "\\'")+"')");
        }
    }
    // Takes the next platform from the priority queue, skipping those without an ad id
    public void loadNextPlatform(){
        try {
            String platform= platformQueue.poll();
            // The queue entry GDT maps to the loadAd label YLH. Entries other than CSJ, KS and
            // GDT, and networks whose static id is empty, fall to the else branch.
            if ("CSJ".equals(platform)&&!TextUtils.isEmpty(csjAdId)){
                loadAd(csjAdId,"CSJ");
                // Logged after loadAd, when the poll has already shrunk the queue. With three
                // entries, the first poll leaves 2 and logs priority 1.
                Logger.info("InterstitialManager", "第"+(3-platformQueue.size())+"优先级--请求穿山甲插屏");
            }else if ("KS".equals(platform)&&!TextUtils.isEmpty(ksAdId)){
                loadAd(ksAdId,"KS");
                Logger.info("InterstitialManager", "第"+(3-platformQueue.size())+"优先级--请求快手插屏");
            }else if ("GDT".equals(platform)&&!TextUtils.isEmpty(ylhAdId)){
                loadAd(ylhAdId,"YLH");
                Logger.info("InterstitialManager", "第"+(3-platformQueue.size())+"优先级--请求广点通插屏");
            }else {
                // A skipped entry recurses while entries remain. If the last entry is skipped,
                // nothing is sent to the page.
                if (platformQueue.size()>0){
                    loadNextPlatform();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("InterstitialManager", "loadAndShowAd exception:" + e.toString());
            callH5Action("receiveInterstitialResult('load_fail','" + currentPlatform + "','"+String.valueOf(e.getMessage()).replace("\\", "\\\\").replace("'", "\\'")+"')");
        }
    }
    /**
     * Fills the queue with AdSdkInitializer.csjSdkName, ksPlatform and gdtPlatform in that order.
     * Polling consumes entries, so a queue emptied by one load cycle gives no fallback to the next
     * until this runs again.
     */
    public void initPlatformQueue(){
        platformQueue=new StringQueue();
        platformQueue.offer(AdSdkInitializer.csjSdkName);
        platformQueue.offer(AdSdkInitializer.ksPlatform);
        platformQueue.offer(AdSdkInitializer.gdtPlatform);
    }
    /**
     * Logs every script, then returns early if webView is null or js is empty. The script is
     * posted to the UI thread because WebView must be used from that thread.
     */
    public void callH5Action(final String js) {
        Logger.info("InterstitialManager", "callH5Action:" + js);
        if (webView == null || TextUtils.isEmpty(js)) {
            return;
        }
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // API 19 and later use evaluateJavascript and log the returned value. Older
                    // versions load a javascript: URL and also pass it to
                    // SensorsDataAutoTrackHelper.loadUrl2.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webView.evaluateJavascript("javascript:" + js, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                Logger.info("InterstitialManager", "callH5Action " + js + " response:" + value);
                            }
                        });
                    } else {
                        String jsPrefix = "javascript:";
                        webView.loadUrl(jsPrefix + js);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, jsPrefix + js);
                    }
                }
            });
        } catch (Exception ex) {
            // Catches only failures in posting the Runnable. Exceptions inside run happen later on
            // the UI thread, outside this try.
            Logger.error("InterstitialManager", "callH5Action Exception:" + ex.getMessage());
            ex.printStackTrace();
        }
    }

}
