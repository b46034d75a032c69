package cn.callerio.news.ui.wifi.utils;

import android.app.Application;

import com.component.common.base.BaseApplication;

/**
 * Access to the running application for the WiFi tools (their files live under the app's
 * external files directory).
 */
public class BaseCommonUtil {

    public static Application getApp() {
        return BaseApplication.getApplication();
    }
}
