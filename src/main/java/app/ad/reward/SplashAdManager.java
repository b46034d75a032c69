/*
 * Shows one splash ad by walking a fixed fallback chain of ad networks: CSJ first, then GDT, then
 * KS. initAdChain fills the queue, and loadNextAd polls one entry, skips any network whose static
 * id is empty, and starts that network's request. The error, timeout and no-fill callbacks call
 * loadNextAd again, so a failure moves on to the next network until the queue is empty and the
 * container is hidden. Each network's events are mapped onto the shared SplashAdCallback, and
 * views go to onAdViewReady for the caller to place, except GDT, which renders straight into the
 * container.
 */
package app.ad.reward;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import ad.sdk.model.StringQueue;
import ad.monitor.report.Logger;

/**
 * @Description: 开屏广告帮助类
 *
 * 使用方法：
 * SplashAdManager splashAdManager = new SplashAdManager(this, container, listener);
 * splashAdManager.initAdChain();
 * splashAdManager.loadNextAd();
 */
@SuppressWarnings({"FieldCanBeLocal"})
public class SplashAdManager {

    // These ids are static and empty by default, and they must be set before loadNextAd runs,
    // because it treats an empty id as "skip this network".
    public static String gdtPosId="";
    public static String ksPosId="";
    public static String csjCodeId="";

    // loadNextAd compares entries against the literals "CSJ", "GDT" and "KS", not against these
    // fields, so changing a value here makes that entry fall through to the skip branch.
    public static String csjAdType="CSJ";
    public static String gdtAdType="GDT";
    public static String ksAdType="KS";

    // Created on the first CSJ request and reused by later ones.
    public TTAdNative ttAdNative;
    public ViewGroup container; //开屏广告容器

    public Activity activity;

    // Set to true by the CSJ load callback and the CSJ timeout callback.
    public boolean adLoaded;
    public SplashAdCallback listener;
    // Null until initAdChain runs; calling loadNextAd before that throws a NullPointerException
    // inside its try, which is only logged, so no ad is requested.
    public StringQueue adChain;

    public SplashAdManager(Activity activity,ViewGroup container, SplashAdCallback listener){
        this.listener=listener;
        this.container=container;
        this.activity = activity;
    }


    // Replaces any earlier queue, so calling this again restarts the fallback order from CSJ.
    public void initAdChain(){
        adChain=new StringQueue();
        adChain.offer(csjAdType);
        adChain.offer(gdtAdType);
        adChain.offer(ksAdType);
    }

/*
----------------------------------快手开屏-----------------------------------------------------------
 */
    public void loadKsSplash() {
        // Long.parseLong throws for a non-numeric id; because this runs inside loadNextAd's try,
        // the exception is only logged and the chain stops without trying another network.
        KsScene scene = new KsScene.Builder(Long.parseLong(ksPosId))
                .needShowMiniWindow(true)
                .build();


        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                Logger.debug("SplashAdManager","KsAdSDK.loadSplashAd onError:" + msg);
                if (listener != null)
                    listener.onError(code,msg);
                loadNextAd();
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onSplashScreenAdLoad(@NonNull KsSplashScreenAd scsplashScreenAd) {
                Logger.debug("SplashAdManager","KsAdSDK.loadSplashAd onSplashScreenAdLoad");
                // A loaded KS ad is turned into a view at once, and no further network is
                // requested.
                showKsSplashAd(scsplashScreenAd);
            }
        });

    }


    /**
     * 请求穿山甲splash广告
     * ----------------------------------穿山甲开屏-----------------------------------------------------------
     */
    public final void loadCsjSplash(){
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(csjCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        //请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        if (ttAdNative == null) {
            // Uses the manager from AdSdkInitializer, so CSJ has to have been initialized there
            // first.
            ttAdNative = AdSdkInitializer.getCsjAdManager().createAdNative(activity);
        }
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                Logger.debug("SplashAdManager","mTTAdNative.loadSplashAd onError:" + message);
                if (listener!=null)
                    listener.onError(code,message);
                loadNextAd();
            }

            @MainThread
            @Override
            public void onTimeout() {
                // A timeout also sets adLoaded; the listener then gets onTimeout and the chain
                // moves to the next network.
                adLoaded = true;
                Logger.debug("SplashAdManager","mTTAdNative.loadSplashAd onTimeout");
                if (listener!=null)
                    listener.onTimeout();
                loadNextAd();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Logger.debug("SplashAdManager","mTTAdNative.loadSplashAd onSplashAdLoad");
                adLoaded = true;
                // A null ad returns without calling loadNextAd, so the chain stops here and the
                // container stays visible.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();

                // The view is only handed to the listener; this class does not attach it to the
                // container.
                if (listener!=null)
                    listener.onAdViewReady(view);

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void
                    onAdClicked(View view, int type) {
                        Log.d("SplashAdManager", "onAdClicked");
                        if (listener==null){return;}
                        listener.onAdClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("SplashAdManager", "onAdShow");
                        if (listener==null){return;}
                        listener.onAdShow();
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("SplashAdManager", "onAdSkip");
                        if (listener==null){return;}
                        listener.onAdSkip();
                    }
                    @Override
                    public void onAdTimeOver() {
                        Log.d("SplashAdManager", "onAdTimeOver");
                        if (listener==null){return;}
                        listener.onAdTimeOver();
                    }
                });
            }

        }, 2000);
    }


