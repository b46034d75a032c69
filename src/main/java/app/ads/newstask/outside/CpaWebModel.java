/*
 * Turns task links and page actions from a web page into app actions: it opens task screens,
 * intent links and quick-app links, starts download or open flows, and sends results back into the
 * page as JavaScript. Query values are read with the getIntParam, getDoubleParam and
 * getStringParam helpers, and handleCpaTask, dispatchTask and buildTaskInfo copy them into an
 * AppTask. The activity passed to the constructor is shared by every method. It is used to start
 * screens, to reach preferences and to get onto the UI thread. The constructor also resets a
 * per-day counter in secure preferences.
 */
package app.ads.newstask.outside;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.drabevia.sdk.mduisdk.AsoWebViewActivity;
import com.drabevia.sdk.mduisdk.CpaWebActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import ad.sdk.model.AdManager;
import ad.sdk.model.ConfigKeys;
import ad.sdk.model.DownloadCallback;
import ad.sdk.model.SubmitToServerRunnable;
import ad.sdk.model.ThreadHelper;
import app.task.model.AppTask;
import ad.monitor.report.AppUtils;
import ad.monitor.report.Logger;
import ad.monitor.report.PreferenceStore;

public class CpaWebModel {

    /**
     * Every method that launches a screen or posts work to the UI thread goes through this
     * activity, so it must not be null.
     */
    public Activity activity;

