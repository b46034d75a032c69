package cn.callerio.news.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.component.common.base.BaseFragment;

import cn.callerio.news.R;
import cn.callerio.news.config.SPKey;
import cn.callerio.news.service.nav.NavHelper;
import cn.callerio.news.service.point.sensors.SensorsTrackerListener;

/**
 * The app's fragment base: page timing for tracking, an optional status bar set up when the view
 * is created, and the shortcut to open a web page.
 */
public abstract class MyFragment extends BaseFragment implements SensorsTrackerListener {

    public long pageResumeTime;
    public long pagePauseTime;

    /** Opens a URL in the app's web page (MoreActivity + WebViewFragment). */
    public static void toWeb(Context context, String url) {
        NavHelper.toWeb(context, "", url);
    }

    public static void toWeb(Context context, String title, String url) {
        NavHelper.toWeb(context, title, url);
    }

    public static void toWeb(Context context, String title, String url, boolean isShowMore) {
        NavHelper.toWeb(context, title, url, isShowMore);
    }

    @Override
    public String getSensorsPageName() {
        return "";
    }

    @Override
    public String getSensorsPageTitle() {
        return "";
    }

    @Override
    public String getSensorsPageTime() {
        return String.valueOf(pagePauseTime - pageResumeTime);
    }

    /** Whether this fragment sets the status bar itself (off by default: the activity does it). */
    public boolean isInitStatusBar() {
        return false;
    }

    /** Whether the content stays below the status bar (true) or is drawn under it. */
    public boolean isFitSystemWindows() {
        return false;
    }

    public int getStatusBarColor() {
        return SPKey.getServerColor();
    }

    public boolean getStatusBarDarkFont() {
        return true;
    }

    public void initMyStatusBar() {
        if (!isInitStatusBar() || mAct == null) {
            return;
        }
        int color = getStatusBarColor();
        if (color == R.color.transparent) {
            initStatusBarForDarkFont(R.color.transparent, false, true);
        } else {
            initStatusBarForDarkFont(color, getStatusBarDarkFont(), !isFitSystemWindows());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isInitStatusBar() && isFitSystemWindows()) {
            view.setFitsSystemWindows(true);
        }
        initMyStatusBar();
    }

    @Override
    public void onResume() {
        pageResumeTime = System.currentTimeMillis();
        super.onResume();
    }

    @Override
    public void onPause() {
        pagePauseTime = System.currentTimeMillis();
        super.onPause();
    }
}
