package cn.callerio.news.ui.homearticle;

import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.component.common.base.BaseActivity;

import cn.callerio.news.MyApp;
import cn.callerio.news.base.MyFragment;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.model.login.AbLoginCallBack;
import cn.callerio.news.ui.homearticle.helper.LoginDialogHelper;

/**
 * Base of the pages behind the home tabs ({@link HomeActivity}): it is told about tab clicks,
 * network changes and actions passed with a new intent, and reports when the page becomes
 * visible to the user or leaves the screen (tab switch, or the activity pausing).
 */
public abstract class HomeBaseFragment extends MyFragment {

    private boolean mVisibleToUser;

    /**
     * The home tab was clicked. {@code isRefresh} is true when the tab was already selected.
     */
    public void onTabClick(int position, int oldPosition, boolean isRefresh) {
    }

    /** The network came back or changed while this page is in the home screen. */
    public void notifyNetChange() {
    }

    /** An action passed to the home screen (tabExtra) for this page, e.g. "sign". */
    public void onNewIntent(@Nullable String action) {
    }

    /** The page became visible to the user. */
    public void onVisible() {
    }

    /** The page left the screen. */
    public void onHidden() {
    }

    /** Blocks screenshots and screen recording of the activity's window (FLAG_SECURE). */
    protected void disableScreenShot() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /** Allows screenshots of the activity's window again. */
    protected void enableScreenShot() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /** Pages that are themselves a tab of the home screen answer true. */
    public boolean isHomeFragment() {
        return false;
    }

    /** The page's name as the home screen reports it (the tab's title); null when it has none. */
    @Nullable
    public String getFragmentName() {
        return null;
    }

    public boolean isVisibleToUser() {
        return mVisibleToUser;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisible(!hidden);
        }
    }

    private void dispatchVisible(boolean visible) {
        if (mVisibleToUser == visible) {
            return;
        }
        mVisibleToUser = visible;
        if (visible) {
            onVisible();
        } else {
            onHidden();
        }
    }

    public void checkLoginDialogGoTaskCenter(Runnable runnable) {
        checkLoginDialogGoTaskCenter(runnable, false);
    }

    /**
     * Runs {@code runnable} at once for a signed-in user; else asks the user to sign in first
     * (the login dialog, or for a video task straight the WeChat login) and runs it on success.
     */
    public void checkLoginDialogGoTaskCenter(final Runnable runnable, boolean isVideo) {
        if (runnable == null) {
            return;
        }
        if (MyApp.isLogin()) {
            runnable.run();
            return;
        }
        AbLoginCallBack callBack = new AbLoginCallBack() {
            @Override
            public void onSuccess() {
                runnable.run();
            }
        };
        FragmentActivity activity = getActivity();
        if (!isVideo && activity instanceof BaseActivity) {
            LoginDialogHelper.INSTANCE.showLoginDialog((BaseActivity) activity, callBack);
        } else {
            ZqModel.getLoginModel().wxLogin(callBack);
        }
    }
}
