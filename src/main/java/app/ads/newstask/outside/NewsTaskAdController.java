/*
 * Drives the ad side of an outside-task news screen. loadOutsideTasks parses a task list into the
 * caller's list, then fetches ad configuration and passes it to parseNewsVideoAdJson. That parser
 * fills a NewsVideoAdBean and flag fields, writes per-slot ad ids and platform order into static
 * fields of the splash, banner and native ad managers, and hands video and insert ids to the
 * Listener. The first time it runs with a listener set, it may also load a splash ad into the
 * bottom container and show an insert ad. refreshAds then picks a reward text and starts a
 * one-second countdown on the Handler, which stopTimer cancels.
 */
package app.ads.newstask.outside;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.shouguan.OutsideTaskBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.sdk.model.ConfigKeys;
import ad.sdk.model.ResultCallback;
import ad.sdk.model.TaskDialog;
import app.ad.reward.BannerAdManager;
import app.ad.reward.NativeAdManager;
import app.ad.reward.NewsVideoAdBean;
import app.ad.reward.SplashAdCallback;
import app.ad.reward.SplashAdManager;
import app.ad.sdk.core.reward.interstitial.InterstitialManager;
import app.ad.sdk.core.reward.interstitial.InterstitialManager.InterstitialCallback;
import app.reward.dialog.GiftRewardDialog;
import app.reward.dialog.NativeInsertDialog;
import app.reward.dialog.SizedDialog;
import app.reward.dialog.VideoRewardDialog;
import ad.monitor.report.AdMonitorReporter;
import ad.monitor.report.AppUtils;
import ad.monitor.report.Logger;
import ad.monitor.report.PreferenceStore;

public class NewsTaskAdController {

    public Activity activity;
    public FrameLayout adContainer = null;
    public Listener listener;

