/*
 * Hosts the main screen: a bottom tab bar whose taps, launch intents and push payloads all reach
 * switchTab, which picks a fragment by position, shows it in the fragment container while hiding
 * the previous one, and notifies both fragments of the change. onCreate finds the views, reads the
 * starting tab from the intent, starts the update check and push setup on IO threads, and requests
 * a new-user red packet that is shown only while the activity is resumed and no other home dialog
 * is flagged. EventBus subscribers keep the login banner, the mine tab label and its unread dot in
 * step with login and message events. Static helpers start the activity on a chosen tab, and the
 * static mCurrentPosition remembers the last tab for resume().
 */
package cn.callerio.news.ui.homearticle;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.base.MyActivity;
import cn.callerio.news.config.SPKey;
import cn.callerio.news.helper.AdHelper;
import cn.callerio.news.helper.ReadTimeHelper;
import cn.callerio.news.helper.RegisterUserHelper;
import cn.callerio.news.model.BaseResponseModel;
import cn.callerio.news.model.MessageReadBean;
import cn.callerio.news.model.NewUserRedPacketBean;
import cn.callerio.news.model.ShareRecord;
import cn.callerio.news.model.ThirdStartAppOnlineMessageEvent;
import cn.callerio.news.model.Version;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.model.event.LoginEvent;
import cn.callerio.news.model.event.LoginOutEvent;
import cn.callerio.news.model.event.MessageStatusEvent;
import cn.callerio.news.model.event.NetEvent;
import cn.callerio.news.model.event.RefreshNoTaskStatusEvent;
import cn.callerio.news.model.event.RefreshWeatherCompleteEvent;
import cn.callerio.news.model.event.SmallRedpackageEvent;
import cn.callerio.news.model.event.UpdateUserInfoEvent;
import cn.callerio.news.model.event.VideoPauseEvent;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.push.YouthPushManager;
import cn.callerio.news.receive.NetStatusReceiver;
import cn.callerio.news.service.point.sensors.SensorsElementShowUtils;
import cn.callerio.news.service.point.sensors.SensorsUtils;
import cn.callerio.news.service.point.sensors.bean.base.SensorPopWindowElementClickParam;
import cn.callerio.news.service.point.xlhd.LDTracking;
import cn.callerio.news.third.jpush.ZQJPushClient;
import cn.callerio.news.ui.homearticle.dialog.HomeNewUserRedPacketDialog;
import cn.callerio.news.ui.homearticle.dialog.HomeRedPackDialogManager;
import cn.callerio.news.ui.homearticle.dialog.HomeUserExitDialog;
import cn.callerio.news.ui.homearticle.dialog.PermissionExplainDialog;
import cn.callerio.news.ui.homearticle.dialog.StaticVariable;
import cn.callerio.news.ui.homearticle.helper.LoginDialogHelper;
import cn.callerio.news.ui.shortvideo.ShortVideoListKit;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.ui.splash.helper.SplashDataHelper;
import cn.callerio.news.ui.splash.helper.ThirdStartAppHelper;
import cn.callerio.news.ui.splash.helper.ThirdStartAppMessageHelper;
import cn.callerio.news.ui.taskcenter.fragment.TaskCenterFragment;
import cn.callerio.news.ui.taskcenter.help.TaskCenterHelper;
import cn.callerio.news.ui.usercenternew.fragmemnt.UserCenterNewFragmentV2;
import cn.callerio.news.ui.wifi.ui.HomeAssemblyFragment;
import cn.callerio.news.utils.AndroidSound;
import cn.callerio.news.utils.RunLogger;
import cn.callerio.news.utils.SP2Util;
import cn.callerio.news.utils.ServerUtils;
import cn.callerio.news.utils.ToastUtils;
import cn.callerio.news.utils.ToolUtil;
import cn.callerio.news.utils.old.DateUtils;
import cn.callerio.news.utils.old.NetCheckUtils;
import cn.callerio.news.view.crouton.Crouton;
import cn.callerio.news.view.dialog.UpdateDialog;
import cn.callerio.news.view.home.HomeHelper;
import cn.callerio.news.view.home.HomeWeatherIndexAnimHelp;

