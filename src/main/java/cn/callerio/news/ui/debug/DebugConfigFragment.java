/*
 * Debug screen that shows the production and test server URLs from the app config and switches
 * between them through preference key 71. One button removes that key and the other stores the
 * test URL in it. Both then call clearUserInfo(), which logs out, finishes the activities, opens
 * the splash screen, clears the token and kills the process.
 */
package cn.callerio.news.ui.debug;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.callerio.news.R;
import cn.callerio.news.base.TitleBarFragment;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.service.point.xlhd.TokenUtils;
import cn.callerio.news.ui.splash.SplashActivity;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;

import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.component.common.utils.ActivityManager;
import com.component.common.utils.DeviceScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class DebugConfigFragment extends TitleBarFragment {
    @BindView(R.id.tvShengchan)
    public TextView tvShengchan;
    @BindView(R.id.btn_use)
    public Button btnUse;
    @BindView(R.id.tvTest)
    public TextView tvTest;
    @BindView(R.id.btn_debug_url)
    public Button btnDebugUrl;
    @BindView(R.id.ll_container)
    public RelativeLayout llContainer;

    @Nullable
    @Override
    public View onCreateView(Context context, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_debug_config, parent, false);
        // Must bind here so that tvTest, tvShengchan and both buttons are non-null when
        // onViewCreated reads them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both URLs are read from the config object once, when the view is created; later changes
        // to the config do not update these labels.
        tvTest.setText(DeviceScreenUtils.getStr(R.string.test_server_url, AppConfigHelper.getConfig().getTest_server_url()));
        tvShengchan.setText(DeviceScreenUtils.getStr(R.string.server_url, AppConfigHelper.getConfig().getServer_url()));
        // Removing key 71 undoes what btnDebugUrl stores there before the same teardown runs.
        btnUse.setOnClickListener(v -> {
            PrefernceUtils.remove(71);
            clearUserInfo();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });
        btnDebugUrl.setOnClickListener(v -> {
            // Stores the same test URL that tvTest shows, so the label and the saved value match.
            PrefernceUtils.setString(71, AppConfigHelper.getConfig().getTest_server_url());
            clearUserInfo();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * Logout, finishing every activity, the relaunch and clearing the token happen before
     * killProcess ends this process; nothing after it runs.
     */
    private void clearUserInfo() {
        //用户信息清空
        ZqModel.getLoginModel().logout();
        ActivityManager.finishActivities();
        SplashActivity.newInstance(mAct);
        TokenUtils.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
