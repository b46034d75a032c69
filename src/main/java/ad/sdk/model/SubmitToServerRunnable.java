/*
 * Background job that posts one task-status report as a form. The constructors fill in the status,
 * link id, source and package; all target the monitor URL except the one taking a ResultCallback,
 * which targets the add-record URL and passes the callback on. run works out the usage-access
 * flag, merges the common params with these fields and a JSON "extra" of device details, and hands
 * them to HttpUtils.postForm.
 */
package ad.sdk.model;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ad.sdk.lib.core.url.AdUrlBuilder;
import ad.monitor.report.AppUtils;
import ad.monitor.report.DeviceInfo;
import ad.monitor.report.HttpUtils;
import ad.monitor.report.Logger;

public class SubmitToServerRunnable implements Runnable {

    public String apiUrl;
    public String from,packageName;
    public ResultCallback callback;
    public Context context;
    public String applinkId;
    public String status;
    public String msg;
    /**
     * Set in run: 1 when usage access is granted or cannot be requested (before Lollipop or with
     * no settings screen), and 0 when it can be requested but is not granted.
     */
    public int usagePermission;
    /**
     * Only the value 1 adds is_qiandao to the request; any other value leaves it out.
     */
    public int qiandao = 0;

    /**
     * For events with no task: the link id, source and package are empty strings, so those params
     * are sent empty.
     */
    public SubmitToServerRunnable(Context context, String status) {
        this.apiUrl = AdUrlBuilder.getMonitorUrl();
        this.context = context;
        this.applinkId = "";
        this.status = status;
        from = "";
        packageName = "";
    }

    public SubmitToServerRunnable(Context context, String applinkId, String status, String from,String packageName) {
        this.apiUrl = AdUrlBuilder.getMonitorUrl();
        this.context = context;
        this.applinkId = applinkId;
        this.status = status;
        this.from = from;
        this.packageName = packageName;
    }

    public SubmitToServerRunnable(Context context, String applinkId, String status, String from,String packageName, int qiandao) {
        this.apiUrl = AdUrlBuilder.getMonitorUrl();
        this.context = context;
        this.applinkId = applinkId;
        this.status = status;
        this.from = from;
        this.packageName = packageName;
        this.qiandao = qiandao;
    }


    /**
     * The only constructor that sets msg; with the others msg stays null and run leaves the msg
     * param out.
     */
    public SubmitToServerRunnable(Context context, String applinkId, String status, String errMsg, String from,String packageName, int qiandao) {
        this.apiUrl = AdUrlBuilder.getMonitorUrl();
        this.context = context;
        this.applinkId = applinkId;
        this.status = status;
        this.msg = errMsg;
        this.from = from;
        this.packageName = packageName;
        this.qiandao = qiandao;
    }

    /**
     * The argument order differs from the other constructors: callback and qiandao come before
     * from and packageName.
     */
    public SubmitToServerRunnable(Context context, String applinkId, String status,ResultCallback callback, int qiandao, String from,String packageName) {
        this.apiUrl = AdUrlBuilder.getAddRecordUrl();
        this.context = context;
        this.applinkId = applinkId;
        this.status = status;
        this.callback = callback;
        this.qiandao = qiandao;
        this.from = from;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP&&AppUtils.hasUsageAccessSettings(context)) {
            if (!AppUtils.hasUsageStatsPermission(context)) {
                usagePermission = 0;
            }else{
                usagePermission = 1;
            }
        }else {
            usagePermission = 1;
        }

        // The task fields are put after the common params, so they replace any common entries that
        // have the same keys.
        Map<String, String> params = AdUrlBuilder.buildCommonParams(context);
        params.put("applinkid", applinkId);
        params.put("status", status);
        params.put("time", System.currentTimeMillis()+"");
        params.put("package", packageName);
        params.put("from",from);
        params.put("isHaveUsagePermission",usagePermission+"");
        JSONObject extra= new JSONObject();
        // If any put throws JSONException, extra is left out of params altogether, because
        // params.put comes last in this block.
        try {
            extra.put("bright",(DeviceInfo.getBrightness(context)+""));
            extra.put("connectionType",DeviceInfo.getConnectionType(context));
            extra.put("operatorType",DeviceInfo.getOperatorType(context));
            extra.put("userAgent",DeviceInfo.getUserAgent(context));
            extra.put("vendor",DeviceInfo.getVendor());
            extra.put("model", Build.MODEL);
            extra.put("osVersion", Build.VERSION.RELEASE);
            params.put("extra",extra.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(!TextUtils.isEmpty(msg)) params.put("msg", msg);
        if(qiandao == 1) params.put("is_qiandao", ""+qiandao);
        Logger.error("SubmitToServerRunnable", "任务状态提交 status:"+status+"    params:" +params.toString());
        // callback is null unless the add-record constructor was used.
        HttpUtils.postForm(apiUrl, params, "cpa Submit", callback);
    }
}
