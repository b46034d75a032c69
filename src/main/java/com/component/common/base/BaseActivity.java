/*
 * Base activity that sets up per-activity state in onCreate and releases it in onDestroy: the
 * application context, a self reference, a CompositeDisposable for Rx work, an ActivityManager
 * entry and an EventBus registration. An optional ActivityLifeCycleCallback receives onCreate,
 * onResume, onPause and onDestroy. Because onCreate checks it only after super.onCreate, a
 * subclass must call setActivityLifeCycle before calling super.onCreate for onCreate to be
 * forwarded. The loading helpers keep at most one LoadingDialog referenced in the dialog field,
 * dismissing the old one before showing another.
 */
package com.component.common.base;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import cn.callerio.news.utils.ActivityLifeCycleCallback;

import com.component.common.event.BaseNullEvent;
import com.component.common.utils.ActivityManager;
import com.component.common.utils.ImmersionBarUitls;
import com.component.common.view.LoadingDialog;

import org.greenrobot.eventbus.Subscribe;

import com.gyf.immersionbar.ImmersionBar;

public class BaseActivity extends FragmentActivity {

    public Context mContext;
    public LoadingDialog dialog;
    public CompositeDisposable mCompositeDisposable;
    public FragmentActivity mActivity;
    public ActivityLifeCycleCallback activityLifeCycle;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is the application context rather than the activity, and it is null if
        // BaseApplication.onCreate has not yet run.
        mContext = BaseApplication.getAppContext();
        mActivity = this;

        mCompositeDisposable = new CompositeDisposable();
        ActivityManager.add(this);
        // EventBus throws on register when a class has no @Subscribe method; baseNullEvent below
        // guarantees every subclass has one.
        EventBus.getDefault().register(this);

        if (activityLifeCycle != null) {
            activityLifeCycle.onCreate();
        }
    }

    /**
     * 沉浸式状态栏（设置状态栏的字体颜色，状态栏是否悬浮，状态栏背景色）
     *
     * @param isDarkFont 是否为黑色的字体
     * @param isFloat    标题栏是否相当于标题，上移
     * @param color      状态栏颜色
     */
    public void initStatusBarForSystemWindows(int color, boolean isDarkFont, boolean isFloat) {
        // Delegates to the Kotlin companion helper; the String overload below passes the colour as
        // text instead of an int.
        ImmersionBarUitls.Companion.initStatusBar(this, color, isDarkFont, isFloat);
    }

    public void initStatusBarForSystemWindows(String color, boolean isDarkFont, boolean isFloat) {
        ImmersionBarUitls.Companion.initStatusBar(this, color, isDarkFont, isFloat);
    }

    /**
     * 设置当前页面的字体颜色为深色
     *
     * @param color      状态栏颜色
     * @param isDarkFont 字体颜色
     */
    public void initStatusBarForDarkFont(int color, boolean isDarkFont) {
        // Builds the settings directly on ImmersionBar, and they take effect only when init is
        // called at the end.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(isDarkFont); // 字体颜色
        immersionBar.statusBarColor(color);
        immersionBar.fitsSystemWindows(true);
        immersionBar.init();
    }

    public boolean isActDestory() {

        // Also true before onCreate, because mActivity is still null then.
        return (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed());
    }


    @Override
    public void onDestroy() {
        // Undoes the registrations made in onCreate before the framework tears the activity down.
        EventBus.getDefault().unregister(this);
        ActivityManager.remove(this);

        if (mCompositeDisposable != null) {
            // After dispose the container cannot be reused; anything added later is disposed at
            // once.
            mCompositeDisposable.dispose();
        }

        super.onDestroy();


        // Unlike the other callbacks, this one runs after super.onDestroy.
        if (activityLifeCycle != null) {
            activityLifeCycle.onDestroy();
        }

    }

    @Subscribe
    public void baseNullEvent(BaseNullEvent e){}

    /**
     * 统一显示loading
     */
    public void showLoading() {
        try {
            if (dialog != null) {
                // Dismisses and drops any earlier dialog so only one is shown and referenced.
                dialog.dismiss();
                dialog = null;
            }
            dialog = LoadingDialog.getInstance(this).loadingPrompt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoading(String message, Boolean cancelable) {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = LoadingDialog.getInstance(this).loadingPrompt(message, cancelable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideLoading() {
        try {
            if (dialog != null) {
                // The reference is kept after dismissing; the next showLoading dismisses it again
                // and replaces it.
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (activityLifeCycle != null) {
            activityLifeCycle.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (activityLifeCycle != null) {
            activityLifeCycle.onPause();
        }

    }

    public void setActivityLifeCycle(ActivityLifeCycleCallback activityLifeCycle){
        this.activityLifeCycle = activityLifeCycle;
    }

}
