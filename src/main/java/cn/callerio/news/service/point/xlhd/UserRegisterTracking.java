/*
 * Registers the device with the server to obtain a login token, unless a user id can already be
 * read from the stored token. The device identifiers present are packed into a JSON object,
 * Base64-encoded, and posted to /user/register with the numeric channel. The post goes through an
 * OkHttp client that carries CommonInterceptor. A reply with data saves the token through
 * TokenUtils, runs the success callback and then UnionTracking.register; other outcomes run the
 * error callback. The shared instance's isRequesting flag keeps one registration in flight at a
 * time.
 */
package cn.callerio.news.service.point.xlhd;

import android.os.Build;
import android.text.TextUtils;

import cn.callerio.news.MyApp;
import cn.callerio.news.helper.CtHelper;
import cn.callerio.news.network.ZQNetUtils;
import cn.callerio.news.service.point.umemg.UMKit;
import cn.callerio.news.utils.DeviceInfoUtils;
import cn.callerio.news.utils.JsonUtils;

import com.component.common.base.BaseApplication;
import com.component.common.utils.Logcat;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRegisterTracking {

    /**
     * The holder class defers creating the shared instance until getInstance first touches it.
     */
    public static class HelpHolder {
        public static final UserRegisterTracking VIDEO_INSTANCE = new UserRegisterTracking();
    }

    public static UserRegisterTracking getInstance() {
        return HelpHolder.VIDEO_INSTANCE;
    }


    public OkHttpClient mOKHttpClient;

    public static int getNumChannel() {
        String channelID = MyApp.getChannel();
        // Every non-digit is removed before parsing, so a channel ch_12a3 becomes 123.
        return CtHelper.parseInt(Pattern.compile("[^0-9]").matcher(channelID).replaceAll("").trim());
    }

    public boolean isRequesting = false;

    public void postUserRegister(final Runnable runnable, final Runnable errorRunnables) {

        int userID = TokenUtils.getUserID();
        // With a known user id, the success callback runs synchronously on the caller's thread and
        // no request is made.
        if (userID > 0) {
            UnionTracking.register();
            Logcat.t("UserRegisterTracking").format("TokenUtils uid %s", userID);
            if (runnable != null)
                runnable.run();
            return;
        }

        JSONObject mSJO = new JSONObject();
        String imei = DeviceInfoUtils.DEVICE_IMEI;
        if (!TextUtils.isEmpty(imei)) {
            try {
                // Each identifier is stored under a fixed numeric key and left out when empty, so
                // the packed object can be empty.
                mSJO.put("1", imei);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String oaid = DeviceInfoUtils.DEVICE_OAID;
        if (!TextUtils.isEmpty(oaid)) {
            try {
                mSJO.put("3", oaid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String aid = DeviceInfoUtils.DEVICE_ANDROID_ID;
        if (!TextUtils.isEmpty(aid)) {
            try {
                mSJO.put("5", aid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            String tmpParam;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                tmpParam = Base64Utils.encodeToString(mSJO.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                tmpParam = Base64Utils.encodeToString(mSJO.toString().getBytes());
            }

            JSONObject jsonObject = new JSONObject();
            if (TextUtils.isEmpty(DeviceInfoUtils.DEVICE_ANDROID_ID)) {
                // The Android id is loaded on demand, so device_id is filled even when nothing has
                // read it before.
                DeviceInfoUtils.initAndroidId(BaseApplication.getAppContext());
            }
            jsonObject.put("device_id", DeviceInfoUtils.DEVICE_ANDROID_ID);
            jsonObject.put("app_channel", getNumChannel());
            jsonObject.put("devices", tmpParam);

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            Request request = new Request.Builder().post(requestBody).url(ZQNetUtils.getServerUrl() + "/user/register").build();
            // The client is created once and reused, and every registration request passes through
            // CommonInterceptor for signing and time stamping.
            if (mOKHttpClient == null) {
                mOKHttpClient = new OkHttpClient.Builder()
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .addInterceptor(new CommonInterceptor())
                        .build();
            }

            Call call = mOKHttpClient.newCall(request);
            // A call made while another is in flight returns here without running either callback,
            // so its caller is never notified.
            if (isRequesting) {
                return;
            }
            isRequesting = true;

            // 請求加入調度
            call.enqueue(new Callback() {
                @Override
                public void onFailure(final @NotNull Call call, final @NotNull IOException e) {
                    Logcat.t("UserRegisterTracking").error(e, "user/register");
                    // Callbacks run on an OkHttp background thread, so both runnables execute off
                    // the main thread. The flag is cleared first, so a callback may start a new
                    // registration.
                    isRequesting = false;
                    UMKit.reportError(TextUtils.isEmpty(e.getMessage()) ? "UserRegisterTrackingError->onFailure" : e.getMessage());
                    if (errorRunnables != null) {
                        errorRunnables.run();
                    }
                }

                @Override
                public void onResponse(final @NotNull Call call, final @NotNull Response response) {
                    isRequesting = false;
                    try {
                        //String分析网络请求返回的数据
                        String static_data = response.body().string();
                        Logcat.t("UserRegisterTracking").log("user/register response received");
                        LoginInfoWrap wrap = JsonUtils.getObject(static_data, LoginInfoWrap.class);
                        // A body without data runs errorRunnables, and only IOException is
                        // caught here.
                        if (wrap != null && wrap.data != null) {
                            // The token is saved before runnable runs, so the callback can already
                            // read the new user id.
                            TokenUtils.save(wrap.data.getToken());
                            Logcat.t("UserRegisterTracking").format("TokenUtils uid %s", TokenUtils.getUserID());
                            if (runnable != null) {
                                runnable.run();
                            }
                            UnionTracking.register();
                        } else if (errorRunnables != null) {
                            errorRunnables.run();
                        }
                    } catch (IOException e) {
                        UMKit.reportError(TextUtils.isEmpty(e.getMessage()) ? "UserRegisterTrackingError->onResponse" : e.getMessage());
                        e.printStackTrace();
                        if (errorRunnables != null) {
                            errorRunnables.run();
                        }
                    }

                }
            });

        } catch (Exception e) {
            // Failures while building the request, including JSON errors, are reported to Umeng
            // and end in the error callback.
            e.printStackTrace();
            UMKit.reportError(TextUtils.isEmpty(e.getMessage()) ? "UserRegisterTrackingError->newCall" : e.getMessage());
            if (errorRunnables != null) {
                errorRunnables.run();
            }
        }

    }
}
