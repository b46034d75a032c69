package cn.callerio.news.config;

import android.text.TextUtils;

import com.component.common.core.control.preference.preference.PrefernceUtils;

import cn.callerio.news.R;
import cn.callerio.news.model.CommentPopupBean;
import cn.callerio.news.network.ZQNetUtils;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.utils.SP2Util;

/**
 * Small stored settings and flags of the app, and reads of the saved server configuration.
 */
public class SPKey {

    public static final String KEY_LOGIN_COUNT = "login_count";
    private static final String KEY_SHOWED_PREFIX = "showed_";

    /** Whether the debug screens switched the app to another server (preference 71). */
    public static boolean isDebugUrl() {
        return !TextUtils.isEmpty(PrefernceUtils.getString(ZQNetUtils.KEY_SERVER_URL));
    }

    /** The status bar colour (a colour resource) of the app's pages. */
    public static int getServerColor() {
        return getServerColor(R.color.white);
    }

    /** The status bar colour (a colour resource); defaultColor when none is configured. */
    public static int getServerColor(int defaultColor) {
        return defaultColor;
    }

    /** Whether the one-time prompt key was already shown; marks it shown. */
    public static boolean isShowed(String key) {
        String spKey = KEY_SHOWED_PREFIX + key;
        boolean showed = SP2Util.getBoolean(spKey, false);
        if (!showed) {
            SP2Util.putBoolean(spKey, true);
        }
        return showed;
    }

    /** Counts a login. */
    public static void addLoginCount() {
        SP2Util.putInt(KEY_LOGIN_COUNT, getLoginCount() + 1);
    }

    public static int getLoginCount() {
        return SP2Util.getInt(KEY_LOGIN_COUNT, 0);
    }

    /** The popup shown after a comment, from the saved app configuration; null when none. */
    public static CommentPopupBean getConfigModel() {
        return AppConfigHelper.getConfig().getComment_popup();
    }
}
