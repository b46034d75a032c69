// Stand-in for JCore/JVerification (Jiguang), cn.jiguang (not served by Maven Central):
// one-key login needs a carrier's network, which is never at hand here: init succeeds, verification is reported
// unavailable, and a pre-login or login attempt answers with the failure code. Callbacks come on the main thread.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {
    private static final int CODE_INIT_OK = 8000;
    private static final int CODE_PRELOGIN_FAILED = 7001;
    private static final int CODE_LOGIN_FAILED = 6001;
    private static final String NO_CARRIER = "no carrier network for one-key login";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean debugMode;
    private static boolean initialized;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context, final RequestCallback<String> callback) {
        initialized = true;
        if (callback != null) {
            MAIN.post(() -> callback.onResult(CODE_INIT_OK, "init success"));
        }
    }

    public static boolean isInitSuccess() {
        return initialized;
    }

    /** Whether the device's network allows one-key login: never here. */
    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void preLogin(Context context, int timeout, final PreLoginListener listener) {
        if (listener != null) {
            MAIN.post(() -> listener.onResult(CODE_PRELOGIN_FAILED, NO_CARRIER, "", ""));
        }
    }

    public static void loginAuth(Context context, int timeout, final VerifyListener listener) {
        if (listener != null) {
            MAIN.post(() -> listener.onResult(CODE_LOGIN_FAILED, NO_CARRIER, ""));
        }
    }
}
