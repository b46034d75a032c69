/*
 * Wraps Umeng MobclickAgent calls for events, page pause and resume, and error reports. Where the
 * caller gives no context, the application context is passed, and each call is logged under the
 * UMUtils tag. Because show is a constant true, every logging branch runs.
 */
package cn.callerio.news.service.point.umemg;

import android.content.Context;
import android.text.TextUtils;

import com.component.common.base.BaseApplication;
import com.component.common.utils.Logcat;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 打点上报工具类
 */
@Deprecated
public class UMKit {
    public static final String TAG_STRING = "UMUtils";
    public static final boolean show = true;

    public static void onEvent(String eventID) {
        MobclickAgent.onEvent(BaseApplication.getAppContext(), eventID);
        if (show) {
            Logcat.t(TAG_STRING).log("---------------->>>  onEventID: " + eventID + " <<<----------------");
        }
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
        if (show) {
            Logcat.t(TAG_STRING).log("---------------->>>  onPause  <<<----------------");
        }
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
        if (show) {
            Logcat.t(TAG_STRING).log("---------------->>>  onResume  <<<----------------");
        }
    }

    /**
     * 报警
     */
    public static void reportError(String message) {
        MobclickAgent.reportError(BaseApplication.getAppContext(), message);
    }

    /**
     * 事件打点
     */
    public static void onEvent(String eventID, String label) {
        // An empty or null label becomes an empty string before it reaches the SDK, so the logged
        // label is never the text null.
        if (TextUtils.isEmpty(label)) {
            label = "";
        }
        MobclickAgent.onEvent(BaseApplication.getAppContext(), eventID, label);
        if (show) {
            Logcat.t(TAG_STRING).log("---------------->>>  onEventID: " + eventID + " Label: " + label + "  <<<----------------");
        }
    }

    public static void onEvent(String eventID, HashMap<String, String> map) {
        // Any exception from the SDK for the map form is printed and swallowed, so the log line
        // below still runs and callers never see it.
        try {
            MobclickAgent.onEvent(BaseApplication.getAppContext(), eventID, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (show) {
            Logcat.t(TAG_STRING).log("---------------->>>  onEventID: " + eventID + " Label: " + eventID + "  <<<----------------");
        }
    }
}
