/*
 * Fetches the app's remote configuration, caches it in static fields backed by preferences, and
 * turns its ad section into SlotConfig lists for preloading. httpGetAppConfigVersion loads a
 * top-level AppVersionConfig and compares its version strings with the previously stored copy
 * through isUpdate. The home style, home content and ad sections that changed are then fetched and
 * stored under version-suffixed preference keys, with the old version's key removed; channel
 * changes are handed to AppChannelHelper. getConfig, getHomeStyleConfig, getNewsContentConfig and
 * geAdConfig fill the fields lazily under the class lock, first from preferences and then from an
 * empty object. The load and preload methods read geAdConfig, filter AdPosition lists and pass
 * them to TransformUtil and MaterialManager.
 */
package cn.callerio.news.ui.splash.helper;

import io.reactivex.Observable;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import cn.callerio.news.MyApp;
import cn.callerio.news.helper.AdHelper;
import cn.callerio.news.model.BaseResponseModel;
import cn.callerio.news.model.FeedRelate;
import cn.callerio.news.model.config.AppAdConfig;
import cn.callerio.news.model.config.AppVersionConfig;
import cn.callerio.news.model.config.HomeContentConfig;
import cn.callerio.news.model.config.HomeStyleConfig;
import cn.callerio.news.model.event.RefreshNoTaskStatusEvent;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.ZQNetUtils;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.service.db.provider.BusProvider;
import cn.callerio.news.service.point.sensors.SensorsUtils;
import cn.callerio.news.service.point.sensors.bean.content.SensorAdConfigParam;
import cn.callerio.news.third.ad.common.AdPosition;
import cn.callerio.news.third.ad.common.AdStrategyItem;
import cn.callerio.news.third.ad.common.impl.AdChannel;
import cn.callerio.news.ui.homearticle.articledetail.local.ArticleRescouresHelper;
import cn.callerio.news.utils.JsonUtils;
import cn.callerio.news.utils.TransformUtil;

import com.component.common.base.BaseApplication;
import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.component.common.utils.Logcat;
import com.component.common.utils.RunUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.material.manager.MaterialManager;
import ad.material.slot.SlotConfig;
import app.download.confirm.AdReserveCache;
import com.bumptech.glide.Glide;

/**
 * Every subscribe call in this class discards its returned Disposable, and this annotation
 * silences the lint check that would flag each of them.
 */
@SuppressLint("CheckResult")
public class AppConfigHelper {

    /**
     * Latest top-level config. A successful fetch with non-null items sets it; otherwise getConfig
     * fills it from preference "512" or with an empty object, and getConfig never leaves it null.
     */
    public static AppVersionConfig newConfig;
    /**
     * Snapshot of preference "512", taken on the first getOldAppVersionConfig call and never
     * replaced in this class. Later comparisons in the same process therefore run against that
     * first snapshot.
     */
    public static AppVersionConfig oldConfig;
    /**
     * Cached ad section, set by httpGetAppAdConfig or filled lazily by geAdConfig.
     */
    public static AppAdConfig appAdConfig;
    public static HomeContentConfig homeContentConfig;
    public static HomeStyleConfig homeStyleConfig;
    /**
     * Set by httpGetAppConfigVersion and returned by getArticleDetailAdconfig. Nothing in this
     * class subscribes to it.
     */
    public static Observable<BaseResponseModel<FeedRelate>> articleDetailAdconfig;
    /**
     * One-shot guard for preloadVideoPatchConfig. It is set on the first call and never reset
     * here.
     */
    public static boolean preloadVideoPatchConfig;


    /**
     * 判断当前App 是否是默认的 无阅读赚渠道
     */
    public static boolean defaultNoTaskChannel() {
        // True only for the three channel codes below. Any other value, including null, gives
        // false because equals is called on the literals.
        String mineChannel = MyApp.getChannel();
        return  "c6002".equals(mineChannel) ||  "c6006".equals(mineChannel) ||   "c6007".equals(mineChannel) ;
    }