    /**
     * Set on the first config parse that finds a listener, so the splash and insert logic in
     * parseNewsVideoAdJson runs at most once per controller.
     */
    public boolean splashDone;
    public  NewsVideoAdBean newsVideoAdBean;
    /**
     * Kept in step with the splash callbacks: true once a splash shows, false again after skip or
     * time-over.
     */
    public boolean splashAdShown;
    /**
     * Kept in step with the insert ad callbacks: true while the native insert dialog or
     * interstitial reports it is shown, false after cancel or close.
     */
    public boolean insertAdShown;
    public VideoRewardDialog videoRewardDialog;
    /**
     * Seconds left on the reward countdown; 300 holds only until refreshAds replaces it with the
     * bean's keep time, and each Handler tick decrements it.
     */
    public int countdown = 300;
    /**
     * Reward string chosen by refreshAds from the bean's price, other_price or end_price, then
     * split for the dialog.
     */
    public String currentAdIds;
    public Handler timerHandler;
    /**
     * Filled by loadOutsideTasks from the task response's data object and returned unchanged by
     * the getters below.
     */
    public String dadiUrl;
    public float todoPoints;
    public float donePoints;
    public String total;
    /**
     * Ad config flags read by parseNewsVideoAdJson; the boolean getters treat only the value 1 as
     * on, so a missing key (optInt gives 0) means off.
     */
    public int isBottomBanner;
    public int splashAfterTime;
    public int splashTimes;
    public int isSplash;
    public int isLeaveNewsfeed;
    public int isInterstitialNewsfeed;
    public int isVideo;
    public int toastKeepTime;
    /**
     * Stays -1 until loadOutsideTasks reads outside_task_textsize; a missing key leaves it at -1,
     * because getInt throws before the assignment.
     */
    public int outsideTaskTextSize = -1;
    /**
     * Despite the field name this is a SplashAdManager; it renders into the same bottom container
     * kept as adContainer, and its callbacks show, hide and empty that container.
     */
    public SplashAdManager interstitialAd;
    /**
     * These static fields are shared by every instance; the constructor resets adsLoadedFlag and
     * isAdClicked to false, so creating a controller clears them for all instances.
     */
    public static boolean adsLoadedFlag;
    public static int refreshState;
    public static String interstitialType;
    public static int interstitialRate;
    public static boolean isAdClicked;
    /**
     * Only builds the reward dialog, the timer Handler and the splash manager; nothing loads or
     * starts until loadOutsideTasks or refreshAds is called.
     */
    public NewsTaskAdController(Activity activity, FrameLayout bottomContainer, Listener listener) {
        this.activity = activity;
        isAdClicked = false;
        this.listener = listener;
        adsLoadedFlag = false;
        newsVideoAdBean = new NewsVideoAdBean();
        adContainer = bottomContainer;
        videoRewardDialog = new VideoRewardDialog(activity, new SizedDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                if (listener != null) {
                    // The shared click flag is set before notifying, so the listener already sees
                    // it as true inside onLoaded.
                    isAdClicked = true;
                    listener.onLoaded();
                }
            }

            @Override
            public void onCancel() {
            }
        });
        // Ticks once a second, updating the dialog and listener until the countdown reaches zero
        timerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // It decrements before the check, so a keep time of 3 gives ticks reporting 2, 1
                // and 0, and the tick that reaches 0 schedules nothing further; a keep time of 0
                // gives a single tick reporting -1.
                countdown--;
                if (countdown > 0) {

                    timerHandler.sendEmptyMessageDelayed(1, 1000);
                }

                // This runs on every tick, the last one included, so the dialog text and the
                // listener both end on the final value.
                videoRewardDialog.setTimeLeftText(AppUtils.formatDuration(countdown));

                if (listener != null) {

                    listener.onCountdown(countdown);
                }
            }
        };

        interstitialAd = new SplashAdManager(activity,
                bottomContainer, new SplashAdCallback() {

            @Override
            public void onAdViewReady(View adView) {
                if (adView != null) {
                    adContainer.setVisibility(View.VISIBLE);
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                }
            }

            @Override
            public void onAdShow() {
                adContainer.setVisibility(View.VISIBLE);
                // Records the show time and zeroes the launch count; parseNewsVideoAdJson checks
                // both against splash_times and splash_after_time before it loads another splash.
                PreferenceStore.getInstance(activity)
                        .putLong(ConfigKeys.spSplashAfterTime, System.currentTimeMillis());
                PreferenceStore.getInstance(activity).putInt(ConfigKeys.splashTimesPref, 0);
                splashAdShown = true;
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdSkip() {
                // Skip and time-over both hide and empty the container and clear splashAdShown,
                // which isSplashAdShown reports.
                adContainer.setVisibility(View.GONE);
                adContainer.removeAllViews();
                splashAdShown = false;

            }

            @Override
            public void onAdTimeOver() {
                adContainer.setVisibility(View.GONE);
                adContainer.removeAllViews();
                splashAdShown = false;
            }

            @Override
            public void onError(int code, String message) {
                // Error and timeout only hide the container; its child views stay, and
                // splashAdShown keeps its value.
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onTimeout() {
                adContainer.setVisibility(View.GONE);
            }

        });

    }

    /**
     * Call this after parseNewsVideoAdJson has filled the bean, because the price strings and keep
     * time come from it.
     */
    public void refreshAds(boolean isEnd) {
        refreshState = 0;
        if (isEnd) {

            refreshState = 1;
        }
        if (newsVideoAdBean != null) {


            // Example: is_done 1 or adsLoadedFlag set selects other_price, and otherwise price is
            // used; isEnd true overrides either with end_price and sets the shared refreshState to
            // 1.
            if (newsVideoAdBean.getDone() == 1 || adsLoadedFlag) {
                currentAdIds = newsVideoAdBean.getOtherPrice();
                if (isEnd) {
                    currentAdIds = newsVideoAdBean.getEndPrice();
                }
            } else {
                currentAdIds = newsVideoAdBean.getPrice();
                if (isEnd) {
                    currentAdIds = newsVideoAdBean.getEndPrice();
                }
            }


            // The part returned by getCleanVersion goes in first; the second argument is the same
            // string with that part removed.
            videoRewardDialog.setRewardText(AppUtils.getCleanVersion(currentAdIds), currentAdIds.replace(AppUtils.getCleanVersion(currentAdIds), ""));
            // Restarts from keeptime and queues the first tick one second later; only stopTimer
            // removes ticks already pending.
            countdown = newsVideoAdBean.getKeepTime();
            timerHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * Implemented by the hosting screen. onDismiss fires when ad config first arrives, the two
     * setters receive video and insert slot config, onLoaded fires when the reward dialog is
     * confirmed, and onCountdown fires on every timer tick.
     */
    public interface Listener {

        void onDismiss();

        void setVideoIds(String ids, String priority);

        void setInsertIds(String ids, String priority);

        void onLoaded();

        void onCountdown(int countdown);
    }


    /**
     * Expects an object whose data array holds the config in its first element. A missing data
     * array keeps the previous bean. A JSONException stops parsing, but control still falls
     * through to the splash and insert step below.
     */
    public final void parseNewsVideoAdJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            JSONArray data = jsonObject.optJSONArray("data");
            if (data != null) {
                // Only element 0 is read; an empty array throws JSONException, which is caught
                // below.
                JSONObject object = (JSONObject) data.get(0);
                if (object != null) {
                    newsVideoAdBean = new NewsVideoAdBean();
                    newsVideoAdBean.setDescription(object.optString("description"));
                    newsVideoAdBean.setPrice(object.optString("price"));
                    newsVideoAdBean.setEndPrice(object.optString("end_price"));
                    newsVideoAdBean.setOtherPrice(object.optString("other_price"));
                    newsVideoAdBean.setReadNum(object.optInt("read_num"));
                    newsVideoAdBean.setKeepTime(object.optInt("keeptime"));

                    newsVideoAdBean.setAfterRead(object.optInt("is_after_read"));
                    newsVideoAdBean.setDone(object.optInt("is_done"));
                    newsVideoAdBean.setId(object.optInt("id"));
                    newsVideoAdBean.setName(object.optString("name"));
                    newsVideoAdBean.setInterstitialIndexShow(object.optInt("interstitial_index_show"));
                    newsVideoAdBean.setInterstitialRate(object.optInt("interstitial_rate"));

                    // Copied into static fields so other code can read the interstitial rate and
                    // type without holding this instance.
                    interstitialRate = newsVideoAdBean.getInterstitialRate();

                    interstitialType = newsVideoAdBean.getName();

                    isBottomBanner = object.optInt("is_bottom_banner");
                    splashAfterTime = object.optInt("splash_after_time");
                    splashTimes = object.optInt("splash_times");
                    isSplash = object.optInt("is_splash");
                    isLeaveNewsfeed = object.optInt("is_leave_newsfeed");
                    isInterstitialNewsfeed = object.optInt("is_interstitial_newsfeed");
                    int is_toast_newsfeed = object.optInt("is_toast_newsfeed");
                    toastKeepTime = object.optInt("toast_newsfeed_keeptime");
                    isVideo = object.optInt("is_video");

                    // Each block in config is optional and carries comma-separated ids and
                    // priorities. Video and insert ids go to the listener; banner, splash and
                    // newsfeed ids are applied directly to the ad managers' static fields.
                    JSONObject config = object.optJSONObject("config");
                    if (config != null) {
                        JSONObject videoIds = config.optJSONObject("videoIds");
                        if (videoIds != null) {

                            String ids = videoIds.optString("ids");
                            String priority = videoIds.optString("priority");
                            Logger.info("NewsTaskModel", "getXwzAds ids:" + ids);
                            Logger.info("NewsTaskModel", "getXwzAds priority:" + priority);
                            if (listener != null) {
                                listener.setVideoIds(ids, priority);
                            }
                        }
                        JSONObject insertIds = config.optJSONObject("insertIds");

                        if (insertIds != null) {

                            String ids = insertIds.optString("ids");
                            String priority = insertIds.optString("priority");
                            Logger.info("NewsTaskModel", "getXwzAds insertIds ids:" + ids);
                            Logger.info("NewsTaskModel", "getXwzAds insertIds priority:" + priority);
                            if (listener != null) {
                                listener.setInsertIds(ids, priority);
                            }
                        }
                        JSONObject bannerIds = config.optJSONObject("bannerIds");

                        if (bannerIds != null) {

                            String ids = bannerIds.optString("ids");
                            String priority = bannerIds.optString("priority");
                            Logger.info("NewsTaskModel", "getXwzAds bannerIds ids:" + ids);
                            Logger.info("NewsTaskModel", "getXwzAds bannerIds priority:" + priority);
                            setBannerIds(ids, priority);
                        }
                        JSONObject splashIds = config.optJSONObject("splashIds");

                        if (splashIds != null) {

                            String ids = splashIds.optString("ids");
                            String priority = splashIds.optString("priority");
                            Logger.info("NewsTaskModel", "getXwzAds splashIds ids:" + ids);
                            Logger.info("NewsTaskModel", "getXwzAds splashIds priority:" + priority);
                            setSplashIds(ids, priority);
                        }
                        JSONObject newsFeedIds = config.optJSONObject("newsfeedIds");

                        if (newsFeedIds != null) {

                            String ids = newsFeedIds.optString("ids");
                            String priority = newsFeedIds.optString("priority");
                            Logger.info("NewsTaskModel", "getXwzAds newsFeedIds ids:" + ids);
                            Logger.info("NewsTaskModel", "getXwzAds newsFeedIds priority:" + priority);
                            setNewsFeedIds(ids, priority);
                        }
                    }
                    Logger.info("NewsTaskModel", "getXwzAds mNewsVideoAdBean:" + newsVideoAdBean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This runs after the try whether or not parsing succeeded, and only while a listener is
        // set and no earlier pass has set splashDone.
        if (listener != null && !splashDone) {

            listener.onDismiss();
            if (splashDone) return;

            splashDone = true;
            Logger.info("NewsTaskModel", "getIs_splash:" + isSplash());

            // 启动页
            if (isSplash()) {
                // Counts launches in preferences. Example: with splash_times 3 and
                // splash_after_time 60, a splash loads only from the third count on, and only if
                // more than 60 seconds have passed since the last show; onAdShow then resets the
                // count to 0.
                int times = PreferenceStore.getInstance(activity).getInt(ConfigKeys.splashTimesPref);
                times++;
                PreferenceStore.getInstance(activity).putInt(ConfigKeys.splashTimesPref, times);
                Logger.info("NewsTaskModel", "splash_times:" + times);
                Logger.info("NewsTaskModel", "SP_SPLASH_AFTER_TIME:" + (System.currentTimeMillis() - PreferenceStore.getInstance(activity).getLong(ConfigKeys.spSplashAfterTime)) / 1000);

                if (times >= getSplashTimes() && (System.currentTimeMillis() - PreferenceStore.getInstance(activity).getLong(ConfigKeys.spSplashAfterTime)) / 1000 > getSplashAfterTime()) {
                    // The ad chain is initialised before the next ad is requested from it.
                    interstitialAd.initAdChain();
                    interstitialAd.loadNextAd();
                }


            }
            // Reads the field, so after a failed parse this is the previous bean or the one the
            // constructor created.
            NewsVideoAdBean newsVideoAdBean = getNewsVideoAdBean();


            if (newsVideoAdBean != null) {

                // 插屏
                Logger.info("NewsTaskModel", "newsVideoAdBean.getInterstitial_index_show():" + newsVideoAdBean.getInterstitialIndexShow());
                // interstitial_index_show 1 turns the insert ad on. is_interstitial_newsfeed 1
                // picks the native insert dialog; otherwise an interstitial manager loads on the
                // UI thread.
                if (newsVideoAdBean.getInterstitialIndexShow() == 1) {


                    if (isInterstitialNewsfeed()) {

                        NativeInsertDialog nativeInsertDialog = new NativeInsertDialog(activity, new TaskDialog.Listener() {

                            @Override
                            public void onConfirm() {
                                insertAdShown = true;
                            }

                            @Override
                            public void onCancel() {
                                insertAdShown = false;
                            }
                        });
                        nativeInsertDialog.show();
                    } else {
                        // Posted to the UI thread so the manager is built there, whichever thread
                        // delivered the config.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                InterstitialManager interstitialManager = new InterstitialManager(activity, null, new InterstitialCallback() {

                                    @Override
                                    public void onShow() {
                                        Logger.info("NewsTaskModel", "insertShow");
                                        insertAdShown = true;
                                    }

                                    @Override
                                    public void onClose() {
                                        Logger.info("NewsTaskModel", "insertClose");
                                        insertAdShown = false;
                                    }

                                });
                                // The platform queue must be built before the first platform load
                                // is requested.
                                interstitialManager.initPlatformQueue();
                                interstitialManager.loadNextPlatform();


                            }
                        });

                    }

                }


            }
        }
    }

    /**
     * The popup is focusable (last constructor argument) and anchored below anchorView; nothing in
     * this method dismisses it.
     */
    public void showTipPopup(View anchorView, String text) {

        // 加载弹窗布局
        View popupView = LayoutInflater.from(activity).inflate(R.layout.mdtec_layout_pop_tip, null);
        TextView tvContent = popupView.findViewById(R.id.tv_pop_content);
        tvContent.setText(text);

        // 创建弹窗对象
        PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,  // 宽度适应内容
                ViewGroup.LayoutParams.WRAP_CONTENT,  // 高度适应内容
                true
        );

        // 设置弹窗属性
        popupWindow.setTouchable(true);

        // 展示弹窗（以控件下方为参照，左对齐）
        popupWindow.showAsDropDown(anchorView);
    }

    /**
     * Maps a rank to a static slot: "1" sets csjAdType, "2" sets gdtAdType, and any other value
     * sets ksAdType; each gets the platform name passed in. A null priority throws in the switch.
     */
    public final void setSplashPlatforms(String priority, String platform) {

        switch (priority) {
            case "1":
                SplashAdManager.csjAdType = platform;
                break;
            case "2":
                SplashAdManager.gdtAdType = platform;
                break;
            default:
                SplashAdManager.ksAdType = platform;
                break;
        }
    }

    /**
     * Same rank-to-slot scheme for BannerAdManager's three platform fields.
     */
    public final void setBannerPlatforms(String priority, String platform) {
        switch (priority) {
            case "1":
                BannerAdManager.csjPlatform = platform;
                break;
            case "2":
                BannerAdManager.gdtPlatform = platform;
                break;
            default:
                BannerAdManager.ksPlatform = platform;
                break;
        }
    }

    /**
     * Same rank-to-slot scheme for NativeAdManager's three type fields.
     */
    public final void setNewsFeedPlatforms(String priority, String platform) {
        switch (priority) {
            case "1":
                NativeAdManager.csjType = platform;
                break;
            case "2":
                NativeAdManager.gdtType = platform;
                break;
            default:
                NativeAdManager.ksType = platform;
                break;
        }
    }

    /**
     * Splits ids on commas and assigns up to three positions; positions not present keep their old
     * static values. Example: ids "a,b" with priority "2,1,3" sets csjCodeId a and gdtPosId b,
     * then gdtAdType CSJ, csjAdType GDT and ksAdType KS.
     */
    public void setSplashIds(String ids, String priority) {

        try {
            String[] idArray = ids.split(",");

            if (idArray.length >= 1) {
                Logger.info("NewsTaskModel", "splashIds[0]:" + idArray[0]);
                SplashAdManager.csjCodeId = idArray[0];

            }
            if (idArray.length >= 2) {

                Logger.info("NewsTaskModel", "splashIds[1]:" + idArray[1]);
                SplashAdManager.gdtPosId = idArray[1];
            }
            if (idArray.length >= 3) {
                SplashAdManager.ksPosId = idArray[2];
                Logger.info("NewsTaskModel", "splashIds[2]:" + idArray[2]);
            }
            // Three priority entries are needed; fewer throws ArrayIndexOutOfBoundsException,
            // caught below after the ids and any earlier platform slots have already been set.
            String[] priArray = priority.split(",");
            setSplashPlatforms(priArray[0], "CSJ");
            setSplashPlatforms(priArray[1], "GDT");
            setSplashPlatforms(priArray[2], "KS");


        } catch (Exception e) {
            e.printStackTrace();
            Logger.info("NewsTaskModel", "setSplashIds.Exception:" + e.getMessage());
        }
    }

    public int getToastKeepTime() {
        return toastKeepTime;
    }

    /**
     * Same scheme as setSplashIds, except the third id goes to BannerAdManager.appId.
     */
    public void setBannerIds(String ids, String priority) {

        try {
            String[] idArray = ids.split(",");

            if (idArray.length >= 1) {
                Logger.info("NewsTaskModel", "bannerIds[0]:" + idArray[0]);
                BannerAdManager.csjBannerId = idArray[0];
            }
            if (idArray.length >= 2) {
                Logger.info("NewsTaskModel", "bannerIds[1]:" + idArray[1]);
                BannerAdManager.gdtBannerId = idArray[1];
            }
            if (idArray.length >= 3) {
                BannerAdManager.appId = idArray[2];
                Logger.info("NewsTaskModel", "bannerIds[2]:" + idArray[2]);
            }
            String[] priArray = priority.split(",");
            setBannerPlatforms(priArray[0], "CSJ");
            setBannerPlatforms(priArray[1], "GDT");
            setBannerPlatforms(priArray[2], "KS");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info("NewsTaskModel", "setInsertIds.Exception:" + e.getMessage());
        }
    }

    public boolean isVideo() {
        return isVideo == 1;
    }

    /**
     * Same split-and-rank scheme, writing native feed ids and types into NativeAdManager.
     */
    public void setNewsFeedIds(String ids, String priority) {

        try {
            String[] idArray = ids.split(",");

            if (idArray.length >= 1) {
                Logger.info("NewsTaskModel", "newsFeedIds[0]:" + idArray[0]);
                NativeAdManager.csjCodeId = idArray[0];

            }
            if (idArray.length >= 2) {

                Logger.info("NewsTaskModel", "newsFeedIds[1]:" + idArray[1]);
                NativeAdManager.gdtPosId = idArray[1];
            }
            if (idArray.length >= 3) {
                NativeAdManager.ksPosId = idArray[2];
                Logger.info("NewsTaskModel", "newsFeedIds[2]:" + idArray[2]);
            }
            String[] priArray = priority.split(",");
            setNewsFeedPlatforms(priArray[0], "CSJ");
            setNewsFeedPlatforms(priArray[1], "GDT");
            setNewsFeedPlatforms(priArray[2], "KS");

        } catch (Exception e) {
            e.printStackTrace();
            Logger.info("NewsTaskModel", "setNewsFeedIds.Exception:" + e.getMessage());
        }
    }

    public float getTodoPoints() {
        return todoPoints;
    }

    public float getDonePoints() {
        return donePoints;
    }

    public String getTotal() {
        return total;
    }

    public String getDadiUrl() {
        return dadiUrl;
    }

    /**
     * Copies task fields into intent extras under fixed keys; taskId and task type are sent as
     * strings, and the other values keep their bean types.
     */
    public void putTaskExtras(Intent intent, OutsideTaskBean item) {

        intent.putExtra(ConfigKeys.mdtecActivityUrl, item.getUrl());
        intent.putExtra("isOutsideTask", true);
        intent.putExtra("taskId", item.getTaskId() + "");
        intent.putExtra("pageNum", item.getReadtimes());
        intent.putExtra("needScroll", item.getSlideing_event());
        intent.putExtra("time", item.getDuration());
        intent.putExtra("price2", item.getPrice());
        intent.putExtra("url_monito", item.getUrl_monitor());
        intent.putExtra("title", item.getName());
        intent.putExtra("guide", item.getGuide());
        intent.putExtra("outsidetaskType", item.getTask_type() + "");
        intent.putExtra("dialog_switch", item.getDialog_switch());
        intent.putExtra("dialog_msg", item.getDialog_msg());
        intent.putExtra("bottom_tip_switch", item.getBottom_tip_switch());
        intent.putExtra("bottom_tip_msg", item.getBottom_tip_msg());
    }

    public boolean isBottomBanner() {
        return isBottomBanner == 1;
    }

    public boolean isSplash() {
        return isSplash == 1;
    }

    public int getSplashTimes() {
        return splashTimes;
    }

    public  int getSplashAfterTime() {
        return splashAfterTime;
    }

    public boolean isSplashAdShown() {
        return splashAdShown;
    }

    public boolean isLeaveNewsfeed() {
        return isLeaveNewsfeed == 1;
    }

    public boolean isInterstitialNewsfeed() {
        return isInterstitialNewsfeed == 1;
    }

    public NewsVideoAdBean getNewsVideoAdBean() {
        return newsVideoAdBean;
    }

    public void showSlideHint() {
        // Confirming shows the reward view at the same offset that showVideoRewardDialog uses.
        new GiftRewardDialog(activity, new SizedDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                videoRewardDialog.showAt(0, -80);
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    /**
     * The list is cleared first, so a JSONException partway through leaves only the tasks parsed
     * before it. taskId, dialog_switch and bottom_tip_switch use getInt, so a task missing any of
     * them stops the loop.
     */
    public void loadOutsideTasks(String taskJson, List<OutsideTaskBean> outsideTaskBeans) {

        try {
            outsideTaskBeans.clear();
            JSONObject jsonObject = new JSONObject(taskJson);
            JSONObject data = jsonObject.optJSONObject("data");
            dadiUrl = data.optString("dadi_url");
            todoPoints = (float) data.optDouble("todo_points");
            total = data.optString("total");
            donePoints = (float) data.optDouble("done_points");
            JSONArray taskArray = data.optJSONArray("list");
            // Read before the loop, so a missing outside_task_textsize stops parsing before any
            // task is added.
            outsideTaskTextSize = data.getInt("outside_task_textsize");
            for (int i = 0; i < taskArray.length(); i++) {

                JSONObject taskObject = (JSONObject) taskArray.get(i);
                OutsideTaskBean outsideTask = new OutsideTaskBean();
                outsideTask.setDuration(taskObject.optInt("duration"));
                outsideTask.setGuide(taskObject.optString("guide"));
                outsideTask.setName(taskObject.optString("name"));
                outsideTask.setIcon(taskObject.optString("icon"));
                outsideTask.setLabel(taskObject.optString("label"));
                outsideTask.setPrice(taskObject.optString("price"));
                outsideTask.setPut_time_end(taskObject.optString("put_time_end"));
                outsideTask.setReadtimes(taskObject.optInt("readtimes"));
                outsideTask.setSence_code(taskObject.optString("sence_code"));
                outsideTask.setSlideing_event(taskObject.optInt("sliding_event"));
                outsideTask.setStatus(taskObject.optInt("status"));
                outsideTask.setTask_type(taskObject.optInt("task_type"));
                outsideTask.setUrl(taskObject.optString("url"));
                outsideTask.setUrl_monitor(taskObject.optInt("url_monitor"));
                outsideTask.setTaskId(taskObject.getInt("taskId"));

                outsideTask.setDialog_switch(taskObject.getInt("dialog_switch"));
                outsideTask.setDialog_msg(taskObject.optString("dialog_msg"));
                outsideTask.setBottom_tip_switch(taskObject.getInt("bottom_tip_switch"));
                outsideTask.setBottom_tip_msg(taskObject.optString("bottom_tip_msg"));
                outsideTaskBeans.add(outsideTask);
                Log.e("OutsideTask", "outsideTaskBean:" + outsideTask.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("OutsideTask", "JSONException:" + e.getMessage());
        }
        // Ad config is fetched whether or not task parsing succeeded; a response goes to
        // parseNewsVideoAdJson, and a failure is only logged.
        AdMonitorReporter.fetchXwzAds(activity, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.error("NewsTaskModel", "getXwzAds onSuccess:" + response);
                parseNewsVideoAdJson(response);

            }

            @Override
            public void onFailure(String error) {
                Logger.info("NewsTaskModel", "getXwzAds onFailure:" + error);
            }
        });


    }

    /**
     * Returns the first task with status 0 in list order, or null when the list is empty or no
     * task has that status.
     */
    public OutsideTaskBean findPendingTask(List<OutsideTaskBean> outsideTaskBeans) {

        OutsideTaskBean outsideTaskBean;
        for (int i = 0; i < outsideTaskBeans.size(); i++) {
            outsideTaskBean = outsideTaskBeans.get(i);
            if (outsideTaskBean.getStatus() == 0) {
                return outsideTaskBean;
            }
        }
        return null;
    }


    public void showVideoRewardDialog() {

        videoRewardDialog.showAt(0, -80);
    }

    public void stopTimer() {


        // Drops every pending tick, freezing countdown at its current value; refreshAds restarts
        // it from keeptime.
        timerHandler.removeCallbacksAndMessages(null);
    }

    public int getOutsideTaskTextSize() {
        return outsideTaskTextSize;
    }
}
