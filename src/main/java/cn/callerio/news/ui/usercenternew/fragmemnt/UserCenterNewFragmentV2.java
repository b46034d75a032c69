/*
 * Shows the "mine" tab: the user's avatar, nickname, balance and sign-in entry, a grid of
 * phone-cleaning tools, support and legal links, and a bottom ad slot. On each visibility
 * (onVisible) it fetches tab data into myTabData and redraws through updateView, which reads both
 * that field and the login model. EventBus events for login, logout, user-data init and cleaning
 * results also end in updateView or updateToolView. The static mWxTotalSize is shared across
 * instances and adjusted from cleaning events. Screenshot blocking follows hidden, resumed and
 * paused states, except in debug builds or with a debug URL.
 */
package cn.callerio.news.ui.usercenternew.fragmemnt;

import io.reactivex.disposables.Disposable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.base.MyFragment;
import cn.callerio.news.config.AppCons;
import cn.callerio.news.config.SPKey;
import cn.callerio.news.mob.helper.PageInsertMaterialHelper;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.model.event.InitUserDataEvent;
import cn.callerio.news.model.event.LoginEvent;
import cn.callerio.news.model.event.LoginOutEvent;
import cn.callerio.news.model.mytab.UserCenterDataInfo;
import cn.callerio.news.model.mytab.UserCenterItemInfo;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.service.nav.NavHelper;
import cn.callerio.news.service.nav.NavInfo;
import cn.callerio.news.service.point.sensors.SensorsUtils;
import cn.callerio.news.service.webview.WebViewFragment;
import cn.callerio.news.third.ad.common.AdPosition;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.homearticle.HomeBaseFragment;
import cn.callerio.news.ui.homearticle.dialog.HomePromptDialog;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.ui.usercenter.activity.UserInfoActivity;
import cn.callerio.news.ui.usercenter.fragment.SettingFragment;
import cn.callerio.news.ui.usercenternew.help.UserCenterNewHelper;
import cn.callerio.news.ui.wifi.utils.Constants;
import cn.callerio.news.ui.wifi.utils.EventConstants;
import cn.callerio.news.ui.wifi.utils.EventMessage;
import cn.callerio.news.utils.GrantManger;
import cn.callerio.news.utils.ImageLoaderHelper;
import cn.callerio.news.utils.ListUtils;
import cn.callerio.news.utils.NClick;
import cn.callerio.news.utils.SP2Util;
import cn.callerio.news.view.MeToolView;
import cn.callerio.news.view.home.HomeHelper;

import com.component.common.base.BaseApplication;
import com.component.common.utils.DeviceScreenUtils;
import com.component.common.utils.Logcat;
import com.xianwan.sdklibrary.utils.SPUtils;
import com.xianwan.sdklibrary.utils.StatusBarUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import com.blankj.utilcode.util.TimeUtils;

public class UserCenterNewFragmentV2 extends HomeBaseFragment {
    public static final String TAG = UserCenterNewFragmentV2.class.getSimpleName();


    @BindView(R.id.iv_avatar)
    public ImageView mIvAvatar;
    @BindView(R.id.tv_bind_wechat)
    public TextView mTvBindWechat;
    @BindView(R.id.tv_nickname)
    public TextView mTvNickname;
    @BindView(R.id.iv_sign)
    public View mIvSign;
    @BindView(R.id.tv_balance)
    public TextView mTvBalance;
    @BindView(R.id.layout_me_scroll_content)
    public View mContent;
    @BindView(R.id.tv_garbage_amount)
    public TextView mTvGarbageAmount;
    @BindView(R.id.tv_garbage_unit)
    public TextView mTvGarbageUnit;

    @BindView(R.id.layout_garbage_clear)
    public View mLayoutGarbageClear;
    @BindView(R.id.layout_tool_virus_kill)
    public MeToolView mToolVirusKill;
    @BindView(R.id.layout_tool_wx_clear)
    public MeToolView mToolWxClear;
    @BindView(R.id.layout_tool_phone_accelerate)
    public MeToolView mToolPhoneAccelerate;
    @BindView(R.id.layout_tool_cpu_cool)
    public MeToolView mToolCpuCool;
    @BindView(R.id.layout_tool_wifi_optimize)
    public MeToolView mToolWifiOptimize;

    @BindView(R.id.llayout_action)
    public ViewGroup actionContainer;
    @BindView(R.id.llayout_bottom_action)
    public ViewGroup bottomActionContainer;
    @BindView(R.id.btn_with_draw)
    public View btnWithDraw;
    @BindView(R.id.btn_kefu)
    public View btnKefu;
    @BindView(R.id.ad_container_1)
    public ViewGroup adContainer1;