    /**
     * Formats today with a trailing hyphen and compares it with the stored day string. On the
     * first construction of a new day, or when nothing is stored yet, it saves the new day and
     * sets floatWindowShowNum back to 0. Later constructions on the same day leave the counter
     * alone.
     */
    public CpaWebModel(Activity activity) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-");
        this.activity = activity;
        String currDate = simpleDateFormat.format(new Date());
        String dateSP = PreferenceStore.getInstance(this.activity).getSecureString(ConfigKeys.spLastFlowDate);
        // reset the daily counter when the stored date differs from today
        if (!currDate.equals(dateSP)) {
            PreferenceStore.getInstance(this.activity).putSecureString(ConfigKeys.spLastFlowDate, currDate);
            PreferenceStore.getInstance(this.activity).putInt(ConfigKeys.floatWindowShowNum, 0);
        }
    }

    /**
     * Runs a JavaScript snippet in the given page and does nothing if the view is null or the
     * action is empty. Callers build the snippet themselves and must escape any text inside it, as
     * handleCpaTask and openQuickApp do with escapeJsString.
     */
    public void callH5Action(WebView view, final String action) {
        if (view != null && !TextUtils.isEmpty(action)) {
            try {
                // WebView calls must run on the UI thread, so the work is posted there; the try
                // only covers the posting.
                activity.runOnUiThread(new Runnable() {
                    @SuppressLint("NewApi")
                    public void run() {
                        // evaluateJavascript exists from KITKAT on and delivers the script's
                        // return value, which is only logged. Older devices fall back to loading a
                        // javascript: URL, which returns nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            view.evaluateJavascript("javascript:" + action, new ValueCallback<String>() {
                                public void onReceiveValue(String value) {
                                    Logger.info("CpaWebModel", "callH5Action " + action + " response:" + value);
                                }
                            });
                        } else {
                            Logger.info("CpaWebModel", "callH5Action action:" + action);
                            view.loadUrl("javascript:" + action);
                            // The same javascript: URL is also passed to the Sensors Data tracking
                            // helper.
                            SensorsDataAutoTrackHelper.loadUrl2(view, "javascript:" + action);
                        }

                    }
                });
            } catch (Exception e) {
                Logger.error("dev", "callH5Action Exception:" + e.getMessage());
                e.printStackTrace();
            }

        }
    }

    /**
     * Opens AsoWebViewActivity for an outside task and passes every argument through as an extra.
     * taskType is fixed at -1, isOutsideTask at true and the hide-feedback flag at "1". The title
     * is stored under both the activity-title key and "title".
     */
    public void startAsoWebView(String url, String taskId, int pageNum, int needScroll, int time, String price2, int urlMonito, String guide, String outsidetaskType, int dialog_switch, String dialog_msg, int bottom_tip_switch, String bottom_tip_msg, String title) {
        Intent mIntent = new Intent(this.activity, AsoWebViewActivity.class);
        mIntent.putExtra(ConfigKeys.mdtecActivityUrl, url);
        mIntent.putExtra(ConfigKeys.mdtecActivityTitle, title);
        mIntent.putExtra("taskType", -1);
        mIntent.putExtra("isOutsideTask", true);
        mIntent.putExtra("taskId", taskId);
        mIntent.putExtra("pageNum", pageNum);
        mIntent.putExtra("needScroll", needScroll);
        mIntent.putExtra("time", time);
        mIntent.putExtra("price2", price2);
        mIntent.putExtra("url_monito", urlMonito);
        mIntent.putExtra("title", title);
        mIntent.putExtra("guide", guide);
        mIntent.putExtra("outsidetaskType", outsidetaskType);
        mIntent.putExtra(ConfigKeys.isNeedHideFeedBack, "1");
        mIntent.putExtra("dialog_switch", dialog_switch);
        mIntent.putExtra("dialog_msg", dialog_msg);
        mIntent.putExtra("bottom_tip_switch", bottom_tip_switch);
        mIntent.putExtra("bottom_tip_msg", bottom_tip_msg);

        this.activity.startActivity(mIntent);


    }


    /**
     * Returns 0 when the parameter is missing or empty. Otherwise it parses with Integer.valueOf,
     * so non-numeric text such as "1.5" throws NumberFormatException to the caller.
     */
    public int getIntParam(Uri uri, String key) {
        String value = uri.getQueryParameter(key);
        if (TextUtils.isEmpty(value)) {
            return 0;
        } else {
            return Integer.valueOf(value);
        }

    }


    /**
     * Acts only when splitting on "url=" gives exactly two parts, so a link with no "url=" or with
     * two of them is ignored.
     */
    public void openIntentUrl(String url) {
        String[] params = url.split("url=");
        if (params != null && params.length == 2) {
            try {
                // The whole link is parsed as an intent: URI. Adding BROWSABLE and clearing the
                // component and selector leave the intent to be resolved by its action, data and
                // categories alone, not by an explicit target. Parse or launch failures are only
                // printed.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                this.activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns "" when the parameter is missing or empty. getQueryParameter already decodes once
     * and URLDecoder decodes again, so "%2520" in the link becomes "%20" and then a space, and "+"
     * also becomes a space. If decoding throws, the once-decoded value is returned.
     */
    public String getStringParam(Uri uri, String key) {
        String value = "";

        try {
            value = uri.getQueryParameter(key);
            if (TextUtils.isEmpty(value)) {
                return "";
            }
            return URLDecoder.decode(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;

    }


    /**
     * isRapidClick makes quick repeated taps do nothing. For an accepted tap, two reports for the
     * same task id go out on background threads, one with value0 and one with value1. isSignType
     * "1" becomes 1 and anything else becomes 0.
     */
    public void handleCpaTask(Uri uri, String url, WebView view) {
        if (!AppUtils.isRapidClick()) {
            ThreadHelper.execute(new SubmitToServerRunnable(this.activity, getStringParam(uri, "id"), ConfigKeys.value0, getStringParam(uri, "from"), getStringParam(uri, "package_name"), "1".equals(getStringParam(uri, "isSignType")) ? 1 : 0));
            ThreadHelper.execute(new SubmitToServerRunnable(this.activity, getStringParam(uri, "id"), ConfigKeys.value1, getStringParam(uri, "from"), getStringParam(uri, "package_name"), "1".equals(getStringParam(uri, "isSignType")) ? 1 : 0));
            // H5 tasks open CpaWebActivity at download_link with task type 4, the duration as
            // taskTime and price as the reward. Every other type goes to the download flow.
            if ("H5".equals(getStringParam(uri, "type"))) {
                Intent mIntent = new Intent(this.activity, CpaWebActivity.class);
                mIntent.putExtra(ConfigKeys.mdtecActivityUrl, getStringParam(uri, "download_link"));
                mIntent.putExtra("uri", url);
                mIntent.putExtra("isH5DetailPage", true);
                mIntent.putExtra("taskTime", getIntParam(uri, "duration"));
                mIntent.putExtra("taskReward", getStringParam(uri, "price"));
                mIntent.putExtra("taskType", 4);
                this.activity.startActivity(mIntent);
            } else {
                // The listener is set on the shared AdManager instance before dispatching, so
                // progress events reach this page. For example, package com.x at 40 runs
                // refreshCpaProgress('com.x',40) in the page.
                AdManager.getInstance(this.activity).setTaskListener(new DownloadCallback() {
                    @Override
                    public void onDownloadProgress(String pkg, int progress) {
                        callH5Action(view, "refreshCpaProgress('" + escapeJsString(pkg) + "'," + progress + ")");
                        Log.e("CpaWebModel", "refreshCpaProgress pkg:" + pkg + "   progress:" + progress);
                    }

                    @Override
                    public void onDownloadSuccess(String pkg) {

                    }
                });

                this.dispatchTask(uri);
            }
        }
    }

    /**
     * Copies the link's query parameters into a new AppTask and hands it to AdManager. Several
     * fields carry values unrelated to their setter names; for example, "type" goes into appName
     * and "package_name" into category. Numeric fields default to 0 when missing and throw on bad
     * text.
     */
    public void dispatchTask(Uri uri) {
        AppTask mTaskModel = new AppTask();

        mTaskModel.setRemark("1".equals(getStringParam(uri, "isSignType")) ? getStringParam(uri, "sign_activities"):getStringParam(uri, "activities"));
        mTaskModel.setPackageName(getStringParam(uri, "name"));
        mTaskModel.setLimit(getIntParam(uri, "is_update_install"));
        mTaskModel.setProgress(getIntParam(uri, "duration"));
        mTaskModel.setSortOrder(getIntParam(uri, "sign_duration"));
        mTaskModel.setRewardTextValue(getStringParam(uri, "price"));
        mTaskModel.setPriceValue(getDoubleParam(uri, "uprice"));
        mTaskModel.setStartTime(getStringParam(uri, "time"));
        mTaskModel.setBannerUrl(getStringParam(uri, "exdw"));
        mTaskModel.setState(getStringParam(uri, "downloadType"));
        mTaskModel.setRatio(getDoubleParam(uri, "usign_price_total"));
        mTaskModel.setSubtitle(getStringParam(uri, "sign_price_total_exdw"));
        mTaskModel.setRate(getDoubleParam(uri, "uprice_all"));
        mTaskModel.setLevel(getIntParam(uri, "downloaded"));
        mTaskModel.setWeight(getDoubleParam(uri, "exchange"));
        mTaskModel.setRedirectUrl(getStringParam(uri, "price_all_exdw"));
        mTaskModel.setEndTime(getStringParam(uri, "from"));

        mTaskModel.setAppId(getStringParam(uri, "id"));
        mTaskModel.setDownloadUrl(getStringParam(uri, "description"));

        mTaskModel.setNote(getStringParam(uri, "logo"));
        mTaskModel.setSummary(getStringParam(uri, "download_link"));
        mTaskModel.setTag(getStringParam(uri, "size"));
        mTaskModel.setCategory(getStringParam(uri, "package_name"));
        mTaskModel.setAppName(getStringParam(uri, "type"));
        mTaskModel.setHint(getStringParam(uri, "price_deep"));
        mTaskModel.setRemark("1".equals(getStringParam(uri, "isSignType")) ? getStringParam(uri, "sign_activities"):getStringParam(uri, "activities"));

        // The guide image is copied only when guide_img_enable is exactly 1. A missing value reads
        // as 0 and leaves steps unset.
        if(getIntParam(uri, "guide_img_enable") == 1) {
            mTaskModel.setSteps(getStringParam(uri, "guide_img"));
        }
        mTaskModel.setExtra(getStringParam(uri, "buttonName"));
        mTaskModel.setViewCount(getIntParam(uri, "isAutoDownload"));

        Logger.info("CpaWebModel","data:"+mTaskModel.toString());
        // Tasks whose type is "http" always use rank 0. Other types use rank 1 when isSignType is
        // "1", and 0 otherwise.
        if("http".equals(mTaskModel.getAppName())){
            AdManager.getInstance(activity).openOrDownload(activity,mTaskModel,0);
        }else {
            AppUtils.isAppInstalled(activity,mTaskModel.getCategory());
            int rank = "1".equals(getStringParam(uri, "isSignType"))?1:0;
            AdManager.getInstance(activity).openOrDownload(activity, mTaskModel, rank);
        }

    }

    /**
     * Fills an AppTask with the same mapping as the first part of dispatchTask, without guide,
     * button or auto-download fields. It returns the object without starting anything.
     */
    public AppTask buildTaskInfo(Uri uri) {
        AppTask mTaskModel = new AppTask();
        mTaskModel.setRemark("1".equals(getStringParam(uri, "isSignType")) ? getStringParam(uri, "sign_activities"):getStringParam(uri, "activities"));
        mTaskModel.setPackageName(getStringParam(uri, "name"));
        mTaskModel.setLimit(getIntParam(uri, "is_update_install"));
        mTaskModel.setProgress(getIntParam(uri, "duration"));
        mTaskModel.setSortOrder(getIntParam(uri, "sign_duration"));
        mTaskModel.setRewardTextValue(getStringParam(uri, "price"));
        mTaskModel.setPriceValue(getDoubleParam(uri, "uprice"));
        mTaskModel.setStartTime(getStringParam(uri, "time"));
        mTaskModel.setBannerUrl(getStringParam(uri, "exdw"));
        mTaskModel.setState(getStringParam(uri, "downloadType"));
        mTaskModel.setRatio(getDoubleParam(uri, "usign_price_total"));
        mTaskModel.setSubtitle(getStringParam(uri, "sign_price_total_exdw"));
        mTaskModel.setRate(getDoubleParam(uri, "uprice_all"));
        mTaskModel.setLevel(getIntParam(uri, "downloaded"));
        mTaskModel.setWeight(getDoubleParam(uri, "exchange"));
        mTaskModel.setRedirectUrl(getStringParam(uri, "price_all_exdw"));
        mTaskModel.setEndTime(getStringParam(uri, "from"));

        mTaskModel.setAppId(getStringParam(uri, "id"));
        mTaskModel.setDownloadUrl(getStringParam(uri, "description"));

        mTaskModel.setNote(getStringParam(uri, "logo"));
        mTaskModel.setSummary(getStringParam(uri, "download_link"));
        mTaskModel.setTag(getStringParam(uri, "size"));
        mTaskModel.setCategory(getStringParam(uri, "package_name"));
        mTaskModel.setAppName(getStringParam(uri, "type"));
        mTaskModel.setHint(getStringParam(uri, "price_deep"));
        mTaskModel.setRemark("1".equals(getStringParam(uri, "isSignType")) ? getStringParam(uri, "sign_activities"):getStringParam(uri, "activities"));
        return mTaskModel;
    }

    /**
     * Missing or empty gives 0.0. Otherwise it parses with Double.valueOf, so "abc" throws
     * NumberFormatException.
     */
    public final double getDoubleParam(Uri uri, String key) {
        String value = uri.getQueryParameter(key);
        if (TextUtils.isEmpty(value)) {
            return 0;
        } else {
            return Double.valueOf(value);
        }
    }


    public void openAsoWebPage(String url, Uri uri) {
        String[] arrAso = url.split("pageUrl=");
        String finalUrl;
        if(arrAso.length>1){
            finalUrl=arrAso[1];
        }else {
            finalUrl=url;
        }
        Intent mIntent = new Intent(this.activity, AsoWebViewActivity.class);
        mIntent.putExtra(ConfigKeys.mdtecActivityUrl, finalUrl);
        // The title and hide-feedback extras are added only when present, so AsoWebViewActivity
        // sees them as absent rather than empty.
        if (!TextUtils.isEmpty(uri.getQueryParameter("title"))) {
            mIntent.putExtra(ConfigKeys.mdtecActivityTitle, "" + getStringParam(uri, "title"));
        }
        if (!TextUtils.isEmpty(uri.getQueryParameter(ConfigKeys.isNeedHideFeedBack))) {
            mIntent.putExtra(ConfigKeys.isNeedHideFeedBack, "" + URLDecoder.decode(uri.getQueryParameter(ConfigKeys.isNeedHideFeedBack)));
        }
        this.activity.startActivity(mIntent);
    }

    /**
     * Opens the link with a VIEW intent in a new task. If that fails, for example because no app
     * handles the scheme, the exception message is escaped and passed to the page's
     * receiveQuickappJumpResult.
     */
    public void openQuickApp(String url, WebView view) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            callH5Action(view, "receiveQuickappJumpResult('" + escapeJsString(e.getMessage()) + "')");
            Log.e("AsoW", "shouldOverrideUrlLoadingImpl22 Exception:" + e.getMessage());
        }
    }

    private static String escapeJsString(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }



}
