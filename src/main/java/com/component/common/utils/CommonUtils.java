package com.component.common.utils;

import android.content.res.Resources;

/**
 * Small helpers of the base module.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * The font scale the user chose in the system settings (1.0 is the default size). Read from
     * the system's configuration, since the app resets its own to the default.
     */
    public static float getSystemFontSize() {
        return Resources.getSystem().getConfiguration().fontScale;
    }
}