    /**
     * Latest tab payload from getMyTabData. It is null until the first response, so every reader
     * checks for null before use. It is volatile because it is written from the subscribe callback
     * and read by click handlers and updateView.
     */
    public volatile UserCenterDataInfo myTabData;
    public static boolean isShowedTodaySign;

    public boolean isScanEnd = false;
    public boolean mHasCleared;
    /**
     * Static, so the WeChat junk size survives fragment recreation and is shared by every
     * instance. Events overwrite it with a non-negative size or reduce it by an amount cleaned.
     */
    public static long mWxTotalSize = 0;

    /**
     * Formats the current time with the "yyyy-MM-dd" pattern, giving a day-granular key.
     */
    private String getCurrentDayTime() {
        return TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    /**
     * Reads the string from the application context rather than the fragment, so it still works
     * when the fragment is detached.
     */
    private String getResourcesMsg(int resId) {
        return BaseApplication.getAppContext().getResources().getString(resId);
    }

    @Override
    public int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    public boolean isInitStatusBar() {
        return true;
    }

    @Override
    public boolean isFitSystemWindows() {
        return false;
    }

    @Override
    public boolean isHomeFragment() {
        return true;
    }

    /**
     * Ignores the caller's isVideo flag and always passes false to the base implementation.
     */
    @Override
    public void checkLoginDialogGoTaskCenter(Runnable runnable, boolean isVideo) {
        super.checkLoginDialogGoTaskCenter(runnable, false);
    }

    /**
     * Sets up layout-only state once per view. In no-task-reward mode the withdraw button is
     * hidden and the support button shown. The bottom bar is made visible in either mode, and the
     * garbage-clear card is hidden.
     */
    private void initView() {
        if (AppConfigHelper.isNoTaskReward()) {
            bottomActionContainer.setVisibility(View.VISIBLE);
            btnWithDraw.setVisibility(View.GONE);
            btnKefu.setVisibility(View.VISIBLE);
        }
        bottomActionContainer.setVisibility(View.VISIBLE);
        mLayoutGarbageClear.setVisibility(View.GONE);
        // The screen draws under the status bar (isFitSystemWindows returns false), so the scroll
        // content is pushed down by the status-bar height. This only works when the parent
        // supplies margin-capable layout params.
        ViewGroup.LayoutParams layoutParams = mContent.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = StatusBarUtil.getStatusBarHeight(BaseApplication.getAppContext());
            mContent.setLayoutParams(layoutParams);
        }
        // Both the garbage amount and its unit use the same bundled DIN font asset so the digits
        // and the unit match.
        mTvGarbageAmount.setTypeface(Typeface.createFromAsset(BaseApplication.getAppContext().getAssets(), "fonts/DIN-Medium.otf"));
        mTvGarbageUnit.setTypeface(Typeface.createFromAsset(BaseApplication.getAppContext().getAssets(), "fonts/DIN-Medium.otf"));
    }

    /**
     * Requests tab data on the IO scheduler and handles the result on the main thread. It stores
     * the result, caches the unread message and notice counts under SP2Util keys, then redraws.
     * Errors are only printed, leaving the previous myTabData in place. The Disposable goes into
     * the inherited composite so it can be disposed together with the fragment's other
     * subscriptions.
     */
    private void httpGetUserData() {
        Disposable rxTask = ApiService.Companion.getInstance()
                .getMyTabData()
                .compose(RxSchedulers.io_main())
                .subscribe(model -> {
                    myTabData = model.items;
                    SP2Util.putInt("unread_msg_message", myTabData.getUnread_message());
                    SP2Util.putInt("unread_msg_notice", myTabData.getUnread_notice());
                    updateView();
                }, Throwable::printStackTrace);
        mCompositeDisposable.add(rxTask);
    }

    /**
     * Hands two callbacks to the helper. The first only posts an empty task to the UI thread. The
     * second opens the type-2 prompt dialog through showPromptDialog.
     */
    private void httpGetConfig() {
        UserCenterNewHelper.httpGetMineData(() -> runOnUiThread(() -> {
        }), () -> {
            showPromptDialog();
        });
    }