    /**
     * Short-timeout variant that sends a request only when the channel is a default no-task
     * channel and isNoTaskReward is on. Otherwise callback is posted to the main thread at once.
     * When the request does run, doFinally posts callback after success, error or the 2-second
     * timeout, so the caller never waits much longer. No section fetches are started from here.
     */
    public static void httpGetAppConfigVersion2sTimeOut(final Runnable callback) {
        if (defaultNoTaskChannel() && isNoTaskReward()) {

            ApiService.Companion.getInstance().getAppConfig()
                    .timeout(2, TimeUnit.SECONDS)
                    .compose(RxSchedulers.io_io())
                    .doFinally(() -> {
                        if (callback != null) {
                            RunUtils.runByMainThread(callback);
                        }
                    })
                    .subscribe($ -> {
                        // Null items keep the previous newConfig, and that previous value is what
                        // gets written to "512" below.
                        if ($.items != null) {
                            newConfig =$.items;
                        }
                        PrefernceUtils.setString("512", JsonUtils.toJson(newConfig));

                    }, throwable -> {
                        // A timeout arrives here as an error, and callback still runs through
                        // doFinally.
                        Logcat.t("splash").i("appVersionConfig -->" + throwable.getMessage());
                    });


        } else {
            if (callback != null) {
                RunUtils.runByMainThread(callback);
            }
        }
    }

    /**
     * Fire-and-forget form with no callbacks, used by init.
     */
    public static void httpGetAppConfigVersion() {
        httpGetAppConfigVersion(null);
    }

    public static final String TAG = "AppConfigHelper";


    public static void httpGetAppConfigVersion(final Runnable callback) {
        httpGetAppConfigVersion(callback, null);
    }

    /**
     * Full refresh of the top-level config followed by the section fetches. callback is posted to
     * the main thread as soon as newConfig is set, before any section request has finished, so it
     * must not rely on fresh style, content or ad data. errorCallback is run directly on whatever
     * thread delivers the error, not posted to the main thread.
     */
    public static void httpGetAppConfigVersion(final Runnable callback, final Runnable errorCallback) {
        ApiService.Companion
                .getInstance()
                .getAppConfig()
                .compose(RxSchedulers.io_io())
                .subscribe($ -> {

                    // Null items leave newConfig unchanged, so the comparisons below use the
                    // earlier value.
                    if($.items != null) {
                        newConfig = $.items;
                    }

                    if (callback != null) {
                        RunUtils.runByMainThread(callback);
                    }
                    Logcat.t("splash").i("最新服务器配置 -->" + newConfig);


                    // 判断是否需要更新 首页样式信息
                    if (isUpdate(newConfig.getHome_style_version(), getOldAppVersionConfig().getHome_style_version())) {
                        Logcat.t("splash").i("加载 httpGetHomeStyleConfig -->");
                        httpGetHomeStyleConfig(newConfig.getHome_style_version(), getOldAppVersionConfig().getHome_style_version());
                    }

                    // 判断是否需要更新 首页内容配置
                    if (isUpdate(newConfig.getHome_content_version(), getOldAppVersionConfig().getHome_content_version())) {
                        Logcat.t("splash").i("加载 httpGetHomeContentConfig -->");
                        httpGetHomeContentConfig(newConfig.getHome_content_version(), getOldAppVersionConfig().getHome_content_version());
                    }
                    // 判断是否需要更新 视频频道
                    if (isUpdate(newConfig.getVideo_channel_version(), getOldAppVersionConfig().getVideo_channel_version())) {
                        // The channel helpers get null callbacks, so nothing here waits for or
                        // learns the outcome of the channel updates.
                        AppChannelHelper.updateVideoChannels(null, null);
                    }
                    // 判断是否需要更新 新闻频道
                    if (isUpdate(newConfig.getNews_channel_version(), getOldAppVersionConfig().getNews_channel_version())) {
                        AppChannelHelper.updateNewsChannels(null, null);
                    }
                    if (isUpdate(newConfig.getAd_config_version(), getOldAppVersionConfig().getAd_config_version())) {
                        Logcat.t("splash").i("加载 httpGetAppAdConfig -->");
                        httpGetAppAdConfig(newConfig.getAd_config_version(), getOldAppVersionConfig().getAd_config_version());
                    }
                    String url = ZQNetUtils.getServerV16Url() + "/v16/api/content/article/detail/share";
                    Logcat.t("splash").i("url -->" + url);
                    // The share-reload request is only built and stored here. retry(1)
                    // resubscribes once after a first error before the error reaches the
                    // subscriber.
                    setArticleDetailAdconfig(ApiService.Companion.getInstance().articleShareReload(url).retry(1));
                    Logcat.t("splash").i("覆盖数据 appVersionData -->");
                    // The write must come after the comparisons. If "512" were written first, a
                    // getOldAppVersionConfig call not yet cached would read the new versions, and
                    // isUpdate would return false for every non-empty version.
                    PrefernceUtils.setString("512", JsonUtils.toJson(newConfig));


                }, throwable -> {
                    if (errorCallback != null) {
                        errorCallback.run();
                    }
                    Logcat.t("splash").i("appVersionConfig -->" + throwable.getMessage());
                });
    }


