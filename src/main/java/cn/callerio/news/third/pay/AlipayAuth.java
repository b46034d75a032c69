package cn.callerio.news.third.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.callerio.news.listener.CallBackParamListener;
import cn.callerio.news.model.AlipayUser;
import cn.callerio.news.network.ZQNetUtils;
import cn.callerio.news.service.share.impl.WxApiHandler;
import cn.callerio.news.utils.ToastUtils;

/**
 * Binds an Alipay account: opens the server's Alipay authorization page in the Alipay app; the
 * page returns to the app, which hands the authorized user to {@link #onAuthResult}, and that
 * reaches the listener given to {@link #newInstance}.
 */
public class AlipayAuth {

    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    /** The server page that starts the authorization. */
    public static final String AUTH_PATH = "/v5/alipay/auth";

    private static CallBackParamListener pendingListener;

    public static void newInstance(Activity activity, CallBackParamListener listener) {
        if (activity == null) {
            return;
        }
        if (!WxApiHandler.appIsInstall(activity, ALIPAY_PACKAGE)) {
            ToastUtils.toast("请先安装支付宝");
            return;
        }
        pendingListener = listener;
        String authUrl = ZQNetUtils.getRealUrl(ZQNetUtils.getServerUrl() + AUTH_PATH);
        Uri uri = Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + ZQNetUtils.getUrlParamEncode(authUrl));
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            pendingListener = null;
            ToastUtils.toast("无法打开支付宝");
        }
    }

    /** The authorized user, as the return link carries it; delivered once to the waiting listener. */
    public static void onAuthResult(AlipayUser user) {
        CallBackParamListener listener = pendingListener;
        pendingListener = null;
        if (listener != null && user != null) {
            listener.onCallBack(user);
        }
    }
}
