package com.component.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.component.common.base.BaseApplication;

/**
 * Screen size and density (filled in by BaseApplication and the splash screen) and access to the
 * application's resources.
 */
public final class DeviceScreenUtils {

    public static float mDensity;
    public static int mDensityDpi;
    public static int mDeviceWidth;
    public static int mDeviceHeight;

    private DeviceScreenUtils() {
    }

    private static Context context() {
        return BaseApplication.getAppContext();
    }

    public static Resources getAppResource() {
        return context().getResources();
    }

    public static ContentResolver getAppResolver() {
        return context().getContentResolver();
    }

    public static int getResourcesColor(int colorRes) {
        return ContextCompat.getColor(context(), colorRes);
    }

    public static String getStr(int stringRes, Object... formatArgs) {
        if (formatArgs == null || formatArgs.length == 0) {
            return getAppResource().getString(stringRes);
        }
        return getAppResource().getString(stringRes, formatArgs);
    }

    public static String[] getStringArray(int arrayRes) {
        return getAppResource().getStringArray(arrayRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(context(), drawableRes);
    }

    public static float getDimension(int dimenRes) {
        return getAppResource().getDimension(dimenRes);
    }

    /**
     * Width of a full-width (big) image: the screen width, read from the display when it has not
     * been stored yet.
     */
    public static float getBigImageWidth() {
        if (mDeviceWidth <= 0) {
            DisplayMetrics metrics = getAppResource().getDisplayMetrics();
            mDeviceWidth = metrics.widthPixels;
            mDeviceHeight = metrics.heightPixels;
        }
        return mDeviceWidth;
    }
}
