/*
 * Makes sure the user has a user id before running a callback. The first caller that finds no id
 * starts a registration request. Callers that arrive while it is running retry every 500 ms until
 * the request finishes, by sleeping on a background thread or by a delayed post on the main
 * thread. A successful response is turned into a UserInfo, set on the app, stored as JSON in
 * preferences, and followed by ServerUtils.appStart. doFinally clears the in-flight flag and runs
 * the callback after either success or failure.
 */
package cn.callerio.news.helper;

import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import cn.callerio.news.MyApp;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.utils.DeviceInfoUtils;
import cn.callerio.news.utils.JsonUtils;
import cn.callerio.news.utils.ServerUtils;

import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.component.common.utils.DeviceScreenUtils;
import com.component.common.utils.Logcat;
import com.component.common.utils.RunUtils;

import java.util.Map;

/**
 * 账号检查 如果不存在自动去请求接口注册
 *
 */

public class RegisterUserHelper {


    /**
     * True while a registration request is in flight; doFinally in httpRegisterUser sets it back
     * to false.
     */
    public static volatile boolean isInit;

    /**
     * 初始化  检查uid
     */
    public static void checkUserIdIsEmpty(Runnable runnable) {
        if (TextUtils.isEmpty(MyApp.getUser().getUserId())) {


            if (!isInit) {
                isInit = true;
                httpRegisterUser(() ->
                {
                    if (runnable != null) {
                        runnable.run();
                    }
                });
            } else {
                Logcat.t("RegisterUserHelper").e("isInit -->"+isInit);
                // If registration fails, the id stays empty and the flag is cleared, so a waiting
                // caller's next retry starts a new registration itself.
                if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ignored) {
                    }
                    checkUserIdIsEmpty(runnable);
                } else {
                    // Retries with a delay on the main thread instead of sleeping there, so the
                    // main thread is not blocked.
                    RunUtils.runByMainThreadDelayed(() -> checkUserIdIsEmpty(runnable), 500);
                }

            }
        } else {
            Logcat.t("RegisterUserHelper").e( "run -->"+isInit);
            if (runnable != null) {
                runnable.run();
            }
        }


    }

    public static void httpRegisterUser(Runnable runnable) {
        String device_id = DeviceInfoUtils.DEVICE_ID;
        // For example, a 1080 by 2340 screen gives "1080x2340".
        String screen_size = DeviceScreenUtils.mDeviceWidth + "x" + DeviceScreenUtils.mDeviceHeight;
        Logcat.t("RegisterUserHelper").e("请求uid注册 -->");
        ApiService.Companion.getInstance()
                .registerUser(device_id, "", screen_size, Build.BRAND, "", DeviceInfoUtils.DEVICE_ANDROID_ID)
                .compose(RxSchedulers.io_io())
                .doOnNext(data -> {
                    Logcat.t("RegisterUserHelper").e("注册uid成功 -->");
                    // This runs before doFinally, so the callback passed in already sees the saved
                    // user.
                    iniSaveUID(data);
                })
                .doOnError(throwable -> {
                    Logcat.t("RegisterUserHelper").e("throwable -->",throwable);
                })
                .doFinally(() -> {
                    isInit = false;
                    if (runnable != null) {
                        runnable.run();
                    }
                })
                .subscribe();

    }

    /**
     * Returns before doing anything, including appStart, when the response has no uid.
     */
    public static void iniSaveUID(Map<String, String> stringStringMap) {
        Logcat.t("RegisterUserHelper").e("iniSaveUID -->");
        String uid = stringStringMap.get("uid");
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        try {
            String device_id = stringStringMap.get("device_id");
            String token = stringStringMap.get("token");
            String token_id = stringStringMap.get("token_id");
            String zqkey_id = stringStringMap.get("zqkey_id");
            String zqkey = stringStringMap.get("zqkey");
            String reg_time = stringStringMap.get("reg_time");
            String app_channel = stringStringMap.get("app_channel");
            String user_status = stringStringMap.get("user_status");
            UserInfo userInfo = new UserInfo();
            userInfo.uid = uid;
            userInfo.token = token;
            userInfo.token_id = token_id;
            userInfo.zqkey_id = zqkey_id;
            userInfo.zqkey = zqkey;
            userInfo.reg_time = reg_time;
            userInfo.app_channel = app_channel;
            userInfo.user_status = user_status;
            MyApp.setUserInfo(userInfo);

            // Stores the same UserInfo as JSON under preference key 102.
            PrefernceUtils.setString(102,JsonUtils.toJson(userInfo));

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Runs whenever a uid was present, even if building or saving the user info above threw.
        ServerUtils.appStart();
    }
}