import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.component.common.utils.ActivityManager;
import com.component.common.utils.Logcat;
import com.component.common.utils.RunUtils;
import com.mob.pushsdk.MobPushUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.nineoldandroids.animation.ValueAnimator;

public class HomeActivity extends MyActivity {

    /**
     * Indexed by HomeHelper's *_tab_position constants; each entry equals its index, so TAB_IDS[i]
     * is i for 0 through 4.
     */
    public static final int[] TAB_IDS = {0, 1, 2, 3, 4};
    public static final String TAG = "HomeActivity";
    public static final boolean isGetPermissionFirst = true;
    /**
     * Static so that resume() can reopen the last tab. switchTab sets it only after both fragments
     * are notified, and updateWeatherTab sets it without switching fragments.
     */
    public static int mCurrentPosition;
    @SuppressLint("StaticFieldLeak")
    public static Activity gHomeActivity;

    /**
     * Starting tab read from the intent by checkTab; logicTabPosModify may rewrite it before
     * switchTab uses it.
     */
    public int tabPos;
    public ImageView mIvWifi, mIvMine, mIvNews;
    public TextView mTvWifi, mTvMine, mTvNews;
    public View mMineTabPoint;
    public NetStatusReceiver mNetWorkReceiver;
    public ViewGroup mWifiGroup, mMineGroup, mNewsGroup;
    /**
     * Time of the back press that showed the exit toast; a second press within 2000 ms of it
     * closes the app.
     */
    public long mExitTime;
    /**
     * Fragment now shown; showFragment hides it before showing another, and tab extras and network
     * changes reach it only when it is a HomeBaseFragment.
     */
    public Fragment mCurrentFragment;
    /**
     * True between onResume and onPause; tryShowNewUserRedPacketDialog waits on it so the dialog
     * only appears on a visible screen.
     */
    public boolean mIsResumed;
    /**
     * Held until the dialog can be shown, then set back to null so the dialog appears at most once
     * per fetched packet.
     */
    public NewUserRedPacketBean mNewUserRedPacketBean;
    public View mHomeUnLoginContainer;
    public TextView mUnLoginHint;

    @Override
    public boolean isInitStatusBar() {
        return false;
    }

    /**
     * Order matters: home_page_time is stored before checkTab, because checkTab's switchTab calls
     * trackModuleDuration, which reads that time to measure the outgoing tab.
     */
    private void initData() {
        initTabData();
        SP2Util.putLong("home_page_time", System.currentTimeMillis());
        checkTab(getIntent());
        setUnLoginViewIsVisibility(!MyApp.isLogin());
        initUpdateVersionAndPush();
        ThirdStartAppMessageHelper.getInstance().register(this);
        checkPhoneStatePermission();
    }

    /**
     * Shows the first-time red packet dialog and reports app activity to the server; no permission
     * is requested here. onRequestPermissionsResult repeats both for request code 1.
     */
    private void checkPhoneStatePermission() {
        showRedPackDialog();
        ServerUtils.appCountActive();
    }

    public PermissionExplainDialog mPermissionExplainDialog;

    private void checkTab(Intent intent) {
        if (intent != null) {
            // Without a tabPosition extra the weather tab is used.
            tabPos = intent.getIntExtra("tabPosition", TAB_IDS[HomeHelper.weather_tab_position]);
            boolean needLogicTabPosModify = intent.getBooleanExtra("needLogicTabPosModify", true);
            RunLogger.d("ztd mob home push intent & tabPos:" + intent.getData() + tabPos);
            // Only a start on the weather tab may be redirected; jumpToWifiPage passes false so
            // its explicit weather request is kept.
            if (needLogicTabPosModify) {
                if (tabPos == TAB_IDS[HomeHelper.weather_tab_position]) {
                    logicTabPosModify();
                }
            }
            switchTab(tabPos);
            // The extra goes to the fragment switchTab just made current, so this must follow
            // switchTab.
            String stringExtra = intent.getStringExtra("tabExtra");
            setFragmentTabExtra(stringExtra);
            dealPushResponse(intent);
        }
    }

    private void initUpdateVersionAndPush() {
        // Both run off the main thread; the update path returns to the UI thread itself through
        // runOnUiThread in showUpdateDialog.
        RunUtils.runByIOThread(this::checkUpdate);
        RunUtils.runByIOThread(ZQJPushClient.getInstance()::init);
    }

