/*
 * Caches and shows rewarded video ads per placement key ("source"). init stores each source's
 * candidate ad configs, and preLoadAd picks one by weight, loads it through VideoFactory, and on
 * success queues the loaded listener and posts a refresh task that later throws it away and loads
 * again. showAd first uses a queued listener; otherwise it loads directly behind a loading dialog,
 * dropping each config that fails and retrying until one works or none remain. The maps, the
 * loading flags and mHandler are shared by all sources, and init must run for a source before
 * preLoadAd or showAd can find a config, because init also creates mHandler.
 */
package cn.callerio.news.third.ad.reward;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import cn.callerio.news.R;
import cn.callerio.news.helper.WeightRandom;
import cn.callerio.news.listener.VideoListener;
import cn.callerio.news.model.BaseResponseModel;
import cn.callerio.news.model.CommonAdModel;
import cn.callerio.news.model.LoadAd;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.RxSubscriber;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.utils.JsonUtils;
import cn.callerio.news.utils.ListUtils;
import cn.callerio.news.utils.NetworkUtils;
import cn.callerio.news.utils.ToastUtils;
import cn.callerio.news.utils.old.JsonUtil;
import cn.callerio.news.view.dialog.CustomDialog;

import com.component.common.utils.DeviceScreenUtils;
import com.component.common.utils.Logcat;
import com.component.common.utils.RunUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.blankj.utilcode.util.LogUtils;

/**
 * Singleton reached through get(); the holder class builds the instance on its first use.
 */
public class VideoHelper {
    public static final String TAG = "VideoHelper";

    /**
     * Loader for the current direct (uncached) load in showAd; the dialog's cancel callback sets
     * it to null, which stops succ from showing the ad.
     */
    public VideoListener videoListener = null;
    /**
     * Loading dialog for a direct load; dismissLoading sets it to null, so the next uncached
     * showAd builds a new one.
     */
    public Dialog dialog;
    /**
     * Blocks a second direct load while one is running; cleared by dismissLoading, by the fail
     * callback and by the catch block.
     */
    public boolean isLoading;
    /**
     * Click callback from the latest showAd; both preload and direct listeners read it when the
     * click happens, so a preloaded ad runs whichever callback was set last.
     */
    public Runnable clickRunnable;

    /**
     * Source to candidate configs; init replaces the whole list and removeAdModel removes failing
     * entries from it.
     */
    public HashMap<String, ArrayList<CommonAdModel>> hashMap = new HashMap<>();
    /**
     * Source to "preload in progress"; a source with no entry counts as not loading.
     */
    public HashMap<String, Boolean> hashMapStatus = new HashMap<>();
    /**
     * Source to loaded listeners ready to show; preLoadAd only starts when this queue is empty,
     * and showAd polls from it.
     */
    public HashMap<String, ConcurrentLinkedQueue< VideoListener >> videoFactorys = new HashMap<>();
    /**
     * Source to its pending refresh runnable, kept so showAd can cancel it when it uses the cached
     * ad.
     */
    public HashMap<String, Runnable> mTasks = new HashMap<>();
    /**
     * 缓存视频的过期时间（配置为分钟），换算为毫秒，到期后重新预加载
     */
    public long time = 60 * AppConfigHelper.geAdConfig().getReward_video_expiration() * 1000;

    /**
     * Main-looper handler, created by the first init that receives a non-empty list.
     */
    public Handler mHandler;

    public static VideoHelper get() {
        return VideoHolder.INSTANCE;
    }

    public static class VideoHolder {
        public static final VideoHelper  INSTANCE = new VideoHelper();
    }

