/*
 * Abstract application base that stores itself in a static field for global context access,
 * installs MultiDex and defines hooks for subclasses. doCommonService is the shared setup a
 * subclass calls: it makes this object the default uncaught-exception handler, configures RxJava
 * error handling and schedulers, suppresses the hidden-API warning dialog on Android P and later,
 * and caches screen metrics in DeviceScreenUtils. getResources pins the font scale to the default,
 * and onConfigurationChanged reapplies that. Uncaught exceptions and memory trimming are passed on
 * to abstract hooks after the shared handling.
 */
package com.component.common.base;

import io.reactivex.plugins.RxJavaPlugins;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.component.common.utils.DeviceScreenUtils;
import com.component.common.utils.Logcat;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;

import com.blankj.utilcode.util.ScreenUtils;
import app.common.base.utils.EmuiUtils;
import app.common.base.utils.ThreadExecutors;
import com.blankj.utilcode.util.FileIOUtils;
import com.bumptech.glide.Glide;

abstract public class BaseApplication extends MultiDexApplication implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "BaseApplication";
    /**
     * Assigned in onCreate, so getAppContext, getApplication and saveError see null before that.
     */
    public static Application mContext;


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }

    abstract public void doMainThread();

    abstract public void doOtherProcess();

    abstract public void doBaseServiceThread();

    abstract public void doThirdServiceThread();

    abstract public void doThirdAdServiceThread();

    abstract public void doThirdCashServiceThread();

    public static Context getAppContext() {
        return mContext;
    }

    public static Application getApplication() {
        return mContext;
    }

    /**
     * Handler, Rx setup, dialog suppression and metrics run in this order; the pixel sizes come
     * through the overridden getResources, so the font-scale reset is applied first.
     */
    public void doCommonService() {
        Thread.setDefaultUncaughtExceptionHandler(this);
        initRxProperties();
        disableAPIDialog();
        DeviceScreenUtils.mDensity = ScreenUtils.getScreenDensity();
        DeviceScreenUtils.mDensityDpi =ScreenUtils.getScreenDensityDpi();
        // Width and height are read from the same DisplayMetrics that the overridden getResources
        // returns.
        DeviceScreenUtils.mDeviceWidth = getResources().getDisplayMetrics().widthPixels;
        DeviceScreenUtils.mDeviceHeight = getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Any non-default scale, for example a system text size of 1.15, is replaced by a default
        // Configuration, so text is laid out as if the scale were 1.
        if (resources.getConfiguration().fontScale != 1) {//非默认值
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // On a font-scale change the reset in getResources is run again before the framework
        // handles the new configuration.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 在AndroidP及以上禁用反射弹框
     */
    private void disableAPIDialog() {
        // 9.0上的反射限制
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Below API 28 the hidden-API restriction this targets does not exist, so nothing is
            // done.
            return;
        }
        try {
            // Reflectively obtains the current ActivityThread from its static method, then sets
            // its mHiddenApiWarningShown flag so the warning counts as already shown; any failure
            // is printed and ignored.
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void initRxProperties() {
        // 处理RxJava错误
        RxJavaPlugins.setErrorHandler(throwable -> {
            if (throwable.getCause() != null) {
                Logcat.e(throwable.getCause().getMessage(), "rxJavaErrorHandler");
            } else {
                Logcat.e(throwable.getMessage(), "rxJavaErrorHandler");
            }

        });
        // These properties are read when RxJava's scheduler classes load, so they apply only if
        // this runs before the schedulers are first used; they enable pool purging every 600
        // seconds.
        System.setProperty("rx2.purge-enabled", "true");
        System.setProperty("rx2.purge-period-seconds", "600");

        // On EMUI devices the computation and io schedulers are replaced with ones backed by the
        // ThreadExecutors pools.
        if (EmuiUtils.isEmui()) {
            // 华为手机替换调度线程池
            RxJavaPlugins.setComputationSchedulerHandler(scheduler -> io.reactivex.schedulers.Schedulers.from(ThreadExecutors.getComputationExecutor()));
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> io.reactivex.schedulers.Schedulers.from(ThreadExecutors.getIoExecutor()));
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The previous default handler is not stored or called, so what happens to the process
        // next is up to doUncaughtException; any exception that hook throws is printed and
        // swallowed.
        e.printStackTrace();
        try {
            doUncaughtException(t, e);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public abstract void doUncaughtException(Thread t, Throwable e);


    public static void saveError(Throwable e) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        String detailInfo = stringWriter.toString();
        // DateFormat.format accepts a Number as epoch milliseconds, so the boxed Long is formatted
        // directly, one file name per hour.
        Long tempFileTime = System.currentTimeMillis();
        SimpleDateFormat newFormat = new SimpleDateFormat("yyyyMMddHH");
        try {

            String strFileName = "error_" + newFormat.format(tempFileTime) + ".txt";
            // Writes the full stack trace text under the app's internal files directory; write
            // failures are only printed.
            FileIOUtils.writeFileFromString(mContext.getFilesDir() + "/" + strFileName, detailInfo);

        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }


    /**
     * 启用或禁用组件
     */
    public static void setActivityEnabled(Context context, boolean enabled, Class clazz) {
        // A null context and a null PackageManager both make this a silent no-op.
        if (context == null) return;
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            if (packageManager == null) return;
            int newState = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            ComponentName componentName = new ComponentName(context, clazz);
            //先检查一下状态，以免不必要的操作

            if (packageManager.getComponentEnabledSetting(componentName) == newState) return;

            // DONT_KILL_APP keeps the app's process running while the component state changes.
            packageManager.setComponentEnabledSetting(
                    componentName,
                    newState,
                    PackageManager.DONT_KILL_APP);
        } catch (Throwable t) {
            // Any Throwable, such as a class that is not a declared component, is logged and not
            // rethrown.
            Logcat.t("devlog").log("setActivityEnabled throwable:" + t.getMessage());
        }
    }

    /**
     * 当内存紧张时释放内存
     */
    @Override
    public void onTrimMemory(int level) {
        // Glide trims its caches for the given level before the subclass hook runs; any exception
        // is logged by message only.
        try {
            super.onTrimMemory(level);
            Glide.get(this).onTrimMemory(level);
            doTrimMemory();
        } catch (Exception e) {
            Logcat.e(TAG, e.getMessage());
        }
    }

    public abstract void doTrimMemory();
}
