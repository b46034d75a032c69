package cn.callerio.news.service.point.xlhd;

import cn.callerio.news.utils.SP2Util;

/**
 * When a registration is reported to the partner tracking: {@link #TYPE_REGISTER} when a new
 * user signs up, {@link #TYPE_WITHDRAW} at the user's first withdrawal. A setting, kept under
 * {@link #KEY_TRACKING_TYPE}.
 */
public class TrackingConstants {

    public static final int TYPE_REGISTER = 0;
    public static final int TYPE_WITHDRAW = 1;
    public static final String KEY_TRACKING_TYPE = "tracking_type";

    public static int getTrackingType() {
        return SP2Util.getInt(KEY_TRACKING_TYPE, TYPE_REGISTER);
    }

    public static void setTrackingType(int type) {
        SP2Util.putInt(KEY_TRACKING_TYPE, type);
    }
}
