package app.config.common.search;

import android.content.Context;

import com.component.common.base.BaseApplication;

/**
 * Settings of the search title bar.
 */
public final class SearchAppConfig {

    private SearchAppConfig() {
    }

    /**
     * The title shown when the bar has nothing else to show: the app's name (its label in the
     * manifest), or "" before the application exists.
     */
    public static String getDefaultTitle() {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            return "";
        }
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }
}