    /**
     * Goes through getConfig, so it may trigger a preference load. The result is true only when
     * is_no_task_reward() returns exactly the string "1".
     */
    public static boolean isNoTaskReward() {
        return "1".equals(getConfig().is_no_task_reward());
    }

    /**
     * Returns true whatever the config holds.
     */
    public static boolean isNoMakeMoneyOnlineTask() {
        return true;
    }

    public static void setArticleDetailAdconfig(Observable<BaseResponseModel<FeedRelate>> data) {
        articleDetailAdconfig = data;
    }


    /**
     * Stays null until setArticleDetailAdconfig has been called.
     */
    public static Observable<BaseResponseModel<FeedRelate>> getArticleDetailAdconfig() {
        return articleDetailAdconfig;
    }


    /**
     * Stores the ad section under "511_<version>" and deletes "511_<oldVersion>". For example,
     * version "9" with old version "8" writes "511_9" and removes "511_8", which is the key
     * geAdConfig later looks up through newConfig's ad version. The reserve is pushed to
     * AdReserveCache only when present, so an absent reserve leaves the cache as it was. A Sensors
     * event records success or failure.
     */
    public static void httpGetAppAdConfig(final String version, final String oldVersion) {
        ApiService.Companion
                .getInstance()
                .getAppAdConfig()
                .compose(RxSchedulers.io_main())
                .subscribe($ -> {
                    appAdConfig =$.items;
                    PrefernceUtils.setString(String.format("511_%s", version), JsonUtils.toJson(appAdConfig));
                    PrefernceUtils.remove(String.format("511_%s", oldVersion));
                    //设置优先填充广告阵位配置
                    if (appAdConfig.getAd_reserve() != null) {
                        AdReserveCache.INSTANCE.updateReserve(appAdConfig.getAd_reserve());
                    }
                    SensorsUtils.track(new SensorAdConfigParam(true));
                }, throwable -> {
                    Logcat.t("lm").i("获取 httpGetAppAdConfig 异常" + throwable.getMessage());
                    SensorsUtils.track(new SensorAdConfigParam(false));
                });
    }


    /**
     * Same store-then-remove pattern under "509_" keys. The resource check runs only after the new
     * content config is cached and stored. On error, the previously cached content config stays in
     * place.
     */
    public static void httpGetHomeContentConfig(final String version, final String oldVersion) {
        ApiService.Companion
                .getInstance()
                .getHomeContentConfig()
                .compose(RxSchedulers.io_io())
                .subscribe($ -> {
                    homeContentConfig =$.items;
                    PrefernceUtils.setString(String.format("509_%s", version), JsonUtils.toJson(homeContentConfig));
                    PrefernceUtils.remove(String.format("509_%s", oldVersion));
                    ArticleRescouresHelper.checkIsUpdateArticleDetailResource();
                }, throwable -> {
                    Logcat.t("lm").i("获取 httpGetHomeContentConfig 异常" + throwable.getMessage());
                });
    }


    /**
     * Same pattern under "508_" keys. The menu icon is preloaded through Glide at 100x100 only
     * when its URL is non-empty. The old key is removed after that preload is queued, and an error
     * leaves the cached style untouched.
     */
    public static void httpGetHomeStyleConfig(final String version, final String oldVersion) {
        ApiService.Companion
                .getInstance()
                .getHomeStyleConfig()
                .compose(RxSchedulers.io_io())
                .subscribe($ -> {
                    homeStyleConfig =$.items;
                    PrefernceUtils.setString(String.format("508_%s", version), JsonUtils.toJson($.items));
                    //预加载菜单图标
                    if (homeStyleConfig != null && !TextUtils.isEmpty(homeStyleConfig.getMenu().icon)) {
                        Glide.with(BaseApplication.getAppContext()).load(homeStyleConfig.getMenu().icon).preload(100, 100);
                    }
                    PrefernceUtils.remove(String.format("508_%s", oldVersion));
                }, throwable -> {
                    Logcat.t("splash").i("获取 homeStyleConfig 异常" + throwable.getMessage());
                });
    }


    /**
     * 判断是否需要更新
     *
     * @return 任一版本号为空，或 当前版本号 < 服务器发过来的版本号
     */
    public static boolean isUpdate(String serverVersion, String mineVersion) {
        // An empty or null value on either side forces an update; otherwise both strings must
        // parse as long. Examples: ("12","10") gives true, ("10","10") gives false, ("","10")
        // gives true, and ("10",null) gives true.
        return TextUtils.isEmpty(serverVersion) || TextUtils.isEmpty(mineVersion) || Long.parseLong(serverVersion) > Long.parseLong(mineVersion);
    }


