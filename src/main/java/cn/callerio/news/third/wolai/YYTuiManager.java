/*
 * Opens the AdManager SDK's task web page from a navigation entry and initializes the SDK first
 * when needed. startYYTui checks the network, and for a FragmentActivity context either opens the
 * page at once or first asks for storage permission. On a grant it initializes the SDK with the
 * weather ad id, the user ID and the SmAntiFraud device ID, then opens the page from the success
 * callback. A context that is not a FragmentActivity gets no action and no message.
 */
package cn.callerio.news.third.wolai;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.helper.CtHelper;
import cn.callerio.news.network.rxhttp.Action1;
import cn.callerio.news.service.nav.NavInfo;
import cn.callerio.news.utils.JsonUtils;
import cn.callerio.news.utils.PackageUtils;
import cn.callerio.news.utils.ToastUtils;
import cn.callerio.news.utils.old.NetCheckUtils;

import com.component.common.utils.DeviceScreenUtils;
import com.component.common.utils.Logcat;
import com.ishumei.smantifraud.SmAntiFraud;
import com.tbruyelle.rxpermissions2.RxPermissions;

import ad.sdk.model.AdManager;
import ad.sdk.model.ResultCallback;

public class YYTuiManager {

    /**
     * 天气广告的广告id
     */
    public static final String WEATHER_CID = "585";

    public static final String AD_KEY = "YOUR_AD_KEY";

    public String tag = "YYTuiManager";

    @NonNull
    public static YYTuiManager getInstance() {
        return YYTuiManagerHolder.yYTuiManager;
    }

    /**
     * 初始化任务SDK，成功后执行回调
     */

    private void initYYTuiManager(@NonNull FragmentActivity fragmentActivity, @NonNull NavInfo info, @NonNull Action1<NavInfo> runnable) {

        // runnable fires only on success, and a failure shows a toast without opening the page.
        // The two preference setters run right after startTask is called, not after its result
        // arrives.
        try {
            Logcat.t(tag).info("init_start");
            AdManager.getInstance(fragmentActivity).startTask(fragmentActivity, WEATHER_CID, MyApp.getUser().getUserId(), AD_KEY, SmAntiFraud.getDeviceId(), new ResultCallback() {
                @Override
                public void onSuccess(String result) {
                    Logcat.t(tag).info("init_success" + result);
                    // runnable receives the same info that was passed in, so the caller opens the
                    // task that matches it.
                    runnable.call(info);

                }

                @Override
                public void onFailure(String message) {
                    Logcat.t(tag).info("init_fail:" + message);
                    ToastUtils.toast("打开失败，请联系客服");
                }
            });

            AdManager.getInstance(fragmentActivity).setStringPref("愉悦赚");
            AdManager.getInstance(fragmentActivity).setBooleanPref(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void openH5Task(FragmentActivity fragmentActivity, NavInfo info) {

        // The "type" value is read from the JSON in info.param, with 1 passed as the default to
        // parseInteger. Any exception from parsing or opening is only printed, so the user sees
        // nothing.
        try {
            int type = CtHelper.parseInteger(JsonUtils.getResponseParams(info.param).get("type"), 1);
            AdManager.getInstance(fragmentActivity).openAsoWebView(fragmentActivity, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startYYTui(@NonNull Context context, @NonNull NavInfo info) {
        // With no network a toast is shown and nothing else happens, before any permission or SDK
        // work.
        if (!NetCheckUtils.isNetworkAvailable(context)) {
            ToastUtils.toast(DeviceScreenUtils.getStr(R.string.network_error_msg));
            return;
        }

        if (context instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) context;

            // 未初始化时先申请存储权限，再初始化
            if (!AdManager.getInstance(context).isInitialized()) {
                // Storage permission is requested only while the SDK reports itself uninitialized,
                // and once it is initialized later calls go straight to openH5Task.
                RxPermissions rxPermissions = new RxPermissions(fragmentActivity);
                rxPermissions
                        .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(permission -> {
                            // requestEachCombined emits one combined result, so granted is true
                            // only when the permission was given.
                            if (permission.granted) {
                                initYYTuiManager(fragmentActivity, info, navInfo -> openH5Task(fragmentActivity, info));
                            } else {
                                // On denial a dialog offers to open the app's system details page
                                // so the user can grant the permission there.
                                new AlertDialog.Builder(fragmentActivity)
                                        .setTitle("提示")
                                        .setMessage("系统检测到应用缺少 存储权限 \n请点击 '去设置' - '权限'-打开所有权限\n重新打开应用即可")
                                        .setNegativeButton("不授权", (dialog, which) -> {
                                            dialog.dismiss();
                                        })
                                        .setPositiveButton("去设置", (dialog, which) -> {

                                            PackageUtils.showInstalledAppDetails(fragmentActivity);
                                        })
                                        .create().show();
                            }
                        }, e -> {
                            Logcat.t(tag).error(e, "startYYTui");
                        });

                // Returning here keeps the page from opening before init finishes, because in this
                // branch it is opened later from the init success callback.
                return;
            }


            openH5Task(fragmentActivity, info);
        }
    }

    public static class YYTuiManagerHolder {

        public static final YYTuiManager yYTuiManager = new YYTuiManager();

    }
}
