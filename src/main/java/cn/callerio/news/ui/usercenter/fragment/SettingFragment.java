/*
 * Builds the settings screen: the user's avatar, nickname and ID, push and recommendation switches
 * kept in preferences, and rows that open help, reading history, support, app rating, account
 * removal, about, font size, the cellular-data choice, cache clearing, update checks and logout.
 * onCreateView inflates and binds the views, and onViewCreated wires most row clicks and fills in
 * the user info. onActivityCreated then reads the showInHomeTab argument, sets the version text,
 * title bar, switches and the hidden debug entry, so click handlers that read showInHomeTab see
 * the argument's value. Resume, pause and hide callbacks turn screenshot blocking on and off, and
 * EventBus subscribers refresh the user header when user data is reloaded.
 */
package cn.callerio.news.ui.usercenter.fragment;

import io.reactivex.disposables.Disposable;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.base.MyFragment;
import cn.callerio.news.config.AppCons;
import cn.callerio.news.config.SPKey;
import cn.callerio.news.helper.FontHelper;
import cn.callerio.news.model.login.AbLoginCallBack;
import cn.callerio.news.listener.OnDelayedClickListener;
import cn.callerio.news.model.Version;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.model.event.InitUserDataEvent;
import cn.callerio.news.model.event.LoginOutEvent;
import cn.callerio.news.model.event.RefreshNoTaskStatusEvent;
import cn.callerio.news.model.mytab.UserCenterItemInfo;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.push.YouthPushManager;
import cn.callerio.news.service.nav.NavHelper;
import cn.callerio.news.service.point.sensors.SensorsUtils;
import cn.callerio.news.service.webview.WebViewFragment;
import cn.callerio.news.ui.debug.DebugFragment;
import cn.callerio.news.ui.homearticle.HomeBaseFragment;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.ui.usercenter.activity.UserInfoActivity;
import cn.callerio.news.utils.ImageLoaderHelper;
import cn.callerio.news.utils.NClick;
import cn.callerio.news.utils.PackageUtils;
import cn.callerio.news.utils.PromptUtils;
import cn.callerio.news.utils.SP2Util;
import cn.callerio.news.utils.ServerUtils;
import cn.callerio.news.utils.WebViewUtils;
import cn.callerio.news.view.DivideRelativeLayout;
import cn.callerio.news.view.SwitchView;
import cn.callerio.news.view.TitleBar;
import cn.callerio.news.view.dialog.SnackBar;
import cn.callerio.news.view.dialog.UpdateDialog;

import com.component.common.base.BaseApplication;
import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.component.common.utils.DeviceScreenUtils;
import com.component.common.utils.Logcat;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.xianwan.sdklibrary.utils.StatusBarUtil;

