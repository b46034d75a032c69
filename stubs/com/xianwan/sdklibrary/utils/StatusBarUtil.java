// Stand-in for the Xianwan SDK, com.xianwan.sdklibrary (not served by Maven Central):
// the height of the system status bar.
package com.xianwan.sdklibrary.utils;

import android.content.Context;

public class StatusBarUtil {
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
