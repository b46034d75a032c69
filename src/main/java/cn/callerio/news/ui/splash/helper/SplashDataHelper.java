/*
 * Sends the startup requests and does cache housekeeping once per init cycle, guarded by the
 * static isInit flag that only resetInit clears. init starts the server-driven cache clear on an
 * IO thread, preloads user data after the user-id check and fires the article, version, device-id,
 * config, prompt and hot-search requests. The server device id is cached in preferences under key
 * 109: when it is present the start count is sent at once, and otherwise it is fetched and stored
 * first and the start count follows. Request errors are only logged.
 */
package cn.callerio.news.ui.splash.helper;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.callerio.news.MyApp;
import cn.callerio.news.helper.RegisterUserHelper;
import cn.callerio.news.model.RefreshChannelTime;
import cn.callerio.news.model.SystemInitModel;
import cn.callerio.news.model.db.ArticleDetailContentInfo;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.RxSubscriber;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.service.db.DbHelper;
import cn.callerio.news.service.point.sensors.SensorsUtils;
import cn.callerio.news.service.point.xlhd.LDTracking;
import cn.callerio.news.ui.homearticle.helper.ArticleTopHelper;
import cn.callerio.news.ui.homearticle.helper.RealTimeSearchHelper;
import cn.callerio.news.ui.taskcenter.help.TaskCenterHelper;
import cn.callerio.news.ui.usercenternew.help.UserCenterNewHelper;
import cn.callerio.news.utils.AppUtil;
import cn.callerio.news.utils.DeviceInfoUtils;
import cn.callerio.news.utils.PackageUtils;
import cn.callerio.news.utils.SP2Util;

import com.component.common.base.BaseApplication;
import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.component.common.utils.Logcat;
import com.component.common.utils.RunUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("CheckResult")
public class SplashDataHelper {
    public static final String TAG = "SplashIniHelper";
    /**
     * Set on the first init call and cleared only by resetInit; while it is true, init does
     * nothing.
     */
    public static boolean isInit;

    /**
     * 获得初始化接口
     */
    public static void init() {
        if (isInit) {
            return;
        }
        isInit = true;
        /*
         * 清除缓存流程
         * 情况1：本地没有缓存或者缓存早于本地缓存，用户刚刚安装App，或者后台接口配置清除数据，
         * 则请求数据，并且清空数据库中所有相关缓存，相关数据就会发生变动
         * 情况2：缓存时配置时间，则不处理
         */
        clearCacheByServer();
        // Runs once the user-id check completes. Task center and mine data are preloaded only when
        // AppUtil.canPreLoadData allows, and mine data only for a logged-in user. User info is
        // always fetched, and sensors are initialised on the main thread.
        RegisterUserHelper.checkUserIdIsEmpty(() -> {
            if (AppUtil.canPreLoadData()) {
                TaskCenterHelper.init();
                if (MyApp.isLogin()) {
                    UserCenterNewHelper.httpGetMineData(null, null);
                }
            }
            UserCenterHelper.httpGetUserInfo(null);
            RunUtils.runByMainThread(() -> SensorsUtils.init(BaseApplication.getAppContext(), LDTracking::startInit));
        });

        //获取最新文章置顶列表
        ArticleTopHelper.httpGetTopArticle();
        //发送本次打开App统计
        httpSendVersionActive();
        //调用注册设备id
        httpRegisterDeviceID();
        // httpSendVersionActive has already run above, so it reads the config as AppConfigHelper
        // holds it before this init call.
        AppConfigHelper.init();
        AppHomePromptHelper.init();
        //获取实时热搜词
        RealTimeSearchHelper.httpGetSeachText();
        AppConfigHelper.preloadMaterialConfig();
    }

    public static void clearCacheByServer() {
        // The clear runs only when the server timestamp is strictly newer than the stored one. For
        // example, with 2000 from the server and 1000 stored, the caches are cleared and 2000 is
        // stored; on the next start 2000 > 2000 fails, so nothing is cleared.
        RunUtils.runByIOThread(() -> {
            long configTimestamp = AppConfigHelper.getConfig().getClear_cache_data_timestamp();
            long localTimestamp = SP2Util.getLong("local_clear_data_timestamp");
            if (configTimestamp > localTimestamp) {
                PrefernceUtils.remove(110);
                //清空文章列表
                for (String key : SP2Util.getAllKeys()) {
                    // Only cached feed lists whose keys start with this prefix are removed; other
                    // SP2Util entries stay.
                    if (key.startsWith("feed_article_cache_catid_")) {
                        SP2Util.remove(key);
                    }
                }
                //清空文章数据库
                DbHelper.delete(new ArticleDetailContentInfo(), "behot_time<=?", String.valueOf(configTimestamp));
                //清除栏目刷新时间缓存
                DbHelper.delete(new RefreshChannelTime(), "ut<=?", String.valueOf(System.currentTimeMillis()));
                //清除任务中心缓存数据
                PrefernceUtils.remove("my_task_sign_v839");
                PrefernceUtils.remove("my_task_content_v839");
                PrefernceUtils.remove("my_tab_content_v839");
            }
            // Stored on every run, whether or not anything was cleared, so a lower server
            // timestamp also replaces the local one.
            SP2Util.putLong("local_clear_data_timestamp", configTimestamp);
        });
    }

