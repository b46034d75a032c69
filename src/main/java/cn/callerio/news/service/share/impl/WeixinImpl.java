package cn.callerio.news.service.share.impl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.component.common.base.BaseApplication;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.callerio.news.network.rxhttp.Action0;
import cn.callerio.news.service.share.ShareInfo;
import cn.callerio.news.service.share.config.ShareConstants;
import cn.callerio.news.service.share.listener.AuthListener;
import cn.callerio.news.utils.ToastUtils;

/**
 * Shares to WeChat (type 1 moments, 2 a friend) and signs in with it, through the WeChat open
 * SDK. WXEntryActivity hands the SDK's answers to the auth listener.
 */
public class WeixinImpl {

    public static final int TYPE_TIMELINE = 1;
    public static final int TYPE_SESSION = 2;

    private final IWXAPI api;
    private AuthListener authListener;

    public WeixinImpl() {
        this(BaseApplication.getAppContext(), ShareConstants.getWxId(), true);
    }

    public WeixinImpl(Context context, String appId, boolean checkSignature) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, checkSignature);
        api.registerApp(appId);
    }

    public void setAuthListener(AuthListener authListener) {
        this.authListener = authListener;
    }

    public AuthListener getAuthListener() {
        return authListener;
    }

    public boolean isInstalled() {
        return api.isWXAppInstalled();
    }

    /**
     * Shares the link. callBack runs when the user comes back to act after WeChat took the share;
     * when the SDK can't send it, oneKey (the intent share) runs instead.
     */
    public void share(Activity act, int type, ShareInfo info, Runnable callBack, Action0 oneKey) {
        if (act == null || info == null) {
            return;
        }
        if (!isInstalled()) {
            ToastUtils.toast("请先安装微信");
            if (authListener != null) {
                authListener.onFail(false, new IllegalStateException("WeChat is not installed"));
            }
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = !TextUtils.isEmpty(info.url) ? info.url : info.share_url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = info.title;
        message.description = info.description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = type == TYPE_TIMELINE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (api.sendReq(req)) {
            ReturnWatcher.watch(act, callBack);
        } else if (oneKey != null) {
            oneKey.call();
        }
    }

    /**
     * Shares the title and link as text through WeChat's own share screens (moments for type 1,
     * else a friend); the system chooser if WeChat can't take it. callBack runs on return.
     */
    public void shareOneKey(Activity act, int type, ShareInfo info, Runnable callBack) {
        if (act == null || info == null) {
            return;
        }
        String link = !TextUtils.isEmpty(info.url) ? info.url : info.share_url;
        String text = (info.title == null ? "" : info.title) + (link == null ? "" : " " + link);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_SUBJECT, info.title);
        intent.setComponent(new ComponentName(ShareConstants.WX_PACKAGE, type == TYPE_TIMELINE
                ? "com.tencent.mm.ui.tools.ShareToTimeLineUI" : "com.tencent.mm.ui.tools.ShareImgUI"));
        try {
            act.startActivity(intent);
        } catch (Exception e) {
            intent.setComponent(null);
            try {
                act.startActivity(Intent.createChooser(intent, info.title));
            } catch (Exception ignored) {
                ToastUtils.toast("分享失败");
                return;
            }
        }
        ReturnWatcher.watch(act, callBack);
    }

    /** Opens WeChat. */
    public void openApp(Activity act) {
        if (!isInstalled() || !api.openWXApp()) {
            ToastUtils.toast("请先安装微信");
        }
    }

    /** Asks WeChat for a sign-in code; the answer reaches the auth listener through WXEntryActivity. */
    public void authorize(AuthListener listener) {
        this.authListener = listener;
        if (!isInstalled()) {
            if (listener != null) {
                listener.onFail(false, new IllegalStateException("WeChat is not installed"));
            }
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "callerio_auth";
        api.sendReq(req);
    }
}
