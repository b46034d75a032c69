package cn.callerio.news.ui.splash.helper;

import android.app.Activity;

import cn.callerio.news.service.nav.NavHelper;
import cn.callerio.news.third.jpush.bean.PushBean;

/**
 * Holds the page a push message or an outside share asked to open, until the home screen is up:
 * {@link ThirdStartAppHelper} stores it with {@link #setPushBean}, the home activity opens it with
 * {@link #register(Activity)} (once; the message is then consumed).
 */
public class ThirdStartAppMessageHelper {

    private PushBean mPushBean;

    private ThirdStartAppMessageHelper() {
    }

    public static ThirdStartAppMessageHelper getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final ThirdStartAppMessageHelper INSTANCE = new ThirdStartAppMessageHelper();
    }

    public synchronized void setPushBean(PushBean pushBean) {
        mPushBean = pushBean;
    }

    public synchronized PushBean getPushBean() {
        return mPushBean;
    }

    /** Opens the pending page from the given (home) activity, if a message is waiting. */
    public void register(Activity activity) {
        PushBean pushBean;
        synchronized (this) {
            pushBean = mPushBean;
            mPushBean = null;
        }
        if (pushBean == null || activity == null || activity.isFinishing()) {
            return;
        }
        NavHelper.nav(activity, pushBean);
    }
}