    /**
     * Shares the class lock with the other getters. The lookup order is the cached field, then
     * preference "512", then a new empty object. checkTodayMax runs on every call, including when
     * the cached object is returned.
     */
    public static synchronized AppVersionConfig getConfig() {
        if (newConfig == null) {
            String appVersionData = PrefernceUtils.getString("512");
            if (!TextUtils.isEmpty(appVersionData)) {
                newConfig = JsonUtils.getObject(appVersionData, AppVersionConfig.class);
            }
        }

        if (newConfig == null) {
            newConfig = new AppVersionConfig();
        }
        newConfig.getReward_view_bean().checkTodayMax();
        return newConfig;
    }

    /**
     * Never returns null. The first lookup uses newConfig's style version, or "0" when newConfig
     * is not loaded; it reads the field directly rather than calling getConfig, so no load is
     * triggered. Next comes the old config's version, and last an empty object. For example, if
     * newConfig says "6" but "508_6" has not been stored yet, "508_5" from the old config is used.
     */
    public static HomeStyleConfig getHomeStyleConfig() {
        synchronized (AppConfigHelper.class) {
            long homeStyleStartMillis = System.currentTimeMillis();
            if (homeStyleConfig == null) {

                String configData = PrefernceUtils.getString(String.format("508_%s", newConfig != null ? newConfig.getHome_style_version() : "0"));
                if (!TextUtils.isEmpty(configData)) {
                    homeStyleConfig = JsonUtils.getObject(configData, HomeStyleConfig.class);
                }

                Logcat.t("splash").d("getHomeStyleConfig 消耗11-->" + (System.currentTimeMillis() - homeStyleStartMillis));

            }
            if (homeStyleConfig == null) {

                String oldVersion = getOldAppVersionConfig() == null ? "0" : getOldAppVersionConfig().getHome_style_version();
                String configData = PrefernceUtils.getString(String.format("508_%s", oldVersion));
                Logcat.t("splash").d("getHomeStyleConfig 消耗22-->" + (System.currentTimeMillis() - homeStyleStartMillis));
                if (!TextUtils.isEmpty(configData)) {
                    homeStyleConfig = JsonUtils.getObject(configData, HomeStyleConfig.class);
                }
                if (homeStyleConfig == null) {
                    homeStyleConfig = new HomeStyleConfig();
                }

                Logcat.t("splash").d("getHomeStyleConfig 消耗33-->" + (System.currentTimeMillis() - homeStyleStartMillis));

            }
            return homeStyleConfig;
        }
    }

    /**
     * Same fallback chain under "509_" keys. When newConfig is null the first step is skipped
     * entirely and the old config's version is tried. The result is never null.
     */
    public static HomeContentConfig getNewsContentConfig() {
        synchronized (AppConfigHelper.class) {

            if (homeContentConfig == null && newConfig != null) {
                String configData = PrefernceUtils.getString(String.format("509_%s", newConfig.getHome_content_version()));
                if (!TextUtils.isEmpty(configData)) {
                    homeContentConfig = JsonUtils.getObject(configData, HomeContentConfig.class);
                }
            }
            if (homeContentConfig == null) {
                Logcat.t("splash").d("getNewsContentConfig() 222-->");

                String logVersion = getOldAppVersionConfig().getHome_content_version();
                String configData = PrefernceUtils.getString(String.format("509_%s", logVersion));
                if (!TextUtils.isEmpty(configData)) {
                    homeContentConfig = JsonUtils.getObject(configData, HomeContentConfig.class);
                }
                if (homeContentConfig == null) {
                    homeContentConfig = new HomeContentConfig();
                }
            }
            return homeContentConfig;
        }
    }

    /**
     * 获取上次版本配置
     *
     * @return config
     */
    public static synchronized AppVersionConfig getOldAppVersionConfig() {
        // Loads "512" once and then returns the same object, even after fetches rewrite that key.
        if (oldConfig == null) {
            String appVersionData = PrefernceUtils.getString("512");
            if (!TextUtils.isEmpty(appVersionData)) {
                oldConfig = JsonUtils.getObject(appVersionData, AppVersionConfig.class);
            }

            if (oldConfig == null) {
                oldConfig = new AppVersionConfig();
            }
        }
        return oldConfig;
    }