    public static UserCenterNewFragmentV2 newInstance() {
        return new UserCenterNewFragmentV2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_usercenter_new_v2, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        updateView();
        // Registers the battery receiver against the activity. onDestroy unregisters it from the
        // same activity, so both calls must use the same receiver instance.
        getActivity().registerReceiver(mBatteryBroadcastReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        initWxClean(false);
    }

    @Override
    public String getFragmentName() {
        return DeviceScreenUtils.getStr(R.string.main_tab_mine);
    }

    @OnClick({
            R.id.layout_login, R.id.iv_avatar, R.id.tv_nickname, R.id.tv_bind_wechat,
            R.id.iv_sign,
            R.id.iv_setting,
            R.id.tv_balance,
            R.id.tv_msg_notify,
            R.id.tv_collect,
            R.id.tv_read_history,
            R.id.layout_garbage_clear,
            R.id.layout_tool_virus_kill,
            R.id.layout_tool_wx_clear,
            R.id.layout_tool_phone_accelerate,
            R.id.layout_tool_cpu_cool,
            R.id.layout_tool_wifi_optimize,
            R.id.layout_tool_more,
            R.id.rl_setting,
            R.id.rl_setting_item_aboutus,
            R.id.tv_user_protocol,
            R.id.tv_yinse,
            R.id.btn_kefu})
    public void click(View v) {
        int id = v.getId();
        // The avatar, nickname, bind-WeChat label and login area share one path. A user bound to
        // the app opens the profile screen, and anyone else is sent to the WeChat login page.
        if (id == R.id.iv_avatar || id == R.id.tv_nickname || id == R.id.tv_bind_wechat || id == R.id.layout_login) {
            SensorsUtils.trackElementClickEvent("my_page", "my_photo_icon", "头像");
            if (ZqModel.getLoginModel().isBindApp()) {
                startActivity(new Intent(mAct, UserInfoActivity.class));
            } else {
                ZqModel.getLoginModel().toWxLoginPage(mAct);
            }
        } else if (id == R.id.iv_sign) {
            // The sign-in entry needs fetched data with sign_info present; before the first
            // response the tap does nothing.
            if (myTabData != null && myTabData.getSign_info() != null) {
                NavHelper.nav(mAct, myTabData.getSign_info());
            }
        } else if (id == R.id.iv_setting) {
            SensorsUtils.trackElementClickEvent("my_page", "my_setting_icon", "系统设置");
            MoreActivity.toActivity(mAct, SettingFragment.class, null);
        } else if (id == R.id.tv_balance) {
            // The balance link opens only when the server supplied a non-empty income URL.
            if (myTabData != null && !TextUtils.isEmpty(myTabData.getIncome_url())) {
                MyFragment.toWeb(getActivity(), "", myTabData.getIncome_url());
            }
        } else if (id == R.id.tv_msg_notify) {
            // Message center, collection and reading history are wrapped in the login check, so
            // the navigation runnable runs only after that check passes.
            checkLoginDialogGoTaskCenter(() -> NavHelper.nav(mAct, new NavInfo("message_center")), false);
        } else if (id == R.id.tv_collect) {
            checkLoginDialogGoTaskCenter(() -> NavHelper.nav(mAct, new NavInfo("collect")), false);
        } else if (id == R.id.tv_read_history) {
            checkLoginDialogGoTaskCenter(() -> NavHelper.nav(mAct, new NavInfo("lately_read")), false);
        } else if (id == R.id.layout_garbage_clear) {
            // Each tool entry first drops rapid repeat taps through NClick.isFastClick. Garbage
            // and WeChat cleaning also need GrantManger's permission state. Without it, the tapped
            // view is handed to clickViewByGrant and navigation stops.
            if (NClick.isFastClick()) {
                return;
            }
            if (!GrantManger.getInstance().isGrant(getActivity())) {
                GrantManger.getInstance().clickViewByGrant(getActivity(), v);
                return;
            }
            NavHelper.nav(mAct, new NavInfo("to_clear_cache"));
        } else if (id == R.id.layout_tool_virus_kill) {

            if (NClick.isFastClick()) {
                return;
            }
            NavHelper.nav(mAct, new NavInfo("to_virus_scan"));
        } else if (id == R.id.layout_tool_wx_clear) {

            if (NClick.isFastClick()) {
                return;
            }
            if (!GrantManger.getInstance().isGrant(getActivity())) {
                GrantManger.getInstance().clickViewByGrant(getActivity(), v);
                return;
            }
            NavHelper.nav(mAct, new NavInfo("to_wx_bargae_clean"));
        } else if (id == R.id.layout_tool_phone_accelerate) {

            if (NClick.isFastClick()) {
                return;
            }
            NavHelper.nav(mAct, new NavInfo("to_memory_speed"));
        } else if (id == R.id.layout_tool_cpu_cool) {

            if (NClick.isFastClick()) {
                return;
            }
            NavHelper.nav(mAct, new NavInfo("to_cpu_cooling"));
        } else if (id == R.id.layout_tool_wifi_optimize) {

            if (NClick.isFastClick()) {
                return;
            }
            NavHelper.nav(getContext(), new NavInfo("to_wifi_optimize"));
        } else if (id == R.id.layout_tool_more) {

            // The "more" entry only performs the repeat-tap check and has no other action.
            if (NClick.isFastClick()) {
                return;
            }
        } else if (id == R.id.rl_setting) {
            MoreActivity.toActivity(mAct, SettingFragment.class, null);
        } else if (id == R.id.rl_setting_item_aboutus) {
            // The about-us page opens in WebViewFragment with its title and the about_us URL from
            // the cached app config, passed in a bundle.
            Bundle bundle = new Bundle();
            bundle.putString(AppCons.WEBVIEW_TITLE, DeviceScreenUtils.getStr(R.string.wx_setting_aboutus));
            bundle.putString("url", AppConfigHelper.getConfig().getH5_url().getAbout_us());
            MoreActivity.toActivity(getActivity(), WebViewFragment.class, bundle);
        } else if (id == R.id.tv_user_protocol) {
            MyFragment.toWeb(getActivity(), AppConfigHelper.getConfig().getH5_url().getUserProtocol());
        } else if (id == R.id.tv_yinse) {
            MyFragment.toWeb(getActivity(), AppConfigHelper.getConfig().getH5_url().getYhxy());
        } else if (id == R.id.btn_kefu) {
            // Support is opened through an item-info object whose fourth field is the
            // "reward_feedback" action key, so it takes the same route as a list item.
            NavHelper.nav(getActivity(), new UserCenterItemInfo("我的客服", "my_service_page_icon", "reward_feedback", "0", "0", ""));
        }
    }

    /**
     * 弹更多提示
     */
    private void showMoreDialog() {
        // Returns early when detached. Otherwise the prompt is shown only when the user is logged
        // in and NClick.isFastClick() returns true.
        if (getActivity() == null) {
            return;
        }
        if (MyApp.isLogin() && NClick.isFastClick()) {
            showPromptDialog();
        }
    }

    private void showPromptDialog() {
        HomePromptDialog.createDialog(mAct, 2).handleRequest(null);
    }

    /**
     * Loads only the first position of the ad_user_center_bottom list into adContainer1. An empty
     * or absent list leaves the container untouched.
     */
    private void updateAdView() {
        if (!ListUtils.isEmpty(AppConfigHelper.geAdConfig().getConfig().ad_user_center_bottom)) {
            ArrayList<AdPosition> ad_user_center_index = AppConfigHelper.geAdConfig().getConfig().ad_user_center_bottom;
            PageInsertMaterialHelper.INSTANCE.loadAndShowMaterial(getActivity(), adContainer1, ad_user_center_index.get(0), false);
        }
    }

    /**
     * Rebuilds the header from login state and myTabData. An unbound user gets the default avatar,
     * the "请设置昵称" placeholder and a visible bind-WeChat label. The sign-in icon shows only for a
     * bound user whose fetched data reports no sign-in today.
     */
    private void updateView() {
        boolean isBindWx = ZqModel.getLoginModel().isBindApp();
        ImageLoaderHelper.get().loadCircle(mIvAvatar,
                isBindWx ? MyApp.getUser().avatar : "", R.drawable.ic_avatar, false);
        mTvNickname.setText(isBindWx && !TextUtils.isEmpty(MyApp.getUser().nickname) ? MyApp.getUser().nickname : "请设置昵称");
        mTvBindWechat.setVisibility(isBindWx ? View.GONE : View.VISIBLE);
        mIvSign.setVisibility(isBindWx && myTabData != null && !myTabData.hasTodaySign() ? View.VISIBLE : View.GONE);
        // In no-task-reward mode the sign-in icon is forced hidden after the rule above. The
        // action container ends up hidden in every mode.
        if (AppConfigHelper.isNoTaskReward()) {
            actionContainer.setVisibility(View.GONE);
            mIvSign.setVisibility(View.GONE);
        }
        actionContainer.setVisibility(View.GONE);
        // Money falls back to "0" when data is missing or empty. For example, money "12.5" gives
        // "余额¥12.5", and null data gives "余额¥0".
        mTvBalance.setText(String.format("余额¥%s", myTabData != null && !TextUtils.isEmpty(myTabData.getMoney()) ? myTabData.getMoney() : "0"));
        updateToolView();
    }

    /**
     * Shared by updateView and the cleaning events. It logs the current WeChat junk size and then
     * runs initStatus.
     */
    private void updateToolView() {
        updateWxCleanDesc();
        initStatus();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Keeps isShow in step with tab visibility before the debug early return, so the flag is
        // updated in every build.
        isShow = !hidden;
        if (MyApp.isDebug() || SPKey.isDebugUrl()) {
            return;
        }
        // A hidden tab re-allows screenshots and a shown tab blocks them; debug builds and debug
        // URLs skip both.
        if (hidden) {
            enableScreenShot();
        } else {
            disableScreenShot();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitUserDataEventEvent(InitUserDataEvent event) {
        Logcat.t("kw").d("onInitUserDataEventEvent -->");
        // Only refreshes when logged in, so a data-init event during a logged-out state leaves the
        // header unchanged.
        if (MyApp.isLogin()) {
            updateView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Redraws immediately from local login state, then onVisible refetches config and tab data
        // for the new account.
        updateView();
        onVisible();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent event) {
        // Resets the stored new-hand dialog flag to the literal string "null" before redrawing as
        // logged out.
        SPUtils.getInstance().saveString("is_today_show_new_hand_dialog", "null");
        updateView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Each time the tab becomes visible, it fires both network requests and redraws at once from
     * whatever data is cached. Each response redraws again when it arrives.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        httpGetConfig();
        httpGetUserData();
        updateView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MyApp.isDebug() || SPKey.isDebugUrl()) {
            return;
        }
        // Blocking applies only when the fragment is currently visible, so a resumed but hidden
        // tab keeps screenshots allowed.
        if (isVisible()) {
            disableScreenShot();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (MyApp.isDebug() || SPKey.isDebugUrl()) {
            return;
        }
        // Screenshots are re-allowed whenever the fragment pauses, undoing the block set in
        // onResume or onHiddenChanged.
        enableScreenShot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips unregistering when already detached from the activity.
        if (getActivity() != null) {
            getActivity().unregisterReceiver(mBatteryBroadcastReceiver);
        }
    }

    @Override
    public void onTabClick(int clickPosition, int prePosition, boolean isSameTab) {
        // Loads the ad only when the user switches to the mine tab from a different tab, not on a
        // repeat tap of the same tab.
        if (clickPosition != prePosition && clickPosition == HomeActivity.TAB_IDS[HomeHelper.mine_tab_position]) {
            updateAdView();
        }
    }

    /**
     * Sticky subscription: when the subscriber registers, the last posted sticky EventMessage is
     * delivered, so a RAM refresh posted earlier still updates the tools.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveStickyEvent(EventMessage eventMessage) {
        if (eventMessage.getCode() == EventConstants.EVENT_RAM_REFRESH) {
            updateToolView();
        }
    }

    public long lastCupTime = 0;

    public boolean isShow = true;


    /**
     * Registered for ACTION_BATTERY_CHANGED in onViewCreated; because that broadcast is sticky,
     * the current battery state is delivered right after registration.
     */
    public final BroadcastReceiver mBatteryBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    private void initStatus() {
    }

    private void initWxClean(boolean isRefresh) {
    }

    private void updateWxCleanDesc() {
        Log.d(TAG, "updateWxCleanDesc mWxTotalSize = " + mWxTotalSize);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage eventMessage) {
        try {
            switch (eventMessage.getCode()) {
                // WeChat clean progress carries a boxed Long size. A negative value leaves the
                // stored total unchanged, and a payload of another type throws on the cast and is
                // only printed.
                case EventConstants.EVENT_WE_CHAT_CLEAN:
                    initWxClean(true);
                    try {
                        long writeFileSize = (long) eventMessage.getData();
                        if (writeFileSize >= 0) {
                            mWxTotalSize = writeFileSize;
                        }
                        updateWxCleanDesc();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case Constants.EVENT_CODE_CLEAN_SUCCESS:
                    try {
                        // Success payloads are JSON objects with "title" and "dealAmount". For
                        // example, a "微信清理" event with dealAmount 200 and a stored total of 500
                        // leaves 300. A "垃圾清理" event only sets mHasCleared. A missing key throws
                        // JSONException and skips the redraw.
                        JSONObject jsonObject = (JSONObject) eventMessage.getData();
                        String title = jsonObject.getString("title");
                        long dealAmount = jsonObject.getLong("dealAmount");
                        if (TextUtils.equals(title, "垃圾清理")) {
                            mHasCleared = true;
                        } else if (TextUtils.equals(title, "微信清理")) {
                            mWxTotalSize = mWxTotalSize - dealAmount;
                        }
                        updateToolView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
