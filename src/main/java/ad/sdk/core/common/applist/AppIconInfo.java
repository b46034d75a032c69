package ad.sdk.core.common.applist;

import android.graphics.drawable.Drawable;

public class AppIconInfo {

    public Drawable icon;
    public String packageName;

    public AppIconInfo(String packageName, Drawable icon){
        this.icon = icon;
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }
}