    /**
     * Same chain under "511_" keys: newConfig's ad version, then the old config's ad version, then
     * an empty AppAdConfig. It holds the class lock while doing so.
     */
    public static AppAdConfig geAdConfig() {
        synchronized (AppConfigHelper.class) {
            if (appAdConfig == null && newConfig != null) {
                String configData = PrefernceUtils.getString(String.format("511_%s", newConfig.getAd_config_version()));
                if (!TextUtils.isEmpty(configData)) {
                    appAdConfig = JsonUtils.getObject(configData, AppAdConfig.class);
                }
            }
            if (appAdConfig == null && getOldAppVersionConfig() != null) {
                String configData = PrefernceUtils.getString(String.format("511_%s", getOldAppVersionConfig().getAd_config_version()));
                if (!TextUtils.isEmpty(configData)) {
                    appAdConfig = JsonUtils.getObject(configData, AppAdConfig.class);
                }
            }

            if (appAdConfig == null) {
                appAdConfig = new AppAdConfig();
            }
            return appAdConfig;
        }
    }

    /**
     * Keeps only the splash positions that match the rendering mode. When loadSplashReaderType is
     * true, positions with is_rendering 0 are kept; otherwise positions with is_rendering 1 are
     * kept. For example, with is_rendering values [0,1,1] and reader mode off, two positions
     * remain. It returns null when the list is missing or empty, when nothing matches, or when the
     * built SlotConfig fails isValid.
     */
    public static SlotConfig loadSplashConfig() {
        AdStrategyItem item = geAdConfig().getConfig().splash;

        if (item != null && item.adPositions != null && item.adPositions.size() > 0) {
            boolean isReader = loadSplashReaderType();

            ArrayList<AdPosition> newAdPositions = new ArrayList<>();
            for (int i = 0; i < item.adPositions.size(); i++) {
                AdPosition position = item.adPositions.get(i);
                if (isReader && position.is_rendering == 0) {
                    newAdPositions.add(position);
                } else if (!isReader && position.is_rendering == 1) {
                    newAdPositions.add(position);
                }
            }
            // Reader mode passes media type 3 and the other mode passes 1. Both values go to
            // TransformUtil together with the fixed final argument 1.
            int mediaType = 0;
            if (isReader) {
                mediaType = 3;
            } else {
                mediaType = 1;
            }

            if (!newAdPositions.isEmpty()) {
                SlotConfig slotConfig = TransformUtil.INSTANCE.transformSlotConfig(newAdPositions, mediaType, 1);
                if (slotConfig.isValid()) {
                    return slotConfig;
                }
            }
        }
        return null;
    }


    /**
     * 检查文章 预加载 广告
     * 文章 feed 流预加载
     */
    public static void preloadArticleFeedMediaConfig() {
        // initialAdStrategy must run first because loadArticleFeedConfig reads the article
        // channel's strategy item from AdHelper, not from geAdConfig. Nothing is preloaded when no
        // slots come back.
        AdHelper.getInstance(AdChannel.ARTICLE).initialAdStrategy(geAdConfig().getConfig());
        ArrayList<SlotConfig> slotConfigs = loadArticleFeedConfig();
        if (slotConfigs.size() > 0) {
            MaterialManager.INSTANCE.preload(slotConfigs);
        }
    }


    /**
     * Starts only the top-level fetch. The section fetches follow from its response.
     */
    public static void init() {
        httpGetAppConfigVersion();
    }


    /**
     * One SlotConfig per position of the article strategy item. The list is empty when the item or
     * its positions are absent.
     */
    public static ArrayList<SlotConfig> loadArticleFeedConfig() {
        ArrayList<SlotConfig> slotConfigs = new ArrayList<>();
        AdStrategyItem itemss = AdHelper.getInstance(AdChannel.ARTICLE).getAdStrategyItem();
        if (itemss != null) {
            if (itemss.adPositions != null && itemss.adPositions.size() > 0) {
                for (int i = 0; i < itemss.adPositions.size(); i++) {
                    AdPosition position = itemss.adPositions.get(i);
                    SlotConfig slotConfig =TransformUtil.INSTANCE.transformSlotConfig(position, 1,  "Material_Video_Feed");
                    slotConfigs.add(slotConfig);
                }
            }


        }
        return slotConfigs;

    }

    /**
     * 是否启动 开屏大窗模式
     */
    public static boolean loadSplashReaderType() {
        // True only when splash_rendering equals 1.
        return geAdConfig().getPosition().splash_rendering == 1 ? true : false;
    }


    /**
     * 是否启动 阅读优先
     */
    public static boolean isNotPlayInList() {
        // True unless video_play_config is exactly 1.
        return getNewsContentConfig().getVideo_play_config() != 1;
    }



