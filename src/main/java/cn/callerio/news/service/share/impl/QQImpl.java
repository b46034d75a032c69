package cn.callerio.news.service.share.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.callerio.news.service.share.ShareInfo;
import cn.callerio.news.service.share.config.ShareConstants;
import cn.callerio.news.service.share.listener.AuthListener;
import cn.callerio.news.utils.ToastUtils;

/**
 * Shares to QQ (type 5 a friend, 4 the QQ zone) by handing the title and link to the QQ app.
 * The auth listener hears onComplete when the user comes back, onFail when QQ can't be reached.
 */
public class QQImpl {

    public static final int TYPE_QZONE = 4;
    public static final int TYPE_FRIEND = 5;

    private AuthListener authListener;

    public void setAuthListener(AuthListener authListener) {
        this.authListener = authListener;
    }

    public AuthListener getAuthListener() {
        return authListener;
    }

    /** Shares info; callBack (if any) runs when the user is back. */
    @SuppressWarnings("unchecked")
    public void share(Activity act, int type, ShareInfo info, Runnable callBack, Object extra) {
        final AuthListener listener = authListener;
        if (act == null || info == null) {
            if (listener != null) {
                listener.onFail(false, new IllegalArgumentException("nothing to share"));
            }
            return;
        }
        if (!WxApiHandler.appIsInstall(act, ShareConstants.QQ_PACKAGE)) {
            ToastUtils.toast("请先安装QQ");
            if (listener != null) {
                listener.onFail(false, new IllegalStateException("QQ is not installed"));
            }
            return;
        }
        String link = !TextUtils.isEmpty(info.url) ? info.url : info.share_url;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(ShareConstants.QQ_PACKAGE);
        intent.putExtra(Intent.EXTRA_SUBJECT, info.title);
        intent.putExtra(Intent.EXTRA_TEXT, (info.title == null ? "" : info.title) + (link == null ? "" : " " + link));
        try {
            act.startActivity(intent);
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(false, e);
            }
            return;
        }
        ReturnWatcher.watch(act, () -> {
            if (listener != null) {
                listener.onComplete(info);
            }
            if (callBack != null) {
                callBack.run();
            }
        });
    }
}
