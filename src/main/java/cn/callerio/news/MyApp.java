package cn.callerio.news;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.component.common.base.BaseApplication;
import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.component.common.utils.ActivityManager;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import cn.callerio.news.model.UserInfo;
import cn.callerio.news.ui.splash.helper.LauncherHelper;
import cn.callerio.news.utils.ActivityLifeCycle;
import cn.callerio.news.utils.GlobalCrashCapture;
import cn.callerio.news.utils.SP2Util;

/**
 * The application: starts the common services, then each start-up group of {@link LauncherHelper}
 * (each waits for the user agreement), and holds the user, kept in preference 102 as JSON.
 */
public class MyApp extends BaseApplication {
    /** Preference holding the user as JSON, as RegisterUserHelper and LoginModel write it. */
    private static final int USER_KEY = 102;
    /** Set by LoginModel on a WeChat or phone sign-in and cleared on logout. */
    private static final String LOGIN_FLAG = "app_bind_wx_status";

    public static volatile boolean isRunningForeground;
    public static boolean mIsStartSplashAd = true;
    public static boolean isCheckSplashAd = true;
    public static boolean alivePopShow;
    private static UserInfo sUser;

    @Override
    public void onCreate() {
        super.onCreate();
        doCommonService();
        registerActivityLifecycleCallbacks(new ActivityLifeCycle());
        GlobalCrashCapture.instance().init();
        doMainThread();
        doBaseServiceThread();
        doThirdServiceThread();
        doThirdAdServiceThread();
        doThirdCashServiceThread();
        doOtherProcess();
    }

    @Override
    public void doMainThread() {
        LauncherHelper.preInitUmengService();
        LauncherHelper.initLottieListener();
        LauncherHelper.initMainThreadService(true);
    }

    @Override
    public void doOtherProcess() {
        LauncherHelper.initOtherProcessService(true);
    }

    @Override
    public void doBaseServiceThread() {
        LauncherHelper.initZqService(true);
    }

    @Override
    public void doThirdServiceThread() {
        LauncherHelper.initTracking();
    }

    @Override
    public void doThirdAdServiceThread() {
        LauncherHelper.initThirdAdService(true);
    }

    @Override
    public void doThirdCashServiceThread() {
        LauncherHelper.initThirdCashService(true);
    }

    @Override
    public void doUncaughtException(Thread t, Throwable e) {
        saveError(e);
    }

    /** Memory is short: the decoded images held in memory are dropped (they reload from disk). */
    @Override
    public void doTrimMemory() {
        Glide.get(this).clearMemory();
    }

    public static boolean isDebug() {
        return (getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The install channel, from the manifest's UMENG_CHANNEL meta-data. */
    public static String getChannel() {
        try {
            ApplicationInfo info = getAppContext().getPackageManager()
                    .getApplicationInfo(getAppContext().getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }

    public static Activity getTopActivity() {
        return ActivityManager.getTopActivity();
    }

    /** The user (registered by device, or signed in), or an empty one (no uid) before registration. */
    public static synchronized UserInfo getUser() {
        if (sUser == null) {
            String json = PrefernceUtils.getString(USER_KEY);
            sUser = TextUtils.isEmpty(json) ? new UserInfo() : new Gson().fromJson(json, UserInfo.class);
        }
        return sUser;
    }

    public static synchronized void setUserInfo(UserInfo userInfo) {
        sUser = userInfo == null ? new UserInfo() : userInfo;
        PrefernceUtils.setString(USER_KEY, new Gson().toJson(sUser));
    }

    public static synchronized void clearUserInfo() {
        sUser = new UserInfo();
        PrefernceUtils.remove(USER_KEY);
    }

    /** Signed in by WeChat or phone: the bind flag LoginModel keeps, for a user with a uid. */
    public static boolean isLogin() {
        return SP2Util.getBoolean(LOGIN_FLAG, false) && !TextUtils.isEmpty(getUser().uid);
    }

    /** A new member: the backend marks the user new ("1") or as a novice (level 1). */
    public static boolean isNewMember() {
        UserInfo user = getUser();
        return "1".equals(user.is_new_user) || user.level == 1;
    }

    /** Clears the signed-in user and every preference file of the app. */
    public static void clearAppData() {
        clearUserInfo();
        java.io.File dir = new java.io.File(getAppContext().getApplicationInfo().dataDir, "shared_prefs");
        String[] files = dir.list();
        if (files == null) return;
        for (String file : files) {
            if (file.endsWith(".xml")) {
                getAppContext().getSharedPreferences(file.substring(0, file.length() - 4), Context.MODE_PRIVATE)
                        .edit().clear().commit();
            }
        }
    }
}
