/*
 * Parses launch data from push messages and WeChat shares into a PushBean, which it stores in
 * ThirdStartAppMessageHelper. Push content is tagged "inner_push" and WeChat content "outer_push".
 * The two load methods then open SplashActivity unless HomeActivity already exists, leaving the
 * stored bean for later handling.
 */
package cn.callerio.news.ui.splash.helper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.callerio.news.service.point.sensors.SensorsUtils;
import cn.callerio.news.service.point.sensors.bean.base.SensorImportParam;
import cn.callerio.news.third.jpush.bean.PushBean;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.splash.SplashActivity;

import com.component.common.utils.ActivityManager;
import com.component.common.utils.Logcat;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

/**
 * 处理第三方跳转的处理类
 */
public class ThirdStartAppHelper {

    /**
     * Scheme名称
     */
    public static final String mZQKDScheme = "mykd";

    /**
     * Returns the lazily created singleton held in the holder class's static field.
     */
    public static ThirdStartAppHelper getInstance() {
        return ThirdStartAppHelperHolder.INSTANCE;
    }

    public static class ThirdStartAppHelperHolder {
        public static final ThirdStartAppHelper INSTANCE = new ThirdStartAppHelper();
    }

    public void processPushData(String content) {
        // Empty content is ignored; unlike the load methods, this only stores the bean and opens
        // no activity.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        PushBean pushBean = PushBean.getData(content, "inner_push");
        ThirdStartAppMessageHelper.getInstance().setPushBean(pushBean);
    }

    /**
     * 外部微信分享打开的 跳转处理
     */
    public void loadWechatData(Context context, ShowMessageFromWX.Req showReq) {
        if (showReq != null) {
            WXMediaMessage wxMsg = showReq.message;
            if (wxMsg != null) {
                // messageExt is URL-decoded before parsing, and a non-empty sensor payload on the
                // bean is tracked as a SensorImportParam.
                String meesageExt = Uri.decode(wxMsg.messageExt);
                PushBean pushBean = PushBean.getData(meesageExt, "outer_push");
                ThirdStartAppMessageHelper.getInstance().setPushBean(pushBean);
                if (pushBean != null && !TextUtils.isEmpty(pushBean.sensor)) {
                    SensorImportParam sp = new SensorImportParam(pushBean.sensor);
                    SensorsUtils.track(sp);
                }
            }
        }
        // Reached even when showReq or its message is null, so SplashActivity still opens unless
        // HomeActivity exists.
        if (ActivityManager.isActivityExist(HomeActivity.class)) {
            return;
        }
        SplashActivity.newInstance(context);
    }

    /**
     * 外部推送跳转处理
     */
    public void loadPushData(Context context, String message, String msgId) {
        PushBean pushBean = PushBean.getData(message, "inner_push");
        // The message id is attached to the bean before it is stored.
        pushBean.msgId = msgId;
        ThirdStartAppMessageHelper.getInstance().setPushBean(pushBean);
        //已经打开了，直接处理
        if (ActivityManager.isActivityExist(HomeActivity.class)) {
            return;
        }
        Logcat.t("jpush").d("loadPushData SplashActivity");
        SplashActivity.newInstance(context);
    }

}
