/*
 * Makes an activity's status bar light with dark icons. On API 23 and later it sets the platform
 * light-status-bar flag, and it also applies vendor extra flags through reflection where the
 * window supports them.
 */
package app.device.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    /**
     * 设置沉浸式并且状态栏字体为深色
     */
    public static void setDarkStatusBar(Activity activity) {
        Window window = activity.getWindow();
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);// 表示应用的状态栏和导航栏由应用程序负责绘制
            // setSystemUiVisibility replaces the whole value, so any other visibility flags set
            // earlier are cleared.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);// 值为8192,需要设置状态栏字体深色
        }
        Class clazz = window.getClass();
        try {
            int darkModeFlag = 0;
            // Reads the two constants from android.view.MiuiWindowManager$LayoutParams, ORs them
            // and passes the result as both arguments of the window's setExtraFlags. When the
            // class, a field or the method is absent, the exception ends this path.
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field darkModeField = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = darkModeField.getInt(layoutParams);
            Field transparentField = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_TRANSPARENT");
            darkModeFlag |= transparentField.getInt(layoutParams);
            Method mMethod = clazz.getMethod("setExtraFlags", int.class, int.class);
            mMethod.invoke(window,darkModeFlag,darkModeFlag);//状态栏透明且黑色字体
        } catch (Exception e) {
            // When the reflective path fails below API 23, visibility is reset to 0; the
            // light flag set above for API 23 and later is kept.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                activity.getWindow().getDecorView().setSystemUiVisibility(0);
                //清除黑色字体
            }
        }
    }
}
