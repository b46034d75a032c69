/*
 * Base activity that gives subclasses analytics page data, status-bar setup and a fixed font
 * scale. Resume and pause timestamps produce the page time for getSensorsPageTime. onCreate clears
 * FLAG_SECURE and sets up the status bar from overridable color and font hooks. getResources
 * resets any non-default font scale, so layouts ignore the system font-size setting.
 */
package cn.callerio.news.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;

import cn.callerio.news.R;
import cn.callerio.news.config.SPKey;
import cn.callerio.news.service.point.sensors.SensorsTrackerListener;

import com.component.common.base.BaseActivity;
import com.component.common.utils.Logcat;

import app.material.manager.MaterialManager;

public abstract class MyActivity extends BaseActivity implements SensorsTrackerListener {

    public static final String TAG = "MyActivity";

    /**
     * Wall-clock milliseconds set at the start of each onResume.
     */
    public long pageResumeTime;

    public long pagePauseTime;

    @Override
    public String getSensorsPageName() {
        return "";
    }

    @Override
    public String getSensorsPageTitle() {
        return "";
    }

    @Override
    public String getSensorsPageTime() {
        // Pause time minus resume time in milliseconds, as text. Example: resumed at 1000 and
        // paused at 4500 gives "3500". Before the first pause, pagePauseTime is 0, so the result
        // is negative.
        return String.valueOf(pagePauseTime - pageResumeTime);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        initMyStatusBar();
    }

    public int getStatusBarColor() {
        return SPKey.getServerColor();
    }

    public boolean getStatusBarDarkFont() {
        return true;
    }

    public boolean isInitStatusBar() {
        return true;
    }

    public void initMyStatusBar() {
        if (!isInitStatusBar()) {
            return;
        }
        int statusBarColor = getStatusBarColor();
        // Only the exact resource id R.color.transparent takes the transparent branch with both
        // flags false. Any other value is passed as the color, together with the dark-font hook.
        if (statusBarColor == R.color.transparent) {
            initStatusBarForSystemWindows(R.color.transparent,
                    false, false);
        } else {
            initStatusBarForSystemWindows(statusBarColor,
                    true, getStatusBarDarkFont());
        }
    }

    public boolean isActFinish() {
        return isFinishing() || isDestroyed();
    }


    @Override
    public void onResume() {
        pageResumeTime = System.currentTimeMillis();
        super.onResume();
    }

    @Override
    public void onPause() {
        pagePauseTime = System.currentTimeMillis();
        super.onPause();
    }

    @Override
    public void finish() {
        // A repeated call only logs a warning. The first call closes the activity, and
        // overridePendingTransition(0, 0) removes the exit animation.
        if (isActFinish()) {
            Logcat.t("lm").w("警告 --> 重复调用finish " + this);
        } else {
            super.finish();
            overridePendingTransition(0, 0);
        }

    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // setToDefaults resets every Configuration field, not just fontScale, before the result is
        // written into the shared Resources. After the update fontScale is 1, so later calls skip
        // this branch.
        if (res.getConfiguration().fontScale != 1) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-applies the reset when a configuration change brings a font scale other than 1.
        if (newConfig.fontScale != 1)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Any exception thrown during dispatch is printed, and the touch is reported as not
            // handled.
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void insertPreLoadAdActivity(Activity activity) {
        // Replaces the stored preload activity only when none is set or the stored one is
        // finishing; otherwise the existing one is kept.
        Activity preActivity = MaterialManager.AdMaterialFactory.getPreLoadActivity();
        if (preActivity == null) {
            MaterialManager.AdMaterialFactory.setPreLoadActivity(activity);
        } else {
            if (preActivity.isFinishing()) {
                MaterialManager.AdMaterialFactory.setPreLoadActivity(activity);
            }
        }
    }

}
