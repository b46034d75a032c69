package app.config.common.search;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.component.common.base.BaseApplication;

import java.util.List;

/**
 * Settings of the search title bar and of the aggregate search app that search keywords are
 * handed to.
 */
public final class SearchAppConfig {

    /** The scheme the aggregate search app opens a keyword search with. */
    public static final String SEARCH_URI = "aggregatesearch://keyword";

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

    /**
     * The package of the installed app that handles a search for {@link #SEARCH_URI}, or null
     * when none is installed (an intent without a package then finds no activity either).
     */
    public static String getPackageName() {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_SEARCH, Uri.parse(SEARCH_URI));
        List<ResolveInfo> handlers = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo handler : handlers) {
            if (handler.activityInfo != null) {
                return handler.activityInfo.packageName;
            }
        }
        return null;
    }
}
