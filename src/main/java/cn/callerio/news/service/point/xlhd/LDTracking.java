/*
 * Sends custom analytics events to Sensors Data under the event name custom_event. Each event
 * carries the tag, the user id from TokenUtils, a fixed version code, device identifiers, and the
 * local time both in milliseconds and as formatted text. setMyEvent also mirrors each tag to
 * Umeng, while setAdEvent adds ad placement fields to a JSON object that is either the caller's or
 * new. Both methods lock on the class, so events are built and sent one at a time.
 */
package cn.callerio.news.service.point.xlhd;

import android.text.TextUtils;

import cn.callerio.news.MyApp;
import cn.callerio.news.service.point.umemg.UMKit;
import cn.callerio.news.utils.DeviceInfoUtils;

import com.component.common.utils.Logcat;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;


/**
 * 自定义打点事件
 */
public class LDTracking extends UserRegisterTracking {

    public static synchronized void setMyEvent(int tag) {
        try {
            int uid = TokenUtils.getUserID();
            // Tag 2 is dropped when no positive user id can be read from the token; other tags are
            // still sent with a uid of 0 or -1.
            if (uid <= 0 && 2 == tag) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("custom_event", tag);
            jsonObject.put("uid", uid);
            jsonObject.put("version_code", 1);
            String oaid = DeviceInfoUtils.DEVICE_OAID;
            String aid = DeviceInfoUtils.DEVICE_ANDROID_ID;
            // deviceid
            String imei = DeviceInfoUtils.DEVICE_IMEI;
            long time = System.currentTimeMillis();
            // print_date renders the same instant as print_time in the device time zone, with the
            // milliseconds after a colon.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
            String timestr = dateFormat.format(new Date(time));
            jsonObject.put("oaid", oaid);
            jsonObject.put("aid", aid);
            jsonObject.put("imei", imei);
            jsonObject.put("print_time", time);
            jsonObject.put("print_date", timestr);
            Logcat.t("LDTracking").format("event %s ", tag);
            SensorsDataAPI.sharedInstance().track("custom_event", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            UMKit.reportError(TextUtils.isEmpty(e.getMessage()) ? "LDTracking_track_myevent" : e.getMessage());
        }
        // This call sits outside the try, so the Umeng event labelled channel_event_tag is sent
        // even when building or sending the Sensors Data event threw, though not when tag 2 was
        // dropped above.
        UMKit.onEvent("LDTracking", MyApp.getChannel() + "_event_" + tag);
    }

    public static void startInit() {

    }

    /**
     * 广告事件事件
     */
    public static synchronized void setAdEvent(AdData adData, int tag, JSONObject jsonObject) {
        try {
            int uid = TokenUtils.getUserID();
            // Unlike setMyEvent, every ad event needs a positive user id.
            if (uid <= 0) {
                return;
            }
            if (adData != null) {
                // A non-null jsonObject from the caller is filled in place, so the caller's object
                // gains these keys.
                if (jsonObject == null)
                    jsonObject = new JSONObject();
                jsonObject.put("ad_sid", adData.sid);
                jsonObject.put("ad_pid", adData.pid);
                jsonObject.put("ad_rid", adData.rid);
                jsonObject.put("ad_bid", adData.bid);
                jsonObject.put("ad_sort", adData.sort);
                // Aggregate ids are added only when present: a non-empty sid and a positive pid.
                if (!TextUtils.isEmpty(adData.ad_aggregate_sid)) {
                    Logcat.e("GroMore的打点 -adData.ad_aggr_sid----" + adData.ad_aggregate_sid);
                    jsonObject.put("ad_aggregate_sid", adData.ad_aggregate_sid);
                }
                if (adData.ad_aggregate_pid > 0) {
                    Logcat.e("GroMore的打点 -adData.ad_aggr_pid----" + adData.ad_aggregate_pid);
                    jsonObject.put("ad_aggregate_pid", adData.ad_aggregate_pid);
                }
            }
            if (jsonObject == null)
                jsonObject = new JSONObject();
            jsonObject.put("custom_event", tag);
            jsonObject.put("uid", uid);
            jsonObject.put("version_code", 1);
            String oaid = DeviceInfoUtils.DEVICE_OAID;
            String aid = DeviceInfoUtils.DEVICE_ANDROID_ID;
            // deviceid
            String imei = DeviceInfoUtils.DEVICE_IMEI;
            long time = System.currentTimeMillis();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
            String timestr = dateFormat.format(new Date(time));
            jsonObject.put("oaid", oaid);
            jsonObject.put("aid", aid);
            jsonObject.put("imei", imei);
            jsonObject.put("print_time", time);
            jsonObject.put("print_date", timestr);
            SensorsDataAPI.sharedInstance().track("custom_event", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public static void firstStart() {

    }

    public static void trackRegister() {

    }
}
