package cn.callerio.news.ui.homearticle.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import cn.callerio.news.model.HomePopup;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.RxSubscriber;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.service.nav.NavHelper;
import cn.callerio.news.service.nav.NavInfo;
import cn.callerio.news.ui.homearticle.dialog.dialogmanager.DialogInterceptor;
import cn.callerio.news.ui.homearticle.dialog.dialogmanager.IDialogManagerCallBack;
import cn.callerio.news.ui.splash.helper.AppHomePromptHelper;
import cn.callerio.news.utils.ImageLoaderHelper;
import cn.callerio.news.utils.SP2Util;

import static cn.callerio.news.ui.homearticle.dialog.dialogmanager.DialogDayShowKt.getCurrentDayTime;

/**
 * The operation popup of a home tab (type 2 mine, 3 video, 4 task centre), from the popup list
 * that {@link AppHomePromptHelper} fetched (v6/popup/get2.json): an image that opens its page
 * (its action, or its url as a web page),
 * with a close button; each popup shows at most once a day. Shows, clicks and closes are
 * reported with popupBannerCount.
 */
public class HomePromptDialog extends HomeBaseDialog implements DialogInterceptor {

    private final Activity mActivity;
    private final int mType;
    private HomePopup mPopup;
    private IDialogManagerCallBack mCallBack;
    private boolean mClicked;

    private HomePromptDialog(Activity activity, int type) {
        super(activity);
        mActivity = activity;
        mType = type;
    }

    public static HomePromptDialog createDialog(Activity activity, int type) {
        return new HomePromptDialog(activity, type);
    }

    private static String shownKey(HomePopup popup) {
        return "home_prompt_show_" + popup.id;
    }

    private HomePopup findPopup() {
        List<HomePopup> list = AppHomePromptHelper.getHomePopupList();
        if (list == null) {
            return null;
        }
        String today = getCurrentDayTime();
        for (HomePopup popup : list) {
            if (popup != null && popup.type == mType && !TextUtils.isEmpty(popup.image)
                    && !today.equals(SP2Util.getString(shownKey(popup), ""))) {
                return popup;
            }
        }
        return null;
    }

    /** Shows this tab's popup if one is due; false when there is none (or a home dialog is up). */
    @Override
    public boolean handleRequest(IDialogManagerCallBack callBack) {
        if (mActivity == null || mActivity.isFinishing() || StaticVariable.isShowHomeDialog) {
            return false;
        }
        HomePopup popup = findPopup();
        if (popup == null) {
            return false;
        }
        mPopup = popup;
        mCallBack = callBack;
        buildView();
        show();
        SP2Util.putString(shownKey(popup), getCurrentDayTime());
        report(1, 0, 0);
        return true;
    }

    private void buildView() {
        int size = (int) (mActivity.getResources().getDisplayMetrics().density * 32);
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView image = new ImageView(mActivity);
        image.setAdjustViewBounds(true);
        root.addView(image, new LinearLayout.LayoutParams(
                (int) (mActivity.getResources().getDisplayMetrics().widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageLoaderHelper.get().load(image, mPopup.image);
        image.setOnClickListener(v -> {
            mClicked = true;
            report(0, 1, 0);
            dismiss();
            NavHelper.nav(mActivity, NavInfo.getInfo(TextUtils.isEmpty(mPopup.action) && !TextUtils.isEmpty(mPopup.url) ? "1" : "0",
                    mPopup.action, mPopup.url, "0"));
        });

        ImageView close = new ImageView(mActivity);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(size, size);
        closeParams.topMargin = size / 2;
        root.addView(close, closeParams);
        close.setOnClickListener(v -> dismiss());

        initDialog(root, Gravity.CENTER);
    }

    private void report(int show, int click, int close) {
        ApiService.Companion.getInstance()
                .popupBannerCount(mType, mPopup.id, show, click, close)
                .compose(RxSchedulers.io_io())
                .subscribe(new RxSubscriber<>());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mPopup != null && !mClicked) {
            report(0, 0, 1);
        }
        IDialogManagerCallBack callBack = mCallBack;
        mCallBack = null;
        if (callBack != null) {
            callBack.onDialogUnShow();
        }
    }
}
