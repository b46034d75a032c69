package cn.callerio.news.service.point.xlhd;

import cn.callerio.news.utils.SP2Util;

/**
 * The partner (union) tracking of launches and registrations, sent as LDTracking custom events.
 */
public class UnionTracking {

    /** Custom event tags. */
    public static final int EVENT_LAUNCH = 1;
    public static final int EVENT_REGISTER = 2;
    private static final String KEY_REGISTERED = "union_tracking_registered_";

    /** Reports an app launch. */
    public static void startLuach() {
        LDTracking.setMyEvent(EVENT_LAUNCH);
    }

    /** Reports the registration of the current user, once per user. */
    public static void register() {
        int uid = TokenUtils.getUserID();
        if (uid <= 0) {
            return;
        }
        String key = KEY_REGISTERED + uid;
        if (SP2Util.getBoolean(key, false)) {
            return;
        }
        LDTracking.setMyEvent(EVENT_REGISTER);
        SP2Util.putBoolean(key, true);
    }
}