import java.text.MessageFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingFragment extends HomeBaseFragment {
    /**
     * Argument key under which newInstance stores the home-tab flag; onActivityCreated reads it
     * back with a default of false.
     */
    public static final String showInHomeTabKey = "showInHomeTab";
    /**
     * 头像
     */
    @BindView(R.id.ci_cover)
    public ImageView ciCover;
    /**
     * 昵称
     */
    @BindView(R.id.tv_name)
    public TextView tvName;
    /**
     * 个人信息布局
     */
    @BindView(R.id.rl_user_info)
    public DivideRelativeLayout rlUserInfo;
    /**
     * ID
     */
    @BindView(R.id.tv_name_info)
    public TextView tvNameInfo;


    /**
     * 推送开关
     */
    @BindView(R.id.iv_push_message)
    public SwitchView ivPushMessage;
    /**
     * 推荐开关
     */
    @BindView(R.id.sv_recommend)
    public SwitchView svRecommend;

    /**
     * Hidden when the screen sits inside the home tabs, shown with a back button otherwise.
     */
    @BindView(R.id.titlebar_container)
    public TitleBar titlebarContainer;

    /**
     * app版本号
     */
    @BindView(R.id.tt_version)
    public TextView ttVersion;


    /**
     * 版本号点击区域
     */
    @BindView(R.id.tt_version_ll)
    public View tt_version_ll;

    /**
     * 版本更新时间
     */
    @BindView(R.id.app_build_time)
    public TextView appBuildTime;

    /**
     * 字体大小
     */
    @BindView(R.id.tv_setting_font)
    public TextView tvSettingFont;

    /**
     * 非wifi网络流量
     */
    @BindView(R.id.tv_setting_not_wifi)
    public TextView tvSettingNotWifi;

    /**
     * 版本号
     */
    @BindView(R.id.tv_setting_version)
    public TextView tvSettingVersion;

    /**
     * 隐私政策
     */
    @BindView(R.id.tv_yinse)
    public View tvYinsi;
    /**
     * 用户协议
     */
    @BindView(R.id.tv_user_protocol)
    public View tvUserProtocol;

    /**
     * Only checked for null in onRefreshNoTaskStatusEvent before the refresh hook runs.
     */
    @BindView(R.id.rl_keeplive_dialog_recommend)
    public View aliveSetting;


    /**
     * 是否在tab中显示
     */
    public boolean showInHomeTab;
    /**
     * 调试界面
     */
    public NClick mClick;

    /**
     * Root container: it receives the status-bar top padding and is also the target view id for
     * the crouton messages after cache clearing and failed update checks.
     */
    @BindView(R.id.ll_container)
    public LinearLayout llContainer;



    /**
     * Preference 533 defaults to true, so a fresh install shows recommendations on. The listener
     * is attached only after the initial setChecked, so setting the start state never writes the
     * preference back.
     */
    private void setSwitchRecommend() {
        boolean isCance = PrefernceUtils.getBoolean(533, true);
        svRecommend.setChecked(isCance,false);
        svRecommend.setOnCheckedChangeListener((view, isChecked) ->
                PrefernceUtils.setBoolean(533, isChecked));
    }

    /**
     * 获取实例
     */
    public static SettingFragment newInstance(boolean showInHomeTab) {
        // The flag goes into the arguments bundle rather than a field, because Android keeps
        // fragment arguments when it recreates the fragment.
        SettingFragment f = new SettingFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(showInHomeTabKey, showInHomeTab);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public String getFragmentName() {
        return "设置";
    }

    @Override
    public String getSensorsPageName() {
        // Matches the page name passed to every trackElementClickEvent call in this class.
        return "my_setting_list_page";
    }

    @Override
    public String getSensorsPageTitle() {
        return "设置中心页";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View inflate = inflater.inflate(R.layout.fragment_setting, container, false);
        // Fills every @BindView field; the fields stay null until this runs, so onViewCreated and
        // onActivityCreated depend on it.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public boolean isHomeFragment() {
        // Returns false until onActivityCreated has read the argument.
        return showInHomeTab;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pads by the status-bar height only in no-task-reward mode. For example, a 24 px bar
        // gives 24 px of top padding there and 0 otherwise.
        int top= AppConfigHelper.isNoTaskReward()? StatusBarUtil.getStatusBarHeight(BaseApplication.getAppContext()):0;
        llContainer.setPadding(0,top,0,0);
        view.findViewById(R.id.tv_user_common_problem).setOnClickListener(v -> {
            SensorsUtils.trackElementClickEvent("my_setting_list_page",
                    "my_setting_common_question","常见问题");
            // The help URL comes from the remote config; NavHelper picks the destination from the
            // item's fields.
            UserCenterItemInfo userCenterItemInfo =
                    new UserCenterItemInfo("常见问题", "my_common_question_icon", "message_center"
                            , "1", "0", AppConfigHelper.getConfig().getH5_url().getHelp());
            NavHelper.nav(getActivity(), userCenterItemInfo);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        view.findViewById(R.id.tv_user_read_history).setOnClickListener(v -> {
            SensorsUtils.trackElementClickEvent("my_setting_list_page",
                    "my_setting_read_history","阅读历史");
            // Built with an empty URL, unlike the help item, so the navigation type fields decide
            // the target.
            UserCenterItemInfo userCenterItemInfo =
                    new UserCenterItemInfo("阅读历史", "my_history_view_icon", "lately_read"
                            , "0", "1", "");
            NavHelper.nav(getActivity(), userCenterItemInfo);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        view.findViewById(R.id.tv_user_contact_service).setOnClickListener(v -> {
            SensorsUtils.trackElementClickEvent("my_setting_list_page",
                    "my_setting_contact_service","联系客服");
            // Also built with an empty URL and routed by NavHelper like the other rows.
            UserCenterItemInfo userCenterItemInfo =
                    new UserCenterItemInfo("联系客服", "my_service_page_icon", "reward_feedback"
                            , "0", "0", "");
            NavHelper.nav(getActivity(), userCenterItemInfo);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Forces the history row visible whatever the layout default is.
        view.findViewById(R.id.tv_user_read_history).setVisibility(View.VISIBLE);

        //消息推送开关
        view.findViewById(R.id.rl_message_push).setOnClickListener(v -> {
            ivPushMessage.toggle();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.rl_message_push).setOnClickListener(v -> {
            ivPushMessage.toggle();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        TextView tvRate = view.findViewById(R.id.tv_rate);

        // MessageFormat puts the app name in place of {0}; the same string is rebuilt as the
        // analytics label on click.
        tvRate.setText(MessageFormat.format("给{0}评分", DeviceScreenUtils.getStr(R.string.app_name)));
        tvRate.setOnClickListener(v -> {
            SensorsUtils.trackElementClickEvent("my_setting_list_page",
                    "my_setting_zqkd_score_tab", MessageFormat.format("给{0}评分", DeviceScreenUtils.getStr(R.string.app_name)));

            PackageUtils.customInstallFromMarket(getActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        view.findViewById(R.id.tv_remove_user).setOnClickListener(v -> {
            SensorsUtils.trackElementClickEvent("my_setting_list_page",
                    "my_setting_account_remove_tab", "账号注销");
            // Opens the account-removal page from the config's H5 URLs in the in-app web view,
            // with an empty title.
            MoreActivity.toInnerWebView(getActivity(),   "", AppConfigHelper.getConfig().getH5_url().getLogout());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        view.findViewById(R.id.rl_setting_item_aboutus).setOnClickListener(v -> {
            SensorsUtils.trackElementClickEvent("my_setting_list_page",
                    "my_setting_about_us_tab", "关于我们");
            // WebViewFragment receives its title under AppCons.WEBVIEW_TITLE and its page under
            // the "url" key.
            Bundle bundle = new Bundle();
            bundle.putString(AppCons.WEBVIEW_TITLE, DeviceScreenUtils.getStr(R.string.wx_setting_aboutus));
            bundle.putString("url", AppConfigHelper.getConfig().getH5_url().getAbout_us());
            MoreActivity.toActivity(getActivity(),
                    WebViewFragment.class, bundle);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        view.findViewById(R.id.rl_setting_font).setOnClickListener(v -> {
            SensorsUtils.trackElementClickEvent("my_setting_list_page",
                    "my_setting_font_tab", "字体大小");
            MoreActivity.toActivity(getActivity(), SettingFontFragment.class, null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        view.findViewById(R.id.rl_setting_not_wifi).setOnClickListener(v -> {
            SensorsUtils.trackElementClickEvent("my_setting_list_page",
                    "my_setting_wifi_tab", "非wifi网络流量");
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("非WIFI网络流量");

            // The preference 132 value is used as the pre-checked index of this array and defaults
            // to 1, the second entry.
            final String[] states = DeviceScreenUtils.getStringArray(R.array.setting_not_wifi);
            int states_id = PrefernceUtils.getInt(132, 1);
            // Picking an item updates the label and stores its index, so the dialog pre-checks it
            // next time. For example, choosing the first entry stores 0.
            builder.setSingleChoiceItems(states, states_id, (dialog, which) -> {
                tvSettingNotWifi.setText(states[which]);
                PrefernceUtils.setInt(132, which);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            });

            builder.show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        view.findViewById(R.id.rl_setting_checknew).setOnClickListener(v -> {
            SensorsUtils.trackElementClickEvent("my_setting_list_page",
                    "my_setting_update_tab", "检查更新");
            // loadUpgradeInfo only logs what Bugly has cached; checkUpdate then chooses between
            // Bugly and the app's own update API.
            loadUpgradeInfo();
            checkUpdate();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.tv_clear_cache).setOnClickListener(v -> {
            SensorsUtils.trackElementClickEvent("my_setting_list_page",
                    "my_setting_clear_cache_tab", "清空缓存");
            SnackBar snackBar = new SnackBar(getActivity(), DeviceScreenUtils.getStr(R.string.clear_cache_info),
                    DeviceScreenUtils.getStr(R.string.ok), (okButton) -> {
                // The web view cleanup is wrapped so that an exception there still lets the
                // server-side cache clear and its finish message run.
                try {
                    WebViewUtils.destroyWebViewClear(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The callback shows the "cache cleared" crouton inside ll_container once
                // clearCache reports completion.
                ServerUtils.clearCache(false, () -> PromptUtils.CroutonText(getActivity(), DeviceScreenUtils.getStr(R.string.cache_clear_finish), R.id.ll_container));
                SensorsDataAutoTrackHelper.trackViewOnClick(okButton);
            });
            snackBar.show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        TextView tvLoginOut = view.findViewById(R.id.tv_login_out);
        tvLoginOut.setOnClickListener(v -> {
            // After logout a standalone settings page closes; inside the home tab it stays and
            // redraws as logged out, with the logout button hidden.
            ZqModel.getLoginModel().logout();
            if (!showInHomeTab) {
                finish();
            } else {
                initUserinfo(tvLoginOut);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        rlUserInfo.setOnClickListener(v -> {
            // A bound user opens the profile screen; anyone else is sent to the WeChat login page
            // with a callback that does nothing on success.
            if (ZqModel.getLoginModel().isBindApp()) {
                SensorsUtils.trackElementClickEvent("my_setting_list_page",
                        "my_setting_photo", "头像");
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
            } else {
                ZqModel.getLoginModel().toWxLoginPage(mAct, new AbLoginCallBack() {

                    @Override
                    public void onSuccess() {
                    }
                });
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Fills the header once at creation; later changes arrive through logout clicks and
        // onInitUserDataEvent.
        initUserinfo(tvLoginOut);
    }

    private void resetAliveSetting() {

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reset before the try so that missing arguments, which make getArguments() return null
        // and throw, leave the flag false.
        showInHomeTab = false;
        try {
            showInHomeTab = getArguments().getBoolean(showInHomeTabKey, false);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Prefixes "v" and appends a space. For example, version 1.2.3 is shown as "v1.2.3 ".
        ttVersion.setText(String.format("v%s ", PackageUtils.getAppVersoin()));
        appBuildTime.setText(PackageUtils.getInnerVersion());

        if (SPKey.isDebugUrl()) {
            tt_version_ll.setOnClickListener(new OnDelayedClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    MoreActivity.toActivity(getActivity(), DebugFragment.class, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }));
        }

        // Both the version label and its surrounding area go through toDebugFragment.
        ttVersion.setOnClickListener(v -> {
            toDebugFragment();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tt_version_ll.setOnClickListener(v -> {
            toDebugFragment();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tvYinsi.setOnClickListener(v -> {
            SensorsUtils.trackElementClickEvent("my_setting_list_page",
                    "my_setting_privacy_tab", "隐私政策");
            MyFragment.toWeb(getActivity(), AppConfigHelper.getConfig().getH5_url().getYhxy());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tvUserProtocol.setOnClickListener(v -> {
            SensorsUtils.trackElementClickEvent("my_setting_list_page",
                    "my_setting_agreement_tab", "用户协议");
            MyFragment.toWeb(getActivity(), AppConfigHelper.getConfig().getH5_url().getUserProtocol());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        /**
         * 页面title 显示
         */
        titlebarContainer.setVisibility(showInHomeTab ? View.GONE : View.VISIBLE);
        titlebarContainer.setBackListener((v -> {
            mAct.finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }));
        titlebarContainer.setTitle(R.string.setting_center);
        tvSettingVersion.setText(PackageUtils.getAppVersoin());

        // Both switches are set up here, after binding, from their stored preferences.
        setPushStatus();
        setSwitchRecommend();

        mClick = new NClick(5, 1000L) {
            @Override
            public void toDo(Object[] objects) {
                MoreActivity.toActivity(getActivity(), DebugFragment.class, null);
            }
        };
    }

    /**
     * Debug builds or a debug URL open the debug screen on the first tap. Otherwise each tap goes
     * to mClick, which is null-checked because it is created only at the end of onActivityCreated.
     */
    private void toDebugFragment() {
        if (MyApp.isDebug() || SPKey.isDebugUrl()) {
            MoreActivity.toActivity(getActivity(), DebugFragment.class, null);
        } else {
            if (mClick != null) {
                mClick.nClick();
            }
        }
    }

    /**
     * The ID line is shown in both states. Only bound users get their avatar, nickname and logout
     * button; others see "请登录", the default cover and no logout.
     */
    private void initUserinfo(TextView tvLoginOut) {
        tvNameInfo.setText("ID:" + MyApp.getUser().getUserId());
        tvNameInfo.setVisibility(View.VISIBLE);
        if (ZqModel.getLoginModel().isBindApp()) {
            rlUserInfo.setVisibility(View.VISIBLE);
            ImageLoaderHelper.get().loadCircle(ciCover, MyApp.getUser().avatar);
            tvName.setText(MyApp.getUser().nickname);
            tvLoginOut.setVisibility(View.VISIBLE);
        } else {
            tvName.setText("请登录");
            rlUserInfo.setVisibility(View.VISIBLE);
            ciCover.setImageResource(R.drawable.default_user_cover_filter);
            tvLoginOut.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent outEvent) {
    }


    @Override
    public void onResume() {
        super.onResume();

        // Blocks screenshots only while the fragment is actually visible on resume.
        if (isVisible()) {
            disableScreenShot();
        }

        resetAliveSetting();

        // The stored font index selects the matching label, so it must stay within the
        // font_size_option array's bounds.
        int index = FontHelper.getInstance().getFontSizeIndex();
        String[] items = DeviceScreenUtils.getStringArray(R.array.font_size_option);
        tvSettingFont.setText(items[index]);
    }

    @Override
    public void onPause() {
        super.onPause();

        //不是测试包，并且后台没有开启显示本地调试ip设置
        if (!MyApp.isDebug() && !SPKey.isDebugUrl()) {
            enableScreenShot();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        //不是测试包，并且后台没有开启显示本地调试ip设置
        if (!MyApp.isDebug() && !SPKey.isDebugUrl()) {
            // Hiding allows screenshots again and showing blocks them, the same pairing used by
            // onPause and onResume.
            if (hidden) {
                enableScreenShot();
            } else {
                disableScreenShot();
            }
        }
    }

    /**
     * 配置push
     */
    private void setPushStatus() {
        // Preference key 1 holds the push choice and defaults to on. The switch is reset when it
        // disagrees with the stored value or when the push manager reports push stopped.
        boolean pushOpen = PrefernceUtils.getBoolean(1, true);
        if ((pushOpen != ivPushMessage.isChecked()) || YouthPushManager.getInstance().isPushStopped()) {
            ivPushMessage.setChecked(pushOpen, false);
        }
        // Attached after the initial setChecked, so only user changes stop or resume push and save
        // the new value.
        ivPushMessage.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked) {
                SensorsUtils.trackElementClickEvent("my_setting_list_page",
                        "my_setting_inform_open", "接收推送通知打开");
                YouthPushManager.getInstance().resumePush();
            } else {
                SensorsUtils.trackElementClickEvent("my_setting_list_page",
                        "my_setting_inform_close", "接收推送通知关闭");
                YouthPushManager.getInstance().stopPush();
            }
            // Saved after the push call, so the stored value follows the user's last toggle.
            PrefernceUtils.setBoolean(1, isChecked);
        });
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // A config value of 0 hands the check to Bugly; any other value calls the app's update
        // API. That API stores the returned version id under "update_id", then shows the update
        // dialog.
        int verstion = AppConfigHelper.getConfig().getZq_app_updadte();
        if (verstion == 0) {
            Beta.checkUpgrade();
        } else {
            //不走bugly升级，走自己的更新接口
            Disposable disposable = ApiService.Companion.getInstance().update()
                    .subscribe(model -> {
                        Version version = model.items;
                        SP2Util.putString("update_id", version.getId());
                        showUpdateDialog(version);
                    }, user -> {
                        Logcat.w("update failed: " + user);
                        PromptUtils.CroutonText(getActivity(), "检查更新失败", R.id.ll_container);
                    });
            // Added to mCompositeDisposable so the request can be disposed along with the
            // fragment.
            mCompositeDisposable.add(disposable);
        }
    }

    /**
     * 显示更新dialog
     */
    private void showUpdateDialog(Version version) {
        UpdateDialog updateDialog = new UpdateDialog(getActivity(), version);
        updateDialog.show();
    }

    /**
     * 腾讯bugly 升级信息
     */
    private void loadUpgradeInfo() {
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        // Bugly returns null when it has no cached upgrade, and then only a debug line is logged.
        if (upgradeInfo == null) {
            Logcat.d("无升级信息");
            return;
        }
        // Joins every upgrade field into one multi-line string for a single warning log entry.
        String tip = "id: " + upgradeInfo.id + "\n标题: " + upgradeInfo.title + "\n升级说明: " + upgradeInfo.newFeature
                + "\nversionCode: " + upgradeInfo.versionCode + "\nversionName: " + upgradeInfo.versionName
                + "\n发布时间: " + upgradeInfo.publishTime + "\n安装包Md5: " + upgradeInfo.apkMd5
                + "\n安装包下载地址: " + upgradeInfo.apkUrl + "\n安装包大小: " + upgradeInfo.fileSize + "\n弹窗间隔（ms）: "
                + upgradeInfo.popInterval + "\n弹窗次数: " + upgradeInfo.popTimes + "\n发布类型（0:测试 1:正式）: "
                + upgradeInfo.publishType + "\n弹窗类型（1:建议 2:强制 3:手工）: " + upgradeInfo.upgradeType
                + "\n图片地址：" + upgradeInfo.imageUrl;
        Logcat.w(tip);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitUserDataEvent(InitUserDataEvent event) {
        // Only bound users are refreshed; guests keep the placeholder set by initUserinfo.
        if (ZqModel.getLoginModel().isBindApp()) {
            ImageLoaderHelper.get().loadCircle(ciCover, MyApp.getUser().avatar);
            tvName.setText(MyApp.getUser().nickname);
            tvNameInfo.setText("ID:" + MyApp.getUser().getUserId());
        }
    }

    /**
     * Opens the system app-details settings page for this package. FLAG_ACTIVITY_NEW_TASK is
     * needed because the context may not be an activity, and any launch failure is caught and
     * printed.
     */
    public static void toSelfSetting(Context context) {
        try {
            Intent localIntent = new Intent();
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshNoTaskStatusEvent(RefreshNoTaskStatusEvent event){
        // Skips the refresh once the activity is finishing or before the view has been bound.
        if(!isActFinish()&&aliveSetting!=null){
            resetAliveSetting();
        }
    }

}
