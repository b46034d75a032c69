package cn.callerio.news.service.share.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Checks on installed apps for the share and sign-in code.
 */
public class WxApiHandler {

    /** Whether the app with this package is installed. */
    public static boolean appIsInstall(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