    /**
     * 是否开启 首页feed流文章广告
     */
    public static boolean loadInsertHomeArticleFeedMedia() {
        // The on_off list names switches that are turned off, so a listed key disables its slot.
        // For example, ["video"] leaves the article feed enabled and disables the video feed. A
        // null list enables everything.
        ArrayList<String> on_off = geAdConfig().getOn_off();
        return on_off == null || !on_off.contains("feed");
    }

    /**
     * 是否开启 首页feed流视频广告
     */
    public static boolean loadInsertHomeVideoFeedMedia() {
        // Disabled only when "video" appears in on_off.
        ArrayList<String> on_off = geAdConfig().getOn_off();
        return on_off == null || !on_off.contains("video");
    }

    /**
     * Disabled only when "related" appears in on_off.
     */
    public static boolean loadInsertDetailRecommendMedia() {
        ArrayList<String> on_off = geAdConfig().getOn_off();
        return on_off == null || !on_off.contains("related");
    }


    /**
     * 是否显示 开屏大图
     */
    public static boolean loadShowSplashFullScreen() {
        // True only when splash_full_screen equals 1.
        return geAdConfig().getPosition().splash_full_screen == 1 ? true : false;
    }


    /**
     * 是否是 显示 下载确认弹窗
     */
    public static boolean loadShowDownloadConfirm() {
        // True only when download_dialog equals 1.
        return geAdConfig().getPosition().download_dialog == 1 ? true : false;
    }


    /**
     * Each related position becomes one slot with type argument 2. The large-image and
     * video-detail lists below use 1. A missing list yields an empty result.
     */
    public static ArrayList<SlotConfig> loadArticleDetailConfig() {
        ArrayList<AdPosition> resultArrayList = geAdConfig().getConfig().article_detail_relate;
        ArrayList<SlotConfig> slotConfig = new ArrayList<>();

        if (resultArrayList != null && resultArrayList.size() > 0) {
            for (int i = 0; i < resultArrayList.size(); i++) {
                AdPosition position = resultArrayList.get(i);
                slotConfig.add(TransformUtil.INSTANCE.transformSlotConfig(position,
                   2,  "Material_Article_Feed"));
            }
        }

        return slotConfig;
    }

    /**
     * Same conversion applied to art_rel_ad_big_img with type argument 1.
     */
    public static ArrayList<SlotConfig> loadArticleDetailLargeConfig() {
        ArrayList<AdPosition> resultArrayList = geAdConfig().getConfig().art_rel_ad_big_img;
        ArrayList<SlotConfig> slotConfig = new ArrayList<>();

        if (resultArrayList != null && resultArrayList.size() > 0) {
            for (int i = 0; i < resultArrayList.size(); i++) {
                AdPosition position = resultArrayList.get(i);
                slotConfig.add(TransformUtil.INSTANCE.transformSlotConfig(position,
                        1, "Material_Article_Feed"));
            }
        }

        return slotConfig;
    }

    /**
     * Same conversion applied to video_detail_preload_ad with type argument 1.
     */
    public static ArrayList<SlotConfig> loadVideoDetailConfig() {
        ArrayList<AdPosition> resultArrayList = geAdConfig().getConfig().video_detail_preload_ad;
        ArrayList<SlotConfig> slotConfig = new ArrayList<>();

        if (resultArrayList != null && resultArrayList.size() > 0) {
            for (int i = 0; i < resultArrayList.size(); i++) {
                AdPosition position = resultArrayList.get(i);
                slotConfig.add(TransformUtil.INSTANCE.transformSlotConfig(position,
                        1, "Material_Article_Feed"));
            }
        }
        return slotConfig;
    }


    /**
     * True only when article_detail_scroll_old equals 1.
     */
    public static boolean loadArticleDetailScrollOld() {
       return  AppConfigHelper.geAdConfig().getPosition().article_detail_scroll_old == 1;
    }


    /**
     * Returns the configured damping as is, with no range check.
     */
    public static double loadArticleDetailScrollDamping() {
        return  AppConfigHelper.geAdConfig().getPosition().article_detail_scroll_damping;
    }

    /**
     * True only when allow_use_device_privacy_params equals 1.
     */
    public static boolean loadAllowUseDevicePrivacyParams() {
        return geAdConfig().getPosition().allow_use_device_privacy_params == 1;
    }