    /**
     * Returns null when the source has no configs, the only config when there is one, and
     * otherwise the entry at the index WeightRandom returns from (index, weight) pairs.
     */
    private CommonAdModel getAdModel(String source) {
        ArrayList< CommonAdModel > list = null;
        if (hashMap.containsKey(source)) {
            list = hashMap.get(source);
        }

        if (list == null || list.size() ==0) {
            return null;
        }

        if (list.size() > 1) {
            // 多个配置时按权重随机选一个
            List< Pair<Integer,Integer> > pairs = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                int weight = list.get(i).ad_weight;
                // Weights of zero or below count as 1, so weights 3, 0, -2 become 3, 1, 1.
                weight = weight > 0 ? weight:1;
                pairs.add(new Pair<>(i, weight));
            }
            WeightRandom<Integer, Integer> random = new WeightRandom<>(pairs);
            int index = random.random();
            return list.get(index);
        } else {
            return list.get(0) ;
        }
    }

    /**
     * Starts a background load for a source unless the network is down, a loaded ad is already
     * queued, a load is already running, or no config or loader is available.
     */
    public void preLoadAd(final String source) {
        Logcat.t(TAG).logFormat("开始缓存%s的激励视频", getSource(source));
        if (!NetworkUtils.isAvailable()) {
            return;
        }
        try {
            // A missing queue is treated as empty; it is not stored here, and succ stores the
            // queue it fills.
            ConcurrentLinkedQueue<VideoListener> videoListeners = videoFactorys.get(source);
            if (videoListeners == null) {
                videoListeners = new ConcurrentLinkedQueue<>();
            }

            if (videoListeners.size() != 0) {
                Logcat.t(TAG).d("缓存中有视频，不进行缓存");
                return;
            }
            boolean status = false;
            // Looked up only when the key exists, so a missing entry never unboxes null.
            if (hashMapStatus.containsKey(source)) {
                status = hashMapStatus.get(source);
            }
            if (status) {
                //请求中
                return;
            }
            CommonAdModel adModel = getAdModel(source);

            if (adModel == null) {
                return;
            }

            final VideoListener videoListener = VideoFactory.getAd(adModel);
            if (videoListener == null) {
                return;
            }
            // Marked before loadAd so that calls made during the load return at the status check.
            startLoading(source);
            final SimpleDateFormat sdf = new SimpleDateFormat("MM:dd hh:mm:ss");
            videoListener.loadAd(adModel, new VideoLoadListener() {
                @Override
                public void succ() {
                    // Clears the flag, queues the listener and schedules a refresh after `time` ms
                    // that clears the queue and loads again; mHandler exists because init created
                    // it when the configs were stored.
                    Logcat.t(TAG).logFormat("%s的激励视频缓存成功，5分钟后这个激励视频会过期，当前时间 %s", source, sdf.format(new Date()));
                    endLoading(source);
                    ConcurrentLinkedQueue<VideoListener> videoListeners = videoFactorys.get(source);
                    if (videoListeners == null) {
                        videoListeners = new ConcurrentLinkedQueue<>();
                    }
                    videoListeners.add(videoListener);
                    videoFactorys.put(source, videoListeners);
                    Runnable preLoadTask = getPreLoadTask(source);
                    mHandler.postDelayed(preLoadTask, time);
                    mTasks.put(source, preLoadTask);
                }

                @Override
                public void fail() {
                    // A failed preload is retried after the same `time` delay through the same
                    // refresh task.
                    Logcat.t(TAG).logFormat("%s的激励视频缓存失败,5分钟后重试，当前时间 %s", source, sdf.format(new Date()));
                    endLoading(source);
                    Runnable preLoadTask = getPreLoadTask(source);
                    mHandler.postDelayed(preLoadTask, time);
                    mTasks.put(source, preLoadTask);
                }

                @Override
                public void onAdClick() {
                    // Clicks are handed to the main thread, and clickRunnable is read at click
                    // time rather than when the load started.
                    RunUtils.runByMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (clickRunnable != null) {
                                clickRunnable.run();
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Clears the in-progress flag so an exception does not block every later preload for
            // this source.
            endLoading(source);
            e.printStackTrace();
        }
    }

    private ArrayList<CommonAdModel> getDefaultAdModel() {
        ArrayList< CommonAdModel > models = new ArrayList<>();
        models.add(new CommonAdModel("YOUR_GDT_APP_ID", "YOUR_GDT_POSITION_ID","gdt", 1, 1));
        return models;
    }

    /**
     * Empties the source's queue first, because preLoadAd returns early while the queue holds a
     * listener.
     */
    private Runnable getPreLoadTask(final String source) {
        return new Runnable() {
            @Override
            public void run() {
                ConcurrentLinkedQueue<VideoListener> videoListeners = videoFactorys.get(source);
                if (videoListeners != null && videoListeners.size() > 0) {
                    videoListeners.clear();
                }
                preLoadAd(source);
            }
        };
    }

    /**
     * The remove before put does not change the result; the entry ends up false either way.
     */
    private void endLoading(String source) {
        hashMapStatus.remove(source);
        hashMapStatus.put(source, false);
    }

    private void startLoading(String source) {
        hashMapStatus.remove(source);
        hashMapStatus.put(source, true);
    }

    /**
     * removeCallbacksAndMessages(null) drops every callback posted on mHandler, including the
     * refresh tasks and the delayed preload from showAd; the maps are left as they are.
     */
    public void onDestroy() {
        try {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                if (mTasks != null && mTasks.values().size() > 0) {
                    for (Runnable runnable : mTasks.values()) {
                        mHandler.removeCallbacks(runnable);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null model becomes an empty list, which the list overload ignores, so existing configs
     * stay in place.
     */
    public VideoHelper init(String source, CommonAdModel commonAdModel) {
        ArrayList< CommonAdModel > list = new ArrayList<>();
        if (commonAdModel == null) {
            return init(source, list);
        }
        list.add(commonAdModel);
        return init(source, list);
    }

    /**
     * Null leaves everything unchanged; otherwise the LoadAd's source and config go to the list
     * overload.
     */
    public VideoHelper init(LoadAd model) {
        if (model == null) {
            return this;
        }
        return init(model.source, model.config);
    }

    /**
     * An empty or null list returns without touching the stored configs; a non-empty list replaces
     * them.
     */
    public VideoHelper init(String source, ArrayList<CommonAdModel> list) {
        LogUtils.dTag(VideoHelper.TAG, "InitialVideo source: " + source + " : " + JsonUtil.toJson(list));
        if (ListUtils.isEmpty(list)) {
            return this;
        }
        hashMap.remove(source);
        hashMap.put(source, list);
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return this;
    }

    /**
     * Fetches the preload list from the server on an IO scheduler, then runs init and preLoadAd
     * for each item on the main thread.
     */
    public void preload(Context context) {
        try {
            ApiService.Companion.getInstance().videoPreload().compose(RxSchedulers.io_io()).subscribe(new RxSubscriber<BaseResponseModel<ArrayList<LoadAd>>>(model -> {
                RunUtils.runByMainThread(() -> {
                    if (model.getItems() != null) {
                        for (LoadAd ad : model.getItems()) {
                            init(ad).preLoadAd(ad.source);
                        }
                    }
                });
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same init-then-preLoadAd path as the server version, but with LoadAd items parsed from a
     * JSON string.
     */
    public void preload(Context context, String data) {
        try {
            ArrayList<LoadAd> list = JsonUtils.getLists(data, LoadAd.class);
            if (list != null) {
                for (LoadAd ad : list) {
                    init(ad).preLoadAd(ad.source);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAd(Context context, String source, Runnable adClose) {
        this.showAd(context, source, adClose, null);
    }

    public void showAd(Context context, String source, Runnable adClose, Runnable fail) {
        this.showAd(context, source, adClose, fail,null);
    }


    /**
     * This overload passes its last argument as the click callback, and loadSuccess stays null.
     */
    public void showAd(Context context, String source, Runnable adClose, Runnable fail, Runnable clickRunnable) {
        this.showAd(context, source, adClose, fail, null, clickRunnable);
    }

    /**
     * Shows a cached ad when one is queued; otherwise it loads directly and calls fail when every
     * config has failed or the network is down.
     */
    public void showAd(Context context, String source, Runnable adClose, Runnable fail, Runnable loadSuccess, Runnable clickRunnable) {
        Logcat.t(TAG).logFormat("开始展示%s的广告", getSource(source));
        if (context == null) {
            return;
        }
        // Stored before any branch, so even a cached ad's click runs this call's callback.
        this.clickRunnable = clickRunnable;
        if (!NetworkUtils.isAvailable()) {
            ToastUtils.toast(DeviceScreenUtils.getStr(R.string.network_error_msg));
            dismissLoading();
            if (fail != null) {
                fail.run();
            }
            return;
        }

        ConcurrentLinkedQueue< VideoListener > videoListeners = videoFactorys.get(source);

        boolean isCache = false;
        VideoListener cachedListener;
        // poll takes the listener out of the queue, so each preloaded ad is shown only once.
        if (videoListeners != null && (cachedListener = videoListeners.poll()) != null) {
            // The refresh task would clear a queue whose listener has just been taken, so it is
            // cancelled and forgotten.
            Runnable remove = mTasks.get(source);
            if (remove != null) {
                mHandler.removeCallbacks(remove);
                mTasks.remove(source);
            }
            isCache = true;
            Logcat.t(TAG).d("缓存中有缓存，从缓存中加载一个视频，并自动缓存一条");
            if (loadSuccess != null) {
                loadSuccess.run();
            }
            cachedListener.showAd(context, adClose, fail);
            // The queue is now empty, so this starts a new preload unless one is already running.
            preLoadAd(source);
        }

        if (isCache) {
            dismissLoading();
            return;
        }

        CommonAdModel model = getAdModel(source);
        // Reached once no config is left, for example after every config has been removed by
        // failures.
        if (model == null) {
            ToastUtils.toast("暂时没有视频，稍后再试～");
            dismissLoading();
            if (fail != null) {
                fail.run();
            }
            return;
        }
        // Cancelling the dialog marks the running loader as cancelled and clears videoListener, so
        // a later succ shows nothing.
        if (dialog == null) {
            dialog = CustomDialog.getLoadingInstance(context).loadingAdPrompt("", true, () -> {
                Logcat.t(TAG).d("showAd: ");
                    if (videoListener != null && videoListener instanceof VideoBaseListener) {
                        ((VideoBaseListener) videoListener).setCancel(true);
                        videoListener = null;
                    }
                    dismissLoading();
                }
            );
        }
        // A call made during a direct load returns here, and the first call's callbacks handle the
        // result.
        if (isLoading) {
            return;
        }
        isLoading = true;
        try {
            videoListener = VideoFactory.getAd(model);
            if (videoListener != null) {
                Logcat.t(TAG).d( "缓存中没有视频，直接加载");
                videoListener.loadAd(model, new VideoLoadListener() {
                    @Override
                    public void succ() {
                        Logcat.t(TAG).d("取广告成功展示，并自动缓存一条");
                        // Null here means the user cancelled the dialog while the load was
                        // running.
                        if (VideoHelper.this.videoListener != null) {
                            dismissLoading();
                            if (loadSuccess != null) {
                                loadSuccess.run();
                            }
                            VideoHelper.this.videoListener.showAd(context, adClose, fail);
                            // The refresh preload waits 5000 ms and is not stored in mTasks, so
                            // showAd cannot cancel it.
                            if (mHandler!= null) {
                                //延迟处理预加载
                                mHandler.postDelayed(() -> {
                                    preLoadAd(source);
                                }, 5000);
                            } else {
                                preLoadAd(source);
                            }
                        }
                    }

                    @Override
                    public void fail() {
                        RunUtils.runByMainThread(new Runnable() {
                            @Override
                            public void run() {
                                isLoading = false;
                                // removeAdModel also removes this source's queue of loaded
                                // listeners.
                                removeAdModel(model, source);
                                //加载失败，重新请求广告
                                Logcat.t(TAG).d( "缓存中没有视频，加载fail");
                                showAd(context, source, adClose, fail, loadSuccess, clickRunnable);
                            }
                        });

                    }

                    @Override
                    public void onAdClick() {
                        RunUtils.runByMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (VideoHelper.this.clickRunnable != null) {
                                    VideoHelper.this.clickRunnable.run();
                                }
                            }
                        });
                    }
                });
            } else {
                // If the factory cannot build a loader for this config, it is handled like a load
                // failure: the config is removed and the next one is tried.
                isLoading = false;
                removeAdModel(model, source);
                showAd(context, source, adClose, fail, loadSuccess, clickRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isLoading = false;
            dismissLoading();
            if (fail != null) {
                fail.run();
            }
        }

    }

    /**
     * Walks the list backwards so removals do not skip entries; matches use CommonAdModel.equals,
     * and each match also removes the source's queue from videoFactorys.
     */
    public void removeAdModel(CommonAdModel model, String source) {
        ArrayList< CommonAdModel > list = null;
        if (hashMap.containsKey(source)) {
            list = hashMap.get(source);
        }

        if (list == null) {
            return;
        }

        for (int i = list.size() - 1; i >= 0; i--) {
            if (model.equals(list.get(i))) {
                list.remove(i);
                if (videoFactorys != null) {
                    videoFactorys.remove(source);
                }
            }
        }
    }

    /**
     * Also resets isLoading, so closing the dialog by any route allows a new direct load.
     */
    private void dismissLoading() {
        isLoading = false;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 获取来源对应的展示名称
     */
    private String getSource(String source) {
        // Turns a source key into a readable label for log messages; null, empty and unknown keys
        // all give "".
        Logcat.t(TAG).logFormat("source = %s", source);
        if (TextUtils.isEmpty(source)) {
            return "";
        }

        switch (source) {
            case "right_corner_video":
                source = "首页右上角";
                break;
            case "time_packet_video":
                source = "任务中心左上角红包";
                break;
            case "source_20":
                source = "任务中心左上角红包";
                break;
            case "source_27":
                source = "任务中心左上角";
                break;
            case "source_2":
                source = "任务中心";
                break;
            case "source_30":
                source = "签到";
                break;
            case "source_35":
                source = "宝箱任务";
                break;
            case "source_41":
                source = "福利专享1";
                break;
            case "source_42":
                source = "福利专享2";
                break;
            case "source_43":
                source = "福利专享3";
                break;
            case "REWARD_TWO_AD":
                source = "公共弹窗";
                break;
            default:
                source = "";
                break;
        }
        return source;
    }

}