    private void initView() {
        mMineTabPoint = findViewById(R.id.mine_tab_point);
        mHomeUnLoginContainer = findViewById(R.id.home_login_state_container);
        mUnLoginHint = findViewById(R.id.home_unlogin_hint);
        mWifiGroup = findViewById(R.id.rl_tab_wifi);
        mNewsGroup = findViewById(R.id.rl_tab_news);
        mMineGroup = findViewById(R.id.rl_tab_mine);
        mIvWifi = findViewById(R.id.iv_wifi);
        mIvNews = findViewById(R.id.iv_news);
        mIvMine = findViewById(R.id.iv_mine);
        mTvWifi = findViewById(R.id.tv_wifi);
        mTvNews = findViewById(R.id.tv_home);
        mTvMine = findViewById(R.id.tv_mine);
        ViewGroup bottomTabLayout = findViewById(R.id.bottom_tab_layout);
        // A tab_is_show of 1 shows the bottom bar; any other value hides it, though intents can
        // still switch tabs.
        int tabIsShow = AppConfigHelper.getConfig().getTab_is_show();
        if (bottomTabLayout != null) {
            bottomTabLayout.setVisibility(tabIsShow == 1 ? View.VISIBLE : View.GONE);
        }
    }

    private void initListener() {
        findViewById(R.id.rl_tab_wifi).setOnClickListener(v -> {
            switchTab(TAB_IDS[HomeHelper.weather_tab_position], true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.rl_tab_news).setOnClickListener(v -> {
            switchTab(TAB_IDS[HomeHelper.news_tab_position], true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.rl_tab_mine).setOnClickListener(v -> {
            switchTab(TAB_IDS[HomeHelper.mine_tab_position], true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.home_unlogin_btn).setOnClickListener(v -> {
            LoginDialogHelper.INSTANCE.showLoginDialog(this, null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mNetWorkReceiver = new NetStatusReceiver();
        // Registered here and unregistered in onDestroy, so initListener must run once per
        // instance before destruction.
        registerReceiver(mNetWorkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    private void initTabData() {
        checkMineTab();
    }

    /**
     * Called at start and on login or logout events so the label tracks the current login state.
     */
    private void checkMineTab() {
        if (MyApp.isLogin()) {
            mTvMine.setText("我的");
        } else {
            mTvMine.setText("未登录");
        }
    }

    /**
     * Writes nothing to outState and does not call super, so no fragment or view state is saved; a
     * re-created activity rebuilds its tab from the intent in onCreate.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    private void checkUpdate() {
        // A zq_app_updadte of 0 turns the update check off entirely.
        if (AppConfigHelper.getConfig().getZq_app_updadte() == 0) {
            return;
        }
        Disposable disposable = ApiService.Companion.getInstance().update()
                .compose(RxSchedulers.io_io())
                .subscribe(versionBaseResponseModel -> {
                    Version update = versionBaseResponseModel.items;
                    SP2Util.putString("update_id", update.getId());
                    // Same URL as last time: the dialog shows only if this URL was shown fewer
                    // than popup_num times (or popup_num is -1) and at least space_day days have
                    // passed since the last check (or space_day is -1). Example: popup_num 3,
                    // space_day 1, count 2, last check yesterday, so it shows and the count
                    // becomes 3; the next day 3 is not below 3, so nothing shows.
                    if (update.getUrl().equals(SP2Util.getString("current_update_url"))) {
                        //从上次记录的覆盖链接里面去寻找，如果发现链接一样，旧覆盖次数+1，如果没有发现，就覆盖次数清零，覆盖链接就用本次，开始1次的覆盖次数
                        int showNum = SP2Util.getInt("update_dialog_show_times");
                        long lastShowTime = SP2Util.getLong("update_dialog_show_time");
                        //当前版本的覆盖次数小于 服务器的覆盖次数，服务器返回-1= 无限制弹框
                        if ((showNum < update.getPopup_num() || update.getPopup_num() == -1)
                                && (DateUtils.differentDays(lastShowTime, System.currentTimeMillis()) >= update.getSpace_day()
                                || update.getSpace_day() == -1)) {
                            showUpdateDialog(versionBaseResponseModel.items);
                        }
                        // The count rises on every check of this URL, whether or not the dialog
                        // was shown.
                        SP2Util.putInt("update_dialog_show_times", showNum + 1);
                    } else {
                        // A new URL always shows the dialog, becomes the remembered URL and
                        // restarts the count at 1.
                        showUpdateDialog(versionBaseResponseModel.items);
                        SP2Util.putString("current_update_url", update.getUrl());
                        SP2Util.putInt("update_dialog_show_times", 1);
                    }
                    // Stored on every response, so the space_day gap counts from the last check
                    // rather than the last shown dialog.
                    SP2Util.putLong("update_dialog_show_time", System.currentTimeMillis());
                }, throwable -> {
                });
        mCompositeDisposable.add(disposable);
    }

    private void showUpdateDialog(Version update) {
        // The check runs off the main thread, so the dialog is posted to it; skipped while
        // StaticVariable.isShowHomeDialog flags another home dialog.
        runOnUiThread(() -> {
            if (update != null && !StaticVariable.isShowHomeDialog) {
                new UpdateDialog(HomeActivity.this, update).show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_main);
        gHomeActivity = this;
        insertPreLoadAdActivity(this);
        // initView must precede initData, since checkMineTab and setUnLoginViewIsVisibility use
        // the views it finds.
        initView();
        initData();
        initListener();
        tryReqNewUserRedPacketInfo();
    }

    private void tryReqNewUserRedPacketInfo() {
        // The request is handed to RegisterUserHelper.checkUserIdIsEmpty as a callback rather than
        // run directly.
        RegisterUserHelper.checkUserIdIsEmpty(this::reqNewUserRedPacketInfo);
    }

    private void reqNewUserRedPacketInfo() {
        ApiService.Companion.getInstance()
                .getNewUserRedPacket()
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseResponseModel<NewUserRedPacketBean>>() {
                    @Override
                    public void accept(final BaseResponseModel<NewUserRedPacketBean> model) throws Exception {
                        // The response can arrive after the activity is destroyed; nothing is
                        // touched then.
                        if (ToolUtil.isContextDestroy(mActivity)) return;
                        if (!model.success || model.items == null)
                            return;
                        // Stored before trying to show, so if the activity is paused now, onResume
                        // shows it later.
                        mNewUserRedPacketBean = model.items;
                        tryShowNewUserRedPacketDialog();
                    }
                }, new Consumer<Throwable>() {
                    // Failures are ignored and no dialog is shown.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full-screen video and does nothing else.
        if (ShortVideoListKit.Companion.isOnFullVideo()) {
            ShortVideoListKit.Companion.exitFullVideo();
            return;
        }
        // Exit proceeds when the no-task-reward config is on (the retention dialog is not tried)
        // or when HomeUserExitDialog.showDialog returns false.
        boolean isFinish = AppConfigHelper.isNoTaskReward() || !HomeUserExitDialog.Companion.showDialog(mActivity);
        if (isFinish) {
            //是否真的退出
            if (System.currentTimeMillis() - mExitTime > 2000) {
                ToastUtils.toast(R.string.click_exit);
                mExitTime = System.currentTimeMillis();
            } else {
                closeApp();
            }
        }
    }

    /**
     * Clears element-show tracking, flushes queued analytics, then finishes every activity known
     * to ActivityManager.
     */
    private void closeApp() {
        SensorsElementShowUtils.instance().clear();
        // Sends the tracked events still queued before the activities go.
        SensorsDataAPI.sharedInstance(this).flush();
        ActivityManager.finishActivities();
    }

    /**
     * 距上次记录的时间是否已超过配置的读取手机状态权限间隔
     */
    private boolean isGetPermissionTimeOk() {
        long setTime = PrefernceUtils.getLong(529);
        long scanTime = System.currentTimeMillis();
        // The configured read_phone_permission_time is compared against a millisecond difference.
        return (scanTime - setTime) > AppConfigHelper.getHomeStyleConfig().getRead_phone_permission_time();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in initListener.
        unregisterReceiver(mNetWorkReceiver);
        TaskCenterHelper.clearTaskInfo();
        SplashDataHelper.resetInit();
        HomeHelper.release();
        super.onDestroy();
        // Cleared after super.onDestroy so the static reference is dropped only once teardown has
        // run.
        gHomeActivity = null;
        ZqModel.detachAll();
        HomeWeatherIndexAnimHelp.INSTANCE.clear();
    }


    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshWeatherCompleteEvent(RefreshWeatherCompleteEvent event) {
    }

    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshNoTaskStatusEvent(RefreshNoTaskStatusEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // A login hides the banner and relabels the mine tab.
        setUnLoginViewIsVisibility(false);
        checkMineTab();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(UpdateUserInfoEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent event) {
        // A logout shows the banner again and relabels the mine tab.
        setUnLoginViewIsVisibility(true);
        checkMineTab();
    }

    private void setUnLoginViewIsVisibility(boolean isVisibility) {
        // With the no-task-reward config on, the banner stays hidden whatever the login state.
        if (AppConfigHelper.isNoTaskReward()) {
            mHomeUnLoginContainer.setVisibility(View.GONE);
        } else {
            if (mHomeUnLoginContainer != null) {
                mHomeUnLoginContainer.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
            }
            // A non-empty server hint replaces the layout text, and only when the banner is being
            // shown; an empty hint keeps the current text.
            if (mUnLoginHint != null && isVisibility) {
                String hint = AppConfigHelper.getNewsContentConfig().getHome_unlogin_hint();
                if (!TextUtils.isEmpty(hint)) {
                    mUnLoginHint.setText(hint);
                }
            }
        }
    }

    @Subscribe
    public void onNetEvent(NetEvent event) {
        // Status 0 is ignored; any other status is passed to a HomeBaseFragment in front, and
        // tracking init starts only if a network is actually available.
        if (event.status != 0) {
            if (mCurrentFragment != null && mCurrentFragment instanceof HomeBaseFragment) {
                ((HomeBaseFragment) mCurrentFragment).notifyNetChange();
                if (NetCheckUtils.isNetworkAvailable(mContext)) {
                    LDTracking.startInit();
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() is not replaced here, so later calls such as onThirdOnlineMessage still read
        // the intent that created the activity.
        checkTab(intent);
    }

    private void dealPushResponse(Intent intent) {
        try {
            if (intent == null) return;
            JSONArray arr = MobPushUtils.parseMainPluginPushIntent(intent);
            RunLogger.d("push_tag ztd mob home push parseMainPluginPushIntent array:" + arr.length() + "==" + arr);
            // Only the element at index 2 carries the payload; arrays of two or fewer entries are
            // ignored.
            if (arr.length() > 2) {
                JSONObject jsonObject = arr.getJSONObject(2);
                String pushJson = jsonObject.toString();
                RunLogger.d("push_tag ztd mob home push parseMainPluginPushIntent:" + pushJson);
                if (!TextUtils.isEmpty(pushJson)) {
                    ThirdStartAppHelper.getInstance().processPushData(pushJson);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            RunLogger.d("push_tag ztd mob home push parseMainPluginPushIntent error:" + e.getMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsResumed = false;
    }

    @Subscribe
    public void refreshMessageStatus(MessageStatusEvent event) {
        if (event != null && event.messageReadBean != null) {
            MessageReadBean bean = event.messageReadBean;
            // The dot shows if any of replies, messages or notices is unread, e.g. counts 0, 0, 2
            // show it; all zero hide it.
            boolean isShow = (bean.unread_reply > 0 ||
                    bean.unread_message > 0 || bean.unread_notice > 0);
            Logcat.e("我的tab是否显示红点了？： " + isShow);
            mMineTabPoint.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe
    public void refreshMessageStatus(SmallRedpackageEvent event) {
        // Only logged-out users get the red packet setup on the banner container.
        if (!MyApp.isLogin()) {
            HomeRedPackDialogManager.initRedPacket(this, mHomeUnLoginContainer, event.isSmall, null);
        }
    }

    @Subscribe
    public void onVideoPauseEvent(VideoPauseEvent event) {
    }

    private void setFragmentTabExtra(String stringExtra) {
        // A null or empty extra, or a fragment that is not a HomeBaseFragment, sends nothing.
        if (mCurrentFragment instanceof HomeBaseFragment && !TextUtils.isEmpty(stringExtra)) {
            ((HomeBaseFragment) mCurrentFragment).onNewIntent(stringExtra);
        }
    }

    @Override
    public void finish() {
        // Cleanup runs on an IO thread so finish returns at once; the analytics flush and ad
        // clearing share one try, so a failure there still lets the later steps run.
        RunUtils.runByIOThread(() -> {
            try {
                SensorsDataAPI.sharedInstance().flushSync();
                AdHelper.clearAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
            AndroidSound.Companion.getInstance().dispose();
            ValueAnimator.clearAllAnimations();
            // Deletes share records whose ut is no later than the start of the previous week.
            new ShareRecord().delete("ut<=?", new String[]{"" + DateUtils.getPreviousWeekStartMillis()});
            ReadTimeHelper.getInstance().sendReadTime();
            ReadTimeHelper.getInstance().saveReadTimeRecord();
        });
        Crouton.cancelAllCroutons();
        try {
            // Glide's memory clear must run on the main thread, so it stays outside the IO task.
            com.bumptech.glide.Glide.get(getApplicationContext()).clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    @Deprecated
    public void switchWeatherTabStatus(boolean isWifi) {
    }

    public void switchTab(int position, boolean isRefresh) {
        // Positions outside the range fall back to 0.
        if (position < 0 || position > TAB_IDS.length) {
            position = 0;
        }
        // Runs before any fragment changes so the elapsed time is charged to the outgoing tab.
        trackModuleDuration(mCurrentPosition, position);
        Fragment oldFragment = mCurrentFragment;
        if (position == TAB_IDS[HomeHelper.mine_tab_position]) {
            //个人中心
            selectMineTab();
        } else if (position == TAB_IDS[HomeHelper.news_tab_position]) {
            selectWeatherTab(false);
        } else if (position == TAB_IDS[HomeHelper.task_center_tab_position]) {
            //任务中心
            selectTaskCenterTab();
        } else if (position == TAB_IDS[HomeHelper.calendar_tab_position]) {
            //日历Tab
            selectCalendarTab();
        } else {
            //天气
            selectWeatherTab(true);
        }
        // Both fragments get the new position and the old one, since mCurrentPosition is updated
        // only afterwards.
        notifyFragment(oldFragment, position, mCurrentPosition, isRefresh);
        notifyFragment(mCurrentFragment, position, mCurrentPosition, isRefresh);
        mCurrentPosition = position;
    }

    public void trackModuleDuration(int oldPosition, int position) {
        // Stores the current fragment's name on every call; on a real change it reports the time
        // since home_page_time and restarts the clock, e.g. a switch 60000 ms after the last one
        // reports "60000".
        SP2Util.putString("home_page_name", getFragmentName(mCurrentFragment));
        if (oldPosition == position) {
            return;
        }
        SensorsUtils.trackModuleDurationEvent(SP2Util.getString("home_page_name"), String.valueOf(System.currentTimeMillis() - SP2Util.getLong("home_page_time")));
        SP2Util.putLong("home_page_time", System.currentTimeMillis());
    }

    /**
     * A null fragment yields the mine label; otherwise every shown fragment must be a
     * HomeBaseFragment or the cast throws.
     */
    private String getFragmentName(Fragment currentFragment) {
        if (currentFragment == null) {
            return "我的";
        }
        return ((HomeBaseFragment) currentFragment).getFragmentName();
    }

    private void selectTaskCenterTab() {
        // The bar has no task center view, so all tab highlights are cleared.
        resetUnSelectedTab();
        String tagName = TaskCenterFragment.class.getName();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tagName);
        if (fragment == null) {
            fragment = TaskCenterFragment.newInstance();
        }
        showFragment(fragment, tagName);
    }

    @Deprecated
    private void selectCalendarTab() {
    }

    private void selectWeatherTab(boolean isSelectedWifi) {
        resetUnSelectedTab();
        if (!isSelectedWifi) {
            setTabSelectState(mIvNews, mTvNews);
        } else {
            setTabSelectState(mIvWifi, mTvWifi);
            switchWeatherTabStatus(false);
        }
        // News and weather share one HomeAssemblyFragment under one tag; isSelectedWifi affects
        // only its creation, and later both tabs show the same instance.
        String tagName = HomeAssemblyFragment.class.getName();

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tagName);
        if (fragment == null) {
            fragment = HomeAssemblyFragment.newInstance(isSelectedWifi);
        }
        // The last status bar argument is false for weather and true for news.
        if (isSelectedWifi) {
            initStatusBarForSystemWindows(SPKey.getServerColor(R.color.transparent),
                    false,
                    false);
        } else {
            initStatusBarForSystemWindows(SPKey.getServerColor(R.color.transparent),
                    false,
                    true);
        }
        showFragment(fragment, tagName);
    }

    private void selectMineTab() {
        setTabSelectState(mIvMine, mTvMine);
        String tagName = UserCenterNewFragmentV2.class.getName();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tagName);
        // The status bar is set here only for an existing fragment, not a newly created one.
        if (fragment == null) {
            fragment = UserCenterNewFragmentV2.newInstance();
        } else {
            initStatusBarForSystemWindows(R.color.transparent, false, true);
        }
        showFragment(fragment, tagName);
    }

    private void showFragment(Fragment fragment, String tagName) {
        // Skips null or the fragment already in front, so reselecting a tab commits nothing.
        if (fragment == null || mCurrentFragment == fragment) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            fragmentTransaction.hide(mCurrentFragment);
        }
        mCurrentFragment = fragment;
        if (fragment.isAdded()) {
            // commitAllowingStateLoss avoids the exception a plain commit throws after state is
            // saved.
            fragmentTransaction.show(fragment).commitAllowingStateLoss();
        } else {
            // Added under its class-name tag the first time, which lets later findFragmentByTag
            // calls reuse it.
            fragmentTransaction.add(R.id.fragment_container, fragment, tagName).commitAllowingStateLoss();
        }
    }

    private void setTabSelectState(ImageView imageView, TextView textView) {
        // Clears every tab first so exactly one icon and label stay selected.
        resetUnSelectedTab();
        imageView.setSelected(true);
        textView.setSelected(true);
    }

    public void resetUnSelectedTab() {
        mIvWifi.setSelected(false);
        mIvNews.setSelected(false);
        mIvMine.setSelected(false);
        mTvWifi.setSelected(false);
        mTvNews.setSelected(false);
        mTvMine.setSelected(false);
    }

    public void updateWeatherTab(boolean isSelectedWifi) {
        // Changes only the highlight, status bar and mCurrentPosition; no fragment is shown and no
        // duration is tracked.
        resetUnSelectedTab();
        if (isSelectedWifi) {
            mCurrentPosition = TAB_IDS[HomeHelper.weather_tab_position];
            setTabSelectState(mIvWifi, mTvWifi);
            initStatusBarForSystemWindows(SPKey.getServerColor(R.color.transparent), false, false);
        } else {
            mCurrentPosition = TAB_IDS[HomeHelper.news_tab_position];
            setTabSelectState(mIvNews, mTvNews);
            initStatusBarForSystemWindows(SPKey.getServerColor(R.color.transparent), false, true);
        }
    }

    private void notifyFragment(Fragment fragment, int position, int oldPosition, boolean isRefresh) {
        // A null fragment fails instanceof and is skipped.
        if (fragment instanceof HomeBaseFragment) {
            ((HomeBaseFragment) fragment).onTabClick(position, oldPosition, isRefresh);
        }
    }

    public static void jumpToWifiPage(@NonNull Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("tabPosition", TAB_IDS[HomeHelper.weather_tab_position]);
        // Skips the second-launch redirect so the weather tab is kept; no transition animation is
        // played.
        intent.putExtra("needLogicTabPosModify", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    public static void newInstance(Context context, int tabPosition, int flag) {
        // A null context starts nothing; the transition is removed only when the context is an
        // Activity.
        if (context != null) {
            Intent intent = new Intent(context, HomeActivity.class);
            intent.putExtra("tabPosition", tabPosition);
            intent.setFlags(flag);
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(0, 0);
            }
        }
    }

    public static void newInstance(Context context) {
        // The server config's default_tab picks the tab.
        newInstance(context, AppConfigHelper.getConfig().getDefault_tab());
    }

    public static void resume(Context context) {
        // Reopens the tab last recorded in the static mCurrentPosition.
        newInstance(context, mCurrentPosition);
    }

    public static void newInstance(Context context, int tabPosition) {
        newInstance(context, tabPosition, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public static void newInstance(Context context, Intent intent) {
        // The caller's intent decides the tab and flags; only the transition animation is removed.
        if (context != null) {
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(0, 0);
            }
        }
    }

    private void logicTabPosModify() {
        // Counts launches that start on weather with redirection allowed; the count is saved
        // before the test.
        int app_start_count = SP2Util.getInt("app_start_count", 0) + 1;
        SP2Util.putInt("app_start_count", app_start_count);
        // With is_show_news_in_second_start at 1, only the second such launch (count 2) opens
        // news; the first, third and later stay on weather.
        if (1 == AppConfigHelper.getConfig().is_show_news_in_second_start() && app_start_count == 2) {
            Logcat.t(TAG).d("logicTabPosModify");
            tabPos = TAB_IDS[HomeHelper.news_tab_position];
        }
        Logcat.t(TAG).logFormat("app_start_count %s", app_start_count);
    }

    public int getCurrentPosition() {return mCurrentPosition;}

    @Override
    public void onResume() {
        super.onResume();
        mIsResumed = true;
        insertPreLoadAdActivity(this);
        // Shows a red packet that arrived while the activity was paused.
        tryShowNewUserRedPacketDialog();
    }

    /**
     * Each guard returns early; the dialog needs task rewards on, a resumed activity, stored data
     * and no other home dialog flagged.
     */
    private void tryShowNewUserRedPacketDialog() {
        if (AppConfigHelper.isNoTaskReward()) {
            return;
        }
        if (!mIsResumed) return;
        if (mNewUserRedPacketBean == null) return;
        if (StaticVariable.isShowHomeDialog) {
            return;
        }
        new HomeNewUserRedPacketDialog(mActivity, mNewUserRedPacketBean).showDialog();
        mNewUserRedPacketBean = null;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdOnlineMessage(ThirdStartAppOnlineMessageEvent thirdStartAppOnlineMessage) {
        // Re-registers the helper and reports the notification open using the intent that created
        // the activity.
        ThirdStartAppMessageHelper.getInstance().register(this);
        //事件上报
        YouthPushManager.getInstance().reportNotificationOpened(getIntent());
    }

    /**
     * Called with a null view and event before each touch dispatch, so the listener learns only
     * that a touch happened.
     */
    public View.OnTouchListener fragmentTouchListener;

    public void setTouchListener(View.OnTouchListener fragmentTouchListener) {
        this.fragmentTouchListener = fragmentTouchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (fragmentTouchListener != null) {
            fragmentTouchListener.onTouch(null, null);
        }
        // The event always continues to normal dispatch; the listener cannot consume it.
        return super.dispatchTouchEvent(ev);
    }

    private void showRedPackDialog() {
        // isFirstShow limits this to one run per instance, so the later call after a permission
        // result does nothing if the dialog already ran.
        if (isFirstShow) {
            HomeRedPackDialogManager dialogManager = new HomeRedPackDialogManager(HomeActivity.this, mHomeUnLoginContainer, false);
            dialogManager.handleRequest(null);
            isFirstShow = false;
        }
    }

    /**
     * 进入任务中心入口
     */
    public void selectTaskCenterTab(String tabExtra) {
        // The extra is forwarded after the switch, so it reaches the task center fragment only if
        // that is a HomeBaseFragment.
        switchTab(TAB_IDS[HomeHelper.task_center_tab_position]);
        setFragmentTabExtra(tabExtra);
    }

    public void switchTab(int tabPos) {
        // A plain switch from intents or code, without the refresh flag that tab taps pass.
        switchTab(tabPos, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled; the first result alone decides which analytics click is
        // tracked, and an empty result counts as denied.
        if (requestCode == 1) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SensorsUtils.track(new SensorPopWindowElementClickParam("", "telephone_authorization_pop", "telephone_always_allow_button", "始终允许", "首页"));
            } else {
                SensorsUtils.track(new SensorPopWindowElementClickParam("", "telephone_authorization_pop", "telephone_prohibit_button", "禁止", "首页"));
            }
            ServerUtils.appCountActive();
            if (mPermissionExplainDialog != null) {
                mPermissionExplainDialog.dismiss();
            }
            // Dismisses the explanation dialog first, then tries the red packet dialog.
            showRedPackDialog();
        }
    }

    /**
     * Starts true for each new instance; showRedPackDialog sets it false after the first run.
     */
    public boolean isFirstShow = true;

}
