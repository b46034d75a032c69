/*
 * Holds one shared instance that sets up JCore debug mode, the notification channel and ID, alias
 * and tag binding, and one-tap phone verification pre-login. init(Context) runs only on Lollipop
 * and newer and starts verification, while init() creates the channel and binds alias and tag.
 * Verification starts only after the user agreement is accepted and while the user has no bound
 * phone. Its success is kept in isLoadJVerificationService, so later calls skip it.
 */
package cn.callerio.news.third.jpush;

import android.content.Context;
import android.os.Build;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.callerio.news.MyApp;
import cn.callerio.news.helper.RegisterUserHelper;
import cn.callerio.news.push.YouthPushManager;
import cn.callerio.news.ui.splash.helper.LauncherHelper;

import com.component.common.base.BaseApplication;
import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.component.common.utils.Logcat;

public class ZQJPushClient {

    public static final String channelId = "wifikey1001";
    public static final String channelName = "wifikey推送消息";

    /**
     * 一键认证预取号是否已完成
     */
    public boolean isLoadJVerificationService = false;

    public static ZQJPushClient getInstance() {
        return ZQJPushClientHolder.INSTANCE;
    }

    public void init(Context context) {
        // Below Lollipop the whole setup is skipped, so debug mode, verification and the
        // notification ID are all left unset on those devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        JCoreInterface.setDebugMode(MyApp.isDebug());
        initJVerificationService();

        NotificationHelper.INSTANCE.setNotificationId(1);
    }


    public void init() {
        NotificationHelper.INSTANCE.initChannel();
        // Binding is passed to checkUserIdIsEmpty as a callback instead of being called directly.
        RegisterUserHelper.checkUserIdIsEmpty(() -> YouthPushManager.getInstance().bindAliasAndTag());
    }

    /**
     * 初始化 免登录认证
     */
    public void initJVerificationService() {

        // Without agreement consent nothing reaches the verification SDK and only a warning is
        // logged, so a later call made after consent can still start it.
        if (!LauncherHelper.isPassUserAgreement()) {
            Logcat.t("jiguang").warn("initJVerificationService not pass agreement!!!");
            return;
        }

        // Users who already have a bound phone need no one-tap login, and a pre-login that has
        // finished is not repeated.
        if (!MyApp.getUser().isBindPhone() && !isLoadJVerificationService) {

            try {
                JVerificationInterface.setDebugMode(MyApp.isDebug());

                // Init reports its result asynchronously, and its code is only logged. The
                // callback checks isInitSuccess and checkVerifyEnable itself and starts pre-login,
                // with 5000 passed as the timeout, only when both hold.
                JVerificationInterface.init(BaseApplication.getAppContext(), (code, msg) -> {
                    Logcat.t("jiguang").debug("code %s result %s ", code, msg);
                    if (JVerificationInterface.isInitSuccess() && JVerificationInterface.checkVerifyEnable(BaseApplication.getAppContext())) {
                        JVerificationInterface.preLogin(BaseApplication.getAppContext(), 5000, (preCode, content, operator, secuityNum) -> {
                            Logcat.t("jiguang").debug("preLoginCode %s content %s operator %s secuityNum %s", preCode, content, operator, secuityNum);
                            PrefernceUtils.setString(524, operator);
                            PrefernceUtils.setString(525, secuityNum);
                            // 7000 is the SDK's pre-login success code.
                            if (preCode != 7000) {
                                return;
                            }
                            // The flag is set only here. A failed init, a failed pre-login or an
                            // exception leaves it false, so a later call tries again. Operator and
                            // number are stored whatever preCode is, so a failure clears old ones.
                            isLoadJVerificationService = true;

                        });

                    }
                });
            } catch (Exception e) {
                Logcat.t("JIGUANG").warn("一键认证初始化失败 ： %s", e.getMessage());
            }

        }
    }

    /**
     * The constructor is private, so the one instance is the one the holder class creates when it
     * is first used.
     */
    private ZQJPushClient() {

    }


    public static class ZQJPushClientHolder {
        public static final ZQJPushClient INSTANCE = new ZQJPushClient();
    }
}
