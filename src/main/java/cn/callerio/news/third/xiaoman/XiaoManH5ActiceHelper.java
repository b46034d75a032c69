/*
 * Opens an activity web page for the current user by first fetching a domain over HTTP, then
 * building the page URL from it and showing it in WebViewAdFragment. The place ID comes from the
 * xiao_man_active_placeId key in param, or from the ad config when that key is empty. A loading
 * indicator covers the request and is hidden on the main thread in every outcome. Nothing happens
 * when the context is not a BaseActivity.
 */
package cn.callerio.news.third.xiaoman;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.callerio.news.MyApp;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.service.webview.WebViewAdFragment;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.utils.JsonUtils;
import cn.callerio.news.utils.PackageUtils;
import cn.callerio.news.utils.ToastUtils;

import com.component.common.base.BaseActivity;
import com.component.common.utils.RunUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.common.base.utils.EmuiUtils;
import app.common.base.utils.ThreadExecutors;

public class XiaoManH5ActiceHelper {

    public static void init(Context activity, String param) {
        String placeId = JsonUtils.getResponseParams(param).get("xiao_man_active_placeId");
        String configId = placeId;

        // TextUtils.isEmpty covers both a missing key and an empty value, and either one falls
        // back to the config.
        if (TextUtils.isEmpty(placeId)) {
            configId = AppConfigHelper.geAdConfig().getXiao_man_active_placeId();
        }
        // A final copy is needed because the callback lambdas can capture only effectively final
        // variables, and configId may be reassigned.
        final String finalPlaceId = configId;

        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;

            baseActivity.showLoading();
            //使用线程池处理 okhttp的操作。
            OkHttpClient client = AppConfigHelper.getConfig().getHuawei_control_thread_process() == 1 && EmuiUtils.isEmui() ? new OkHttpClient.Builder().connectionPool(ApiService.Companion.getConnectionPool()).dispatcher(new Dispatcher(ThreadExecutors.getExecutor())).build() : new OkHttpClient.Builder().build();
            // The system property callerio.xiaoman.url overrides the base host, and without it the
            // default host is used.
            Request request = new Request.Builder()
                    .url(System.getProperty("callerio.xiaoman.url", "https://saas.hixiaoman.com") + "/geDomain?appKey=YOUR_APP_KEY")
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // OkHttp calls back on a background thread, so the UI work is posted to the
                    // main thread.
                    RunUtils.runByMainThread(() -> {
                        baseActivity.hideLoading();
                        ToastUtils.showToast("活动加载失败");
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    ResponseBody body = response.body();
                    // The body is read here, off the main thread, because string() does blocking
                    // I/O and the body can be read only once.
                    final String bodyStr = body != null ? body.string() : null;
                    // A non-success status or an empty body counts as failure and shows the same
                    // toast as a network error.
                    final boolean ok = response.isSuccessful() && !TextUtils.isEmpty(bodyStr);
                    RunUtils.runByMainThread(() -> {
                        baseActivity.hideLoading();
                        if (!ok) {
                            ToastUtils.showToast("活动加载失败");
                            return;
                        }
                        String userId = MyApp.getUser().getUserId();
                        Bundle bundle = new Bundle();
                        // The body text is used unchanged as the URL prefix. The activity path,
                        // place ID, user ID as consumerId and app version are appended after it.
                        bundle.putString("url", bodyStr + "/activity/index?appKey=" +
                            "YOUR_APP_KEY&placeId=" +
                            finalPlaceId +
                            "&consumerId=" +
                            userId +
                            "&apiVersion=100&appVersion=" +
                            PackageUtils.getAppVersoin());
                        MoreActivity.toActivity(activity, WebViewAdFragment.class, bundle);
                    });
                }
            });


        }
    }
}