    /**
     * Uses the toutiao fields when the ad type is "toutiao" and its posid is non-empty. Otherwise
     * it falls back to the baidu fields when their posid is non-empty, and returns null when
     * neither applies.
     */
    public static SlotConfig loadDetailCommentConfig() {
        SlotConfig config = null;
        //头条的评论
        if ("toutiao".equals(geAdConfig().getCommend_ad_type()) && !TextUtils.isEmpty(geAdConfig().getComment_toutiao_ad_posid())) {
            config = TransformUtil.INSTANCE.transformSlotConfig(geAdConfig().getComment_toutiao_ad_sid()
                    , geAdConfig().getComment_toutiao_ad_posid()
                    , "TOUTIAO");
        } else if (!TextUtils.isEmpty(geAdConfig().getComment_baidu_ad_posid())) {
            //百度的评论
            config = TransformUtil.INSTANCE.transformSlotConfig(geAdConfig().getComment_baidu_ad_sid()
                    , geAdConfig().getComment_baidu_ad_posid()
                    , "BAIDU");
        }
        return config;
    }


    /**
     * Collects the video_list_section positions with show_position 1 into one slot. The next three
     * methods do the same for values 2, 3 and 4. For example, values [1,2,1] give this method two
     * positions and the behind method one. Null is returned when nothing matches.
     */
    public static SlotConfig loadFeedVideoFrontPatchConfig() {

        AdStrategyItem item = geAdConfig().getConfig().video_list_section;
        ArrayList<AdPosition> frontPositions = new ArrayList<>();

        if (item != null && item.adPositions != null && item.adPositions.size() > 0) {
            for (AdPosition itemPosition : item.adPositions) {
                if (itemPosition.show_position == 1) {
                    frontPositions.add(itemPosition);
                }
            }
        }

        if (frontPositions.size() > 0) {
            return TransformUtil.INSTANCE.transformSlotConfig(frontPositions, 1);
        } else {
            return null;
        }

    }

    /**
     * Same filter as above for show_position 2.
     */
    public static SlotConfig loadFeedVideoBehindPatchConfig() {

        AdStrategyItem item = geAdConfig().getConfig().video_list_section;
        ArrayList<AdPosition> behindPositions = new ArrayList<>();

        if (item != null && item.adPositions != null && item.adPositions.size() > 0) {
            for (AdPosition itemPosition : item.adPositions) {
                if (itemPosition.show_position == 2) {
                    behindPositions.add(itemPosition);
                }
            }
        }

        if (behindPositions.size() > 0) {
            return TransformUtil.INSTANCE.transformSlotConfig(behindPositions, 1);
        } else {
            return null;
        }

    }

    /**
     * Same filter for show_position 3.
     */
    public static SlotConfig loadFeedVideoBannerConfig() {

        AdStrategyItem item = geAdConfig().getConfig().video_list_section;
        ArrayList<AdPosition> behindPositions = new ArrayList<>();

        if (item != null && item.adPositions != null && item.adPositions.size() > 0) {
            for (AdPosition itemPosition : item.adPositions) {
                if (itemPosition.show_position == 3) {
                    behindPositions.add(itemPosition);
                }
            }
        }

        if (behindPositions.size() > 0) {
            return TransformUtil.INSTANCE.transformSlotConfig(behindPositions, 1);
        } else {
            return null;
        }

    }

    /**
     * Same filter for show_position 4.
     */
    public static SlotConfig loadFeedVideoRewardConfig() {

        AdStrategyItem item = geAdConfig().getConfig().video_list_section;
        ArrayList<AdPosition> behindPositions = new ArrayList<>();

        if (item != null && item.adPositions != null && item.adPositions.size() > 0) {
            for (AdPosition itemPosition : item.adPositions) {
                if (itemPosition.show_position == 4) {
                    behindPositions.add(itemPosition);
                }
            }
        }

        if (behindPositions.size() > 0) {
            return TransformUtil.INSTANCE.transformSlotConfig(behindPositions, 1);
        } else {
            return null;
        }

    }


    /**
     * One slot per lock-screen position, or an empty list when none are configured.
     */
    public static ArrayList<SlotConfig> lockScreenPreLoadAd() {
        ArrayList<AdPosition> resultArrayList = geAdConfig().getConfig().lock_screen_preload_ad;
        ArrayList<SlotConfig> slotConfig = new ArrayList<>();

        if (resultArrayList != null && resultArrayList.size() > 0) {
            for (int i = 0; i < resultArrayList.size(); i++) {
                AdPosition position = resultArrayList.get(i);
                slotConfig.add(TransformUtil.INSTANCE.transformSlotConfig(position,
                        1, "Material_Article_Feed"));
            }
        }

        return slotConfig;
    }


    /**
     * Delegates to preloadNormalMaterialConfig.
     */
    public static void preloadMaterialConfig() {
        preloadNormalMaterialConfig();
    }


