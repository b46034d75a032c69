package cn.callerio.news.utils;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.component.common.base.BaseApplication;

public class ResourceHelper {
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(BaseApplication.getAppContext(), colorRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(BaseApplication.getAppContext(), drawableRes);
    }
}
