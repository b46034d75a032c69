/*
 * Runs the WeChat login entry screen: a main button that starts WeChat login once the agreement
 * box is ticked, links to phone login, customer service and the agreement pages, and an
 * auto-scrolling list of withdrawal hints parsed from a bundled JSON asset. onCreate binds views
 * with ButterKnife, wires clicks in initData and fills the list in initUserWithdrawHints. When
 * AppConfigHelper.isNoTaskReward is true, the prompt text and the list are skipped, the button
 * text changes and login_btn_jiaobiao is hidden. The list scrolls only between onResume and
 * onPause and is released in onDestroy, and any LoginEvent delivered on the main thread closes the
 * screen.
 */
package cn.callerio.news.ui.usercenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.base.MyActivity;
import cn.callerio.news.base.MyFragment;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.model.event.LoginEvent;
import cn.callerio.news.model.login.LoginModel;
import cn.callerio.news.ui.homearticle.dialog.WxLoginAgreementDialog;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.ui.usercenter.adapter.AutoScrollWithdrawInfoAdapter;
import cn.callerio.news.utils.FileUtils;
import cn.callerio.news.utils.JsonUtils;
import cn.callerio.news.utils.ListUtils;
import cn.callerio.news.view.AutoScrollRecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginByWechatActivity extends MyActivity {

    public static final String TAG = "LoginByWechatActivity";

    /**
     * Intent extra key under which callers pass a string saying where the login was requested
     * from.
     */
    public static final String FROM = "LoginActivity.FROM";

    @BindView(com.xzkj.sharewifimanage.R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.tv_service)
    public TextView tvService;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.tvPrompt)
    public TextView tvPrompt;
    @BindView(R.id.rl_container)
    public RelativeLayout rlContainer;
    @BindView(R.id.tv_button)
    public TextView tvButton;
    @BindView(R.id.fl_button)
    public ViewGroup tl_button;
    @BindView(R.id.ll_agreement)
    public LinearLayout llAgreement;
    @BindView(R.id.tv_agreement1)
    public TextView tv_agreement1;
    @BindView(R.id.tv_agreement2)
    public TextView tvAgreement2;
    @BindView(R.id.tv_agreement4)
    public TextView tvAgreement4;
    /**
     * The selected state of ivAgreement is the only record of whether the user accepted the
     * agreements; the main button reads it before logging in.
     */
    @BindView(R.id.iv_agreement)
    public ImageView ivAgreement;
    @BindView(R.id.login_btn_jiaobiao)
    public View login_btn_jiaobiao;
    @BindView(R.id.mAutoScrollRF)
    public ViewGroup mAutoScrollRF;
    @BindView(R.id.mAutoScrollRV)
    public AutoScrollRecyclerView mAutoScrollRV;

    /**
     * userInfoList is left unset when the no-task-reward flag is on, because initUserWithdrawHints
     * returns before loading it.
     */
    public AutoScrollWithdrawInfoAdapter scrollWithdrawInfoAdapter;
    public List<UserInfo> userInfoList;

    /**
     * 跳转登录界面
     */
    public static void newIntent(Context context, String from, int intentFlag) {
        // A flag value of 0 or less keeps the intent's default flags. A positive value replaces
        // them through setFlags rather than adding to them, so a caller using a non-Activity
        // context must include FLAG_ACTIVITY_NEW_TASK in that value itself.
        Intent intent = new Intent(context, LoginByWechatActivity.class);
        intent.putExtra(FROM, from);
        if (intentFlag > 0) {
            intent.setFlags(intentFlag);
        }
        context.startActivity(intent);
    }

    public static void newIntentForResult(Activity activity, String from, int resultCode) {
        // The third argument is passed as the request code that the calling activity's
        // onActivityResult receives back.
        Intent intent = new Intent(activity, LoginByWechatActivity.class);
        intent.putExtra(FROM, from);
        activity.startActivityForResult(intent, resultCode);
    }

    private void initData() {
        // The prompt text is replaced only when task rewards are on; otherwise the layout's own
        // text stays.
        if (!AppConfigHelper.isNoTaskReward()) {
            tvPrompt.setText("看天气 刷新闻 领现金");
        }
        ivAgreement.setSelected(false);
        // Each listener does its work and then reports the click to the analytics helper. Here
        // finish only schedules the teardown, so the tracking call after it still runs.
        ivClose.setOnClickListener(view -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        tvPhone.setOnClickListener(view -> {
            // Phone login opens for a result under request code 100.
            startActivityForResult(new Intent(LoginByWechatActivity.this, LoginByPhoneActivity.class), 100);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        tvService.setOnClickListener(view -> {
            MyFragment.toWeb(LoginByWechatActivity.this, AppConfigHelper.getConfig().getH5_url().getKefu());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Tapping the box and tapping the first agreement text both flip the same selected state,
        // so either one acts as the checkbox.
        ivAgreement.setOnClickListener(v -> {
            ivAgreement.setSelected(!ivAgreement.isSelected());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tv_agreement1.setOnClickListener(view -> {
            ivAgreement.setSelected(!ivAgreement.isSelected());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        tvAgreement2.setOnClickListener(view -> {
            MyFragment.toWeb(LoginByWechatActivity.this, AppConfigHelper.getConfig().getH5_url().getUserProtocol());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        tvAgreement4.setOnClickListener(view -> {
            MyFragment.toWeb(LoginByWechatActivity.this, AppConfigHelper.getConfig().getH5_url().getYhxy());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The main button has three outcomes. If the user is already logged in, the screen closes.
        // If the box is clear, the agreement dialog opens, and its confirm callback ticks the box
        // and then logs in. Otherwise login starts at once. For example, a first tap with the box
        // clear starts login only after that callback runs.
        tl_button.setOnClickListener(v -> {
            if (MyApp.isLogin()) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!ivAgreement.isSelected()) {
                WxLoginAgreementDialog.Companion.showDialog(LoginByWechatActivity.this, () -> {
                    ivAgreement.setSelected(true);
                    toLogin();
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            toLogin();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initUserWithdrawHints() {
        if (AppConfigHelper.isNoTaskReward()) {
            mAutoScrollRF.setVisibility(View.GONE);
            return;
        }
        //初始化数据源
        String localUsersJson = FileUtils.getContentFromAssets(getResources(), "local_users.json");
        // The parsed list is shared with the adapter built below, each row using
        // item_withdraw_info; onResume checks this same list before starting auto-scroll.
        userInfoList = JsonUtils.fromJsonList(localUsersJson, UserInfo.class);
        LinearLayoutManager ms = new LinearLayoutManager(this);
        mAutoScrollRV.setLayoutManager(ms);
        scrollWithdrawInfoAdapter = new AutoScrollWithdrawInfoAdapter(R.layout.item_withdraw_info, userInfoList);
        mAutoScrollRV.setAdapter(scrollWithdrawInfoAdapter);

    }

    private void toLogin() {
        // Starts WeChat login through the shared login model with a null argument. The screen
        // closes from onLoginEvent, not from here.
        ZqModel.getLoginModel().wxLogin(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must come before initData
        // and initUserWithdrawHints, because both use the bound fields.
        setContentView(R.layout.activity_login_by_wechat);
        ButterKnife.bind(this);
        initData();
        initUserWithdrawHints();
        // With no task rewards, the button text changes and login_btn_jiaobiao is hidden; this is
        // done after the click wiring and has no effect on it.
        if (AppConfigHelper.isNoTaskReward()) {
            tvButton.setText("点击登录");
            login_btn_jiaobiao.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unregisters LoginModel from ZqModel and releases the scroller before super.onDestroy;
        // the null check covers a field that unbinding would clear.
        ZqModel.unRegisterModel(LoginModel.class);
        if (mAutoScrollRV != null) {
            mAutoScrollRV.release();
        }
        super.onDestroy();
    }

    /**
     * 停止自动滚动
     */
    @Override
    public void onPause() {
        super.onPause();
        // Auto-scroll stops whenever the screen leaves the foreground, and onResume restarts it.
        if (mAutoScrollRV != null) {
            mAutoScrollRV.stopAutoItem();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll restarts only when ListUtils.isEmpty reports entries in the loaded list, so
        // a screen that skipped loading the hints never starts scrolling.
        if (mAutoScrollRV != null && !ListUtils.isEmpty(userInfoList)) {
            mAutoScrollRV.startAutoItem();
        }
    }
}