    /**
     * 预加载普通的 广告 比如锁屏、文章详情、评论、视频详情等
     */
    public static void preloadNormalMaterialConfig() {

        // Both steps run inside one IO task, so the article strategy is set up before the slot
        // lists are built.
        RunUtils.runByIOThread(() -> {
            AdHelper.getInstance(AdChannel.ARTICLE).initialAdStrategy(geAdConfig().getConfig());
            preloadOtherSlotConfig(new ArrayList<>());
        });
    }


    /**
     * Runs its body at most once per process. The flag is set before the lookups, so later calls
     * do nothing even when the first call found no front or behind positions.
     */
    public static void preloadVideoPatchConfig() {
        if (!preloadVideoPatchConfig) {
            preloadVideoPatchConfig = true;
            ArrayList<SlotConfig> slotConfigs = new ArrayList<>();
            SlotConfig frontVideoConfig = loadFeedVideoFrontPatchConfig();
            if (frontVideoConfig != null) {
                slotConfigs.add(frontVideoConfig);
            }
            SlotConfig behideVideoConfig = loadFeedVideoBehindPatchConfig();
            if (behideVideoConfig != null) {
                slotConfigs.add(behideVideoConfig);
            }
            if (!slotConfigs.isEmpty()) {
                Log.e("AppConfigHelper", "预加载视频贴片广告配置");
                RunUtils.runByIOThread(() -> {
                    MaterialManager.INSTANCE.preload(slotConfigs);
                });
            }
        }
    }

    /**
     * 检查不是 feed  视频类型的 预加载
     */
    public static void preloadOtherSlotConfig(ArrayList<SlotConfig> arrayList) {
        // Gathers slots in a fixed order: lock screen, large detail, related detail, comment, then
        // video detail. The combined list is handed to MaterialManager through RunUtils' delayed
        // single-thread runner with a delay argument of 3.
        ArrayList<SlotConfig> slotConfigs = new ArrayList<>();

        ArrayList<SlotConfig> lockScreenSlots = lockScreenPreLoadAd();
        if (lockScreenSlots.size() > 0) {
            slotConfigs.addAll(lockScreenSlots);
        }

        ArrayList<SlotConfig> detailLargeSlots = loadArticleDetailLargeConfig();
        if (detailLargeSlots.size() > 0) {
            slotConfigs.addAll(detailLargeSlots);
        }


        ArrayList<SlotConfig> detailSlots = loadArticleDetailConfig();
        if (detailSlots.size() > 0) {
            slotConfigs.addAll(detailSlots);
        }
        SlotConfig slotConfig = AppConfigHelper.loadDetailCommentConfig();
        if (slotConfig != null) {
            slotConfigs.add(slotConfig);
        }


        ArrayList<SlotConfig> videoDetailSlots = loadVideoDetailConfig();
        if (videoDetailSlots.size() > 0) {
            slotConfigs.addAll(videoDetailSlots);
        }

        RunUtils.runByRxSingleDelayedThread(() -> MaterialManager.INSTANCE.preload(slotConfigs), 3);

    }

    /**
     * True only when delayed_show_splash_close equals 1.
     */
    public static boolean loadDelayedShowSplashClose() {
        return geAdConfig().getPosition().delayed_show_splash_close == 1;
    }

    /**
     * True only when weather_media_test equals 1.
     */
    public static boolean loadStartWeatherMediaTest() {
        return geAdConfig().getPosition().weather_media_test == 1;
    }

    /**
     * True only when splash_region_click equals 1.
     */
    public static boolean loadLimitSplashClickArea() {
        return geAdConfig().getPosition().splash_region_click == 1;
    }
    /**
     * 刷新app 版本配置文件，
     * 适用于无网络赚，拿到后台数据，判断是否开启无网络赚，开启则通知刷新页面
     */
    public static synchronized void refreshAppVersionConfig() {
        //无网络赚模式
        if (isNoTaskReward()){
            // Acts only while the current config has no-task mode on. The callback runs after
            // newConfig has been replaced, so its isNoTaskReward check reads the fetched value,
            // and the event is posted only when that value has turned off. A failed request posts
            // nothing. The method lock covers only starting the request, not the later callback.
            Logcat.t(TAG).i( "refreshAppVersionConfig 无网赚模式，请求一下网络配置，刷一下");
            httpGetAppConfigVersion(new Runnable() {
                @Override
                public void run() {
                    //拉取到网络配置以后，再次检查
                    if (!isNoTaskReward()) {
                        Logcat.t(TAG).i( "refreshAppVersionConfig 拉取到网络配置，并且是打开状态，发送通知刷新页面");
                        //发送通知，刷新页面
                        BusProvider.post(new RefreshNoTaskStatusEvent());
                    }
                }
            });
        }

    }

}
