package cn.callerio.news.service.point.sensors;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import cn.callerio.news.MyApp;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.network.ZQNetUtils;
import cn.callerio.news.service.point.sensors.bean.base.SensorBaseAppViewParam;
import cn.callerio.news.service.point.sensors.bean.base.SensorBaseExitPageParam;
import cn.callerio.news.service.point.sensors.bean.base.SensorBaseParam;
import cn.callerio.news.service.point.sensors.bean.base.SensorElementClickParam;
import cn.callerio.news.service.point.sensors.bean.base.SensorElementShowParam;
import cn.callerio.news.service.point.sensors.bean.base.SensorLoginParam;
import cn.callerio.news.service.point.sensors.bean.base.SensorModuleDurationParam;

/**
 * Sends the app's tracking events to the Sensors SDK. Each event is a parameter bean
 * (SensorBaseParam and its subclasses): its event name and its non-transient fields as the
 * event's properties. The collecting server is a setting: the system property
 * {@code callerio.sensors.url}, else the app server's /sa path.
 */
public class SensorsUtils {

    public static final String PROPERTY_SERVER_URL = "callerio.sensors.url";

    private static boolean initialized;
    private static final Gson GSON = new Gson();
    /** When each fragment page was last shown, for its exit event's duration. */
    private static final Map<String, Long> PAGE_START = new HashMap<>();

    /** Starts the SDK once, logs the user in if known, then runs callback. */
    public static synchronized void init(Context context, Runnable callback) {
        if (!initialized && context != null) {
            String serverUrl = System.getProperty(PROPERTY_SERVER_URL, ZQNetUtils.getServerUrl() + "/sa");
            SAConfigOptions options = new SAConfigOptions(serverUrl);
            options.enableLog(MyApp.isDebug());
            SensorsDataAPI.startWithConfigOptions(context.getApplicationContext(), options);
            initialized = true;
            try {
                JSONObject properties = new JSONObject();
                properties.put("platform_type", "Android");
                properties.put("channel", MyApp.getChannel());
                SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
            UserInfo user = MyApp.getUser();
            if (user != null && !TextUtils.isEmpty(user.uid)) {
                SensorsDataAPI.sharedInstance().login(user.uid);
            }
        }
        if (callback != null) {
            callback.run();
        }
    }

    /** Tracks the event the bean describes. */
    public static void track(SensorBaseParam param) {
        if (param == null || TextUtils.isEmpty(param.getEvent())) {
            return;
        }
        try {
            JSONObject properties = new JSONObject(GSON.toJson(param));
            SensorsDataAPI.sharedInstance().track(param.getEvent(), properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackElementClickEvent(String pageName, String elementName, String elementTitle) {
        SensorElementClickParam param = new SensorElementClickParam();
        param.setPage_name(pageName);
        param.setElement_name(elementName);
        param.setElement_title(elementTitle);
        track(param);
    }

    /** An element click an H5 page reports, with the element's state. */
    public static void trackElementClickEvent(String pageName, String elementTitle, String elementName, String elementStatus) {
        SensorElementClickParam param = new SensorElementClickParam();
        param.setPage_name(pageName);
        param.setElement_title(elementTitle);
        param.setElement_name(elementName);
        param.setElement_status(elementStatus);
        track(param);
    }

    public static void trackElementShowEvent(String pageName, String elementName, String elementTitle) {
        SensorElementShowParam param = new SensorElementShowParam();
        param.setPage_name(pageName);
        param.setElement_name(elementName);
        param.setElement_title(elementTitle);
        track(param);
    }

    /** A login attempt: how, whether it worked ("是"/"否"), why not, and where it started. */
    public static void trackLogin(String method, String isSuccess, String failReason, String position) {
        track(new SensorLoginParam(method, isSuccess, failReason, position));
    }

    /** How long a module (e.g. a home tab) was shown, in milliseconds. */
    public static void trackModuleDurationEvent(String moduleName, String duration) {
        if (TextUtils.isEmpty(moduleName)) {
            return;
        }
        SensorModuleDurationParam param = new SensorModuleDurationParam();
        param.setModule_name(moduleName);
        param.setEvent_duration(duration);
        track(param);
    }

    /** A page view of a fragment that reports its page; remembers when it started. */
    public static void trackAppViewEvent(Fragment fragment) {
        if (!(fragment instanceof IFragmentSensorsTrackerListener)) {
            return;
        }
        IFragmentSensorsTrackerListener page = (IFragmentSensorsTrackerListener) fragment;
        if (TextUtils.isEmpty(page.getSensorsPageName())) {
            return;
        }
        PAGE_START.put(page.getSensorsPageName(), System.currentTimeMillis());
        SensorBaseAppViewParam param = new SensorBaseAppViewParam();
        param.setPage_name(page.getSensorsPageName());
        param.setPage_title(page.getSensorsPageTitle());
        track(param);
    }

    /** Leaving a fragment's page, with how long it was shown. */
    public static void trackExitPageEvent(Fragment fragment) {
        if (!(fragment instanceof IFragmentSensorsTrackerListener)) {
            return;
        }
        IFragmentSensorsTrackerListener page = (IFragmentSensorsTrackerListener) fragment;
        if (TextUtils.isEmpty(page.getSensorsPageName())) {
            return;
        }
        Long start = PAGE_START.remove(page.getSensorsPageName());
        SensorBaseExitPageParam param = new SensorBaseExitPageParam();
        param.setPage_name(page.getSensorsPageName());
        param.setPage_title(page.getSensorsPageTitle());
        param.setEvent_duration(start == null ? "0" : String.valueOf(System.currentTimeMillis() - start));
        track(param);
    }
}
