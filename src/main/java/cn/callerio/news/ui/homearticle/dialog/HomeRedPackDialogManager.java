package cn.callerio.news.ui.homearticle.dialog;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.ui.homearticle.dialog.dialogmanager.DialogInterceptor;
import cn.callerio.news.ui.homearticle.dialog.dialogmanager.IDialogManagerCallBack;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;

/**
 * The home screen's start-up popups. A signed-out user gets the red-packet login banner
 * ({@link #initRedPacket}); a signed-in user gets the dialog chain one after the other: the
 * 7-day task dialog, then the notification permission dialog. Each link either shows its dialog
 * (the chain goes on when it closes) or declines (the chain goes on at once); at the end the
 * caller's callback is told.
 */
public class HomeRedPackDialogManager implements DialogInterceptor, IDialogManagerCallBack {

    private final Activity mActivity;
    private final View mContainer;
    private final boolean mIsSmall;
    private final List<DialogInterceptor> mChain = new ArrayList<>();
    private int mIndex;
    private IDialogManagerCallBack mCallBack;

    public HomeRedPackDialogManager(Activity activity, View container, boolean isSmall) {
        mActivity = activity;
        mContainer = container;
        mIsSmall = isSmall;
    }

    /**
     * Shows the login banner with its red packet for a signed-out user (hidden when signed in or
     * when task rewards are off); {@code isSmall} folds it to the button only.
     */
    public static void initRedPacket(Activity activity, View container, boolean isSmall,
                                     IDialogManagerCallBack callBack) {
        if (activity == null || activity.isFinishing() || container == null) {
            if (callBack != null) {
                callBack.onDialogUnShow();
            }
            return;
        }
        boolean show = !MyApp.isLogin() && !AppConfigHelper.isNoTaskReward();
        container.setVisibility(show ? View.VISIBLE : View.GONE);
        View hint = container.findViewById(R.id.home_unlogin_hint);
        if (hint != null) {
            hint.setVisibility(isSmall ? View.GONE : View.VISIBLE);
        }
        if (callBack != null) {
            callBack.onDialogUnShow();
        }
    }

    @Override
    public boolean handleRequest(IDialogManagerCallBack callBack) {
        mCallBack = callBack;
        if (mActivity == null || mActivity.isFinishing()) {
            return false;
        }
        if (!MyApp.isLogin()) {
            initRedPacket(mActivity, mContainer, mIsSmall, null);
            finishChain();
            return true;
        }
        mChain.clear();
        mChain.add(Home7DayDialog.Companion.createDialog(mActivity));
        mChain.add(new HomeNotificationDialog(mActivity));
        mIndex = 0;
        next();
        return true;
    }

    /** A dialog of the chain closed or was not shown: go on with the next one. */
    @Override
    public void onDialogUnShow() {
        next();
    }

    private void next() {
        while (mIndex < mChain.size()) {
            if (mActivity.isFinishing()) {
                break;
            }
            DialogInterceptor interceptor = mChain.get(mIndex++);
            if (interceptor.handleRequest(this)) {
                return;
            }
        }
        finishChain();
    }

    private void finishChain() {
        mChain.clear();
        IDialogManagerCallBack callBack = mCallBack;
        mCallBack = null;
        if (callBack != null) {
            callBack.onDialogUnShow();
        }
    }
}