    public static void httpSendVersionActive() {
        // Reporting is off when zq_app_updadte is 0. The last seen version is kept under
        // preference key 47; on the first run it is seeded with the current version, so no report
        // is sent then.
        if (AppConfigHelper.getConfig().getZq_app_updadte() == 0) {
            return;
        }
        String version_code = PrefernceUtils.getString(47);
        String now = PackageUtils.getAppVersoin();
        if (TextUtils.isEmpty(version_code)) {
            PrefernceUtils.setString(47, now);
            version_code = now;
        }
        // On a version change the new version is stored before the request, so a failed request is
        // not repeated on the next start. Without a stored update_id nothing is sent.
        if (!version_code.equals(now)) {
            PrefernceUtils.setString(47, now);
            String id = SP2Util.getString("update_id");
            if (TextUtils.isEmpty(id)) {
                return;
            }

            ApiService.Companion.getInstance().appUpdateActive(id)
                    .subscribe(model -> {
                        Logcat.t("splash").d("id=" + id);
                    }, error -> {
                        Logcat.t("splash").d("error=" + error.getMessage());
                    });
        }
    }

    public static void httpRegisterDeviceID() {
        // A cached server device id skips registration and goes straight to the start count.
        String device_id = PrefernceUtils.getString(109);
        if (!TextUtils.isEmpty(device_id)) {
            httpSendCountStart();
            return;
        }
        String status = "";
        // status is "1" when DeviceInfoUtils.DEVICE_ID is non-empty and "0" otherwise, and fills
        // both status fields of the Umeng event.
        if (TextUtils.isEmpty(DeviceInfoUtils.DEVICE_ID)) {
            //没有设备id
            status = "0";
        } else {
            status = "1";
        }
        Map<String, Object> properties = new HashMap<>();
        properties.put("event_name", "设备id排查");
        properties.put("device_id", DeviceInfoUtils.DEVICE_ID);
        properties.put("device_id_status", status);
        properties.put("device_oaid", DeviceInfoUtils.DEVICE_OAID);
        properties.put("device_android_id", DeviceInfoUtils.DEVICE_ANDROID_ID);
        properties.put("device_imei", DeviceInfoUtils.DEVICE_IMEI);
        properties.put("device_uuid", DeviceInfoUtils.DEVICE_UUID);
        properties.put("status", status);
        MobclickAgent.onEventObject(BaseApplication.getAppContext(), "deviceIdTrack",
                properties);
        // The server's device_id is stored under key 109 in map, before httpSendCountStart reads
        // it. On error only a log line is written and no start count is sent.
        ApiService.Companion.getInstance().init(DeviceInfoUtils.DEVICE_ANDROID_ID)
                .compose(RxSchedulers.io_io())
                .map(model -> {
                    SystemInitModel items = model.getItems();
                    PrefernceUtils.setString(109, items.device_id);
                    return items.device_id;
                })
                .subscribe(s -> {
                    Logcat.t("splash").d("device_id -->" + s);
                    httpSendCountStart();
                }, error -> {
                    Logcat.t("splash").d("error=" + error.getMessage());
                });
    }

    public static void httpSendCountStart() {
        // Sends the stored device id, the user id, an empty string, the Android id and the IMEI;
        // the result goes to a plain RxSubscriber.
        ApiService.Companion.getInstance().countStart(
                PrefernceUtils.getString(109),
                MyApp.getUser().getUserId(),
                "",
                DeviceInfoUtils.DEVICE_ANDROID_ID,
                DeviceInfoUtils.DEVICE_IMEI
        ).compose(RxSchedulers.io_io())
                .subscribe(new RxSubscriber<>());
    }

    /**
     * 重置初始化状态
     */
    public static void resetInit() {
        // Lets the next init call run the whole startup sequence again.
        isInit = false;
    }
}
