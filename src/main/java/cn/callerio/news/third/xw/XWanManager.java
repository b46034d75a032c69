/*
 * Keeps one shared manager that initializes XWAdSdk with the app credentials at most once and
 * tracks progress in two volatile flags. After the SDK call, init with a runnable schedules it
 * through RunUtils, and init without one clears the loading flag at once. The other init overload
 * and startXianWan have empty bodies.
 */
package cn.callerio.news.third.xw;

import android.app.Application;
import android.content.Context;

import com.component.common.utils.RunUtils;
import com.xianwan.sdklibrary.helper.XWAdSdk;

/**
 * XWAdSdk 管理类
 */
public class XWanManager {

    public volatile boolean IS_INIT_LOADING = false;//是否初始化加载中
    public volatile boolean IS_INIT_FINISH = false;  //是否初始化完成

    public static final String TAG = "XWanManager";
    public static final String APP_ID = "YOUR_APP_ID";//平台分配的应用标识
    public static final String APP_SECRET = "YOUR_APP_SECRET";//与APP_ID对应的密钥

    public boolean isInitFinish() {
        return IS_INIT_FINISH;
    }

    public boolean isInitLoading() {
        return IS_INIT_LOADING;
    }

    public void setInitFinish(boolean initFinish) {
        IS_INIT_FINISH = initFinish;
    }

    public void setInitLoading(boolean initLoading) {
        IS_INIT_LOADING = initLoading;
    }

    private XWanManager() {
    }

    public static XWanManager getInstance() {
        return XWanManagerHolder.INSTANCE;
    }


    /**
     * 初始化服务
     */
    public void init(Application application, boolean isShowLog, Runnable runnable) {
        // Both flags are set before the SDK call, so any later call returns without work, even if
        // XWAdSdk.init throws.
        if (!isInitFinish() && !isInitLoading()) {
            setInitFinish(true);
            setInitLoading(true);
            try {
                XWAdSdk.init(application, APP_ID, APP_SECRET);
                XWAdSdk.showLOG(isShowLog);
                //延迟执行回调
                if (runnable != null) {
                    // On this path the loading flag stays true here and is reset only through
                    // setInitLoading(false).
                    RunUtils.runByRxSingleDelayedThread(runnable, 1);
                } else {
                    setInitLoading(false);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 空实现
    public void init(Application application, boolean isShowLog) {
    }

    // 空实现
    public void startXianWan(Context context) {
    }

    public static class XWanManagerHolder {

        public static final XWanManager INSTANCE = new XWanManager();
    }
}