//----------------------------------广点通开屏-----------------------------------------------------------
    public SplashAD createGdtSplashAd(Activity activity, View skipContainer,
                                        String appId, SplashADListener adListener, Integer fetchDelay) {
        // A null delay becomes 0 before the SplashAD is built.
        if (fetchDelay == null) {
            fetchDelay = 0;
        }
        // 传入参数初始化广告
        return new SplashAD(activity, skipContainer, appId, adListener, fetchDelay);
    }

    /**
     * @param activity      展示广告的activity
     * @param container     广告展示的位置
     * @param skipContainer 可以自定义的跳过按钮
     * @param appId         广告位id
     * @param adListener    广告状态监听器
     */
    public final void showGdtSplash(Activity activity, ViewGroup container, final View skipContainer,
                                 String appId, SplashADListener adListener) {
        long lastSplashLoadTime = System.currentTimeMillis();
        Integer fetchDelay = 0;
        SplashAD splashAD = createGdtSplashAd(activity, skipContainer, appId, adListener, fetchDelay);
        // fetchAndShowIn loads the ad and renders it into the given container in one call, which
        // is why GDT's onADLoaded reports a null view.
        splashAD.fetchAndShowIn(container);
    }

    /**
     * 展示全屏视频开屏
     */
    public final void showKsSplashAd(KsSplashScreenAd mSplashScreenAd) {


        // KS events are mapped onto the shared callback: show start becomes onAdShow, show end
        // becomes onAdTimeOver and skip becomes onAdSkip, while the download-tip callbacks do
        // nothing.
        View view = mSplashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (listener!=null) listener.onAdClicked();
            }


            @Override
            public void onAdShowStart() {
                if (listener!=null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdShowEnd() {
                if (listener!=null) listener.onAdTimeOver();
            }

            // A show error reaches the listener and then loadNextAd.
            @Override
            public void onAdShowError(int code, String extra) {
                Logger.debug("SplashAdManager","KsSplashScreenAd onAdShowError:" + extra);
                if (listener!=null) listener.onError(code,extra);
                loadNextAd();
            }

            @Override
            public void onSkippedAd() {
                if (listener!=null) listener.onAdSkip();
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }
        });
        // The listener gets the view only after the interaction listener is wired, and placing it
        // is left to the caller.
        if (listener!=null) {listener.onAdViewReady(view);}
    }

    public void loadNextAd(){
        try {
            // Each call uses up one entry, so each network is tried at most once per initAdChain.
            String adType=adChain.poll();
            // The container is made visible before every attempt and hidden only when an unusable
            // entry is polled and nothing remains.
            container.setVisibility(View.VISIBLE);
            Logger.info("SplashAdManager","adType:"+adType);
            if("CSJ".equals(adType)&&!TextUtils.isEmpty(csjCodeId)){
                loadCsjSplash(); // 请求穿山甲开屏广告
                // The priority number is worked out after the poll: polling CSJ from a full queue
                // of three leaves two, so the log reads 3 - 2 = 1, and GDT as the second entry
                // gives 3 - 1 = 2.
                Logger.info("SplashAdManager","第"+(3-adChain.size())+"优先级--请求穿山甲splash");
            }else if("GDT".equals(adType)&&!TextUtils.isEmpty(gdtPosId)){
                loadGdtSplash();
                Logger.info("SplashAdManager","第"+(3-adChain.size())+"优先级--请求广点通splash");
            }else if("KS".equals(adType)&&!TextUtils.isEmpty(ksPosId)){
                loadKsSplash();
                Logger.info("SplashAdManager","第"+(3-adChain.size())+"优先级--请求快手splash");
            }else {
                // An entry that does not match, or whose id is empty, is skipped by recursing
                // while entries remain, so the recursion depth is limited by the queue length.
                if(adChain.size()>0){
                    loadNextAd();
                }else {
                    container.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.e("SplashAdManager","loadAndShowAd exception:"+e.toString());
        }
    }

    public final void loadGdtSplash(){
        // The GDT ad unit id gdtPosId is passed in the parameter that showGdtSplash names appId,
        // with no custom skip view.
        showGdtSplash(activity, container, null, gdtPosId, new SplashADListener() {
            @Override
            public void onADLoaded(long expireTimestamp) {
                Logger.debug("SplashAdManager","loadYlhSplashAd onADLoaded");
                // GDT draws into the container itself, so the listener gets a null view and has
                // nothing to attach.
                if (listener!=null) listener.onAdViewReady(null);
            }

            @Override
            public void onADExposure() {
                Logger.debug("SplashAdManager","loadYlhSplashAd onADExposure");
                // Both onADExposure and onADPresent report onAdShow, so the listener can receive
                // it twice for one GDT ad.
                if (listener!=null) listener.onAdShow();
            }

            @Override
            public void onADPresent() {
                Logger.debug("SplashAdManager","loadYlhSplashAd onADPresent");
                if (listener!=null) listener.onAdShow();
            }

            @Override
            public void onADClicked() {
                Logger.debug("SplashAdManager","loadYlhSplashAd onADClicked");
                if (listener!=null) listener.onAdClicked();
            }

            /**
             * 倒计时回调，返回广告还将被展示的剩余时间。
             * 通过这个接口，开发者可以自行决定是否显示倒计时提示，或者还剩几秒的时候显示倒计时
             *
             * @param millisUntilFinished 剩余的时间
             */
            @Override
            public void onADTick(long millisUntilFinished) {
                Logger.debug("SplashAdManager","loadYlhSplashAd onADTick");
                if (listener!=null);
            }

            /**
             * 广告消失。
             * 1. 展示时间达到设定时间
             * 2. 展示过程中点击跳过
             * 3. 展示过程中点击
             */
            @Override
            public void onADDismissed() {
                Logger.debug("SplashAdManager","loadYlhSplashAd onADDismissed");
                // Every dismissal reaches the listener as onAdTimeOver, so for GDT the listener
                // cannot tell a skip or a click from the end of the countdown.
                if (listener!=null) listener.onAdTimeOver();
            }

            @Override
            public void onNoAD(AdError adError) {
                Logger.debug("SplashAdManager","loadYlhSplashAd onNoAD:" + adError.getErrorMsg());
                // The listener gets code 0 and an empty message; the GDT error text goes only to
                // the log before the chain moves on.
                if (listener!=null) listener.onError(0,"");
                loadNextAd();
            }
        });
    }
}
