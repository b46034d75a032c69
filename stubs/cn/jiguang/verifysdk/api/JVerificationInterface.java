// Stand-in for JCore/JVerification (Jiguang), cn.jiguang (not served by Maven Central):
// one-key login asks the carrier for the number of the device's SIM. Here the carrier's answer is what the
// device's TelephonyManager reports: with a SIM of a known operator (China Mobile, Unicom or Telecom) and a
// line number, pre-login answers the masked number and the operator, and login answers a token naming that
// number; without one, verification is unavailable and a pre-login or login attempt answers the failure code.
// Callbacks come on the main thread.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

public class JVerificationInterface {
    private static final int CODE_INIT_OK = 8000;
    private static final int CODE_PRELOGIN_OK = 7000;
    private static final int CODE_PRELOGIN_FAILED = 7001;
    private static final int CODE_LOGIN_OK = 6000;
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

    /** Whether the device's SIM allows one-key login: a known operator and a line number. */
    public static boolean checkVerifyEnable(Context context) {
        return operator(context) != null && number(context) != null;
    }

    public static void preLogin(Context context, int timeout, final PreLoginListener listener) {
        if (listener == null) {
            return;
        }
        final String operator = operator(context);
        final String number = number(context);
        if (operator == null || number == null) {
            MAIN.post(() -> listener.onResult(CODE_PRELOGIN_FAILED, NO_CARRIER, "", ""));
        } else {
            final String masked = number.substring(0, 3) + "****" + number.substring(7);
            MAIN.post(() -> listener.onResult(CODE_PRELOGIN_OK, "prelogin success", operator, masked));
        }
    }

    public static void loginAuth(Context context, int timeout, final VerifyListener listener) {
        if (listener == null) {
            return;
        }
        final String operator = operator(context);
        final String number = number(context);
        if (operator == null || number == null) {
            MAIN.post(() -> listener.onResult(CODE_LOGIN_FAILED, NO_CARRIER, ""));
        } else {
            MAIN.post(() -> listener.onResult(CODE_LOGIN_OK, "jv-" + operator + "-" + number, operator));
        }
    }

    /** CM, CU or CT for the SIM's MCC+MNC; null without a SIM of these operators. */
    private static String operator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = tm == null ? null : tm.getSimOperator();
        if (simOperator == null) {
            return null;
        }
        switch (simOperator) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return "CM";
            case "46001": case "46006": case "46009":
                return "CU";
            case "46003": case "46005": case "46011":
                return "CT";
            default:
                return null;
        }
    }

    /** The SIM's 11-digit line number, without a country prefix; null if it has none. */
    private static String number(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String line = tm == null ? null : tm.getLine1Number();
            if (line == null) {
                return null;
            }
            String digits = line.replaceAll("\\D", "");
            if (digits.startsWith("86") && digits.length() == 13) {
                digits = digits.substring(2);
            }
            return digits.matches("1\\d{10}") ? digits : null;
        } catch (SecurityException e) {
            return null;
        }
    }
}
