/*
 * Runs the launch screen. It stores the real screen metrics, then either continues at once if the
 * user agreement was already accepted, or shows the agreement dialog and waits for agree or
 * disagree. On the continue path it hands any push payload from the launch intent to
 * ThirdStartAppHelper and starts tracking. If HomeActivity already exists, the splash simply
 * closes. Otherwise it requests the app config and, in that request's callback, moves on to
 * SplashEmptyActivity, falling back to HomeActivity if that start throws.
 */
package cn.callerio.news.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

import cn.callerio.news.R;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.ui.splash.helper.LauncherHelper;
import cn.callerio.news.ui.splash.helper.ThirdStartAppHelper;
import cn.callerio.news.utils.DeviceInfoUtils;
import cn.callerio.news.utils.RunLogger;
import cn.callerio.news.utils.old.NetCheckUtils;

import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.component.common.utils.ActivityManager;
import com.component.common.utils.DeviceScreenUtils;
import com.mob.pushsdk.MobPushUtils;

import org.json.JSONArray;

import com.blankj.utilcode.util.ScreenUtils;

public class SplashActivity extends AbsFullscreenActivity {

    public boolean isFirstInitSuccess = false;

    @Override
    public boolean isInitStatusBar() {
        return false;
    }

    /**
     * @param activity 启动员
     */
    public static void newInstance(Context activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        // NEW_TASK is needed because the caller may be a non-Activity Context, such as an
        // Application or Service, and Android refuses startActivity from those without this flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Only the object at index 2 of the parsed push array is forwarded. Any exception is caught
     * and logged, so a malformed payload never stops the launch flow.
     */
    private void dealPushResponse(Intent thisIntent) {
        if (thisIntent == null) {
            return;
        }
        try {
            JSONArray parseMainPluginPushIntent = MobPushUtils.parseMainPluginPushIntent(thisIntent);
            RunLogger.d("push_tag ztd mob splash push parseMainPluginPushIntent array:" + parseMainPluginPushIntent.length()
                    + "==" + parseMainPluginPushIntent);
            // The length must be at least 3 before getJSONObject(2) is used; an array of length 2
            // is logged and ignored.
            if (parseMainPluginPushIntent.length() > 2) {
                String jsonObject = parseMainPluginPushIntent.getJSONObject(2).toString();
                RunLogger.d("push_tag ztd mob splash push parseMainPluginPushIntent:" + jsonObject);
                if (!TextUtils.isEmpty(jsonObject)) {
                    ThirdStartAppHelper.getInstance().processPushData(jsonObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            RunLogger.d("push_tag ztd mob splash push parseMainPluginPushIntent error:" + e.getMessage());
        }
    }


    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 right after finish removes the exit animation, so the next screen appears
        // without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //获取屏幕宽高
        initScreenWidthHeight();

        if(LauncherHelper.isPassUserAgreement()){
            goNextAct();
        }else{
            // Both dialog outcomes are passed as method references: accepting runs checkVersion
            // and refusing runs disAgree. The activity stays on screen until one of them finishes
            // it.
            UserAgreementDialog.Companion.showDialog(SplashActivity.this, SplashActivity.this::checkVersion, SplashActivity.this::disAgree);
            // This resource setup runs only on the not-yet-accepted branch, while the dialog is
            // showing.
            LauncherHelper.initArticleDetailResourcce();
        }


    }

    /**
     * This is the accept path: services are initialised after the dialog, then the flow joins the
     * same goNextAct used when the agreement was already accepted.
     */
    private void checkVersion() {
        LauncherHelper.initServiceByAfterShowPermissionDialog();
        goNextAct();
    }

    /**
     * On refusal, push handling and tracking are skipped. Mob is initialised with false, a device
     * ID is set up, and HomeActivity is opened directly unless it already exists.
     */
    private void disAgree() {
        //如果首页存在
        if  (ActivityManager.isActivityExist(HomeActivity.class)) {
            finish();
        } else {
            LauncherHelper.initialMob(false);
            DeviceInfoUtils.initDeviceID();
            HomeActivity.newInstance(SplashActivity.this);
            finish();
        }
    }

    public void goNextAct() {

        Intent thisIntent = getIntent();
        RunLogger.d("ztd mob splash push intent :" +
                (thisIntent != null ? thisIntent.toString() : ""));
        //后台处理应用打开
        if (thisIntent != null) {
            dealPushResponse(thisIntent);
        }
        // Tracking starts before the HomeActivity check, so it also runs when the splash only
        // closes.
        LauncherHelper.initTracking();

        //如果首页存在
        if  (ActivityManager.isActivityExist(HomeActivity.class)) {
            finish();
            return;
        }
        //如果首页不存在
        AppConfigHelper.httpGetAppConfigVersion2sTimeOut(()-> {
            try {
                startEmptyActivity();
            } catch (Exception e) {
                HomeActivity.newInstance(SplashActivity.this);
            }
        });

    }

    private void startEmptyActivity() {
        // The flag passed to SplashEmptyActivity is true only when the agreement is accepted and a
        // network is available. Otherwise preference key 0 is set first, or the network check
        // fails, and false is passed.
        if(!LauncherHelper.isPassUserAgreement()){
            PrefernceUtils.setBoolean(0,true);
            SplashEmptyActivity.Companion.startSplashEmptyActivity(SplashActivity.this, false);
            finish();
        }else{
            if (!NetCheckUtils.isNetworkAvailable(SplashActivity.this)) {
                SplashEmptyActivity.Companion.startSplashEmptyActivity(SplashActivity.this, false);
                finish();
            } else {
                SplashEmptyActivity.Companion.startSplashEmptyActivity(SplashActivity.this, true);
                finish();
            }
        }

    }



    /**
     * 初始化屏幕分辨率
     */
    private void initScreenWidthHeight() {
        // Density values come from getRealMetrics, while width and height come from ScreenUtils.
        // Any exception is swallowed, which leaves the static DeviceScreenUtils fields at their
        // previous values.
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            DeviceScreenUtils.mDensity = dm.density;
            DeviceScreenUtils.mDensityDpi = dm.densityDpi;
            DeviceScreenUtils.mDeviceWidth = ScreenUtils.getScreenWidth();
            DeviceScreenUtils.mDeviceHeight = ScreenUtils.getScreenHeight();
        } catch (Exception ignored) {

        }
    }

}
