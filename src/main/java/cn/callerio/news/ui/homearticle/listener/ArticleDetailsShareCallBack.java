/*
 * Claims the reward for a shared article through one shared instance. shareSuccess stores the
 * share info and runs the instance. That run asks the API for the reward only if enough seconds
 * have passed since shareRequestTime; otherwise it shows a toast a second later. The API result
 * goes to the callback held in the share info. onDestroy drops that callback and the share info
 * and disposes any pending request, so a reply that arrives afterwards reaches nothing.
 */
package cn.callerio.news.ui.homearticle.listener;

import io.reactivex.disposables.Disposable;

import cn.callerio.news.R;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.service.share.ShareInfo;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.utils.ToastUtils;

import com.component.common.utils.Logcat;
import com.component.common.utils.RunUtils;

public class ArticleDetailsShareCallBack implements Runnable {
    public Disposable disposable;
    public long shareRequestTime = 0L;
    public static final ArticleDetailsShareCallBack INSTANCE = new ArticleDetailsShareCallBack();
    public boolean isCheckOtherShareKey = false;
    public ShareInfo mShareBean;

    public static ArticleDetailsShareCallBack getInstance() {
        return INSTANCE;
    }

    private Boolean checkShareTime() {
        long interval = AppConfigHelper.getNewsContentConfig().getShare_interval_time();
        // The result is elapsed whole seconds minus the configured interval. With an interval of
        // 30, 45,000 ms elapsed gives 45 - 30 = 15, so the share is allowed; 10,000 ms gives -20,
        // so it is refused.
        long remainTime = (System.currentTimeMillis() - shareRequestTime) / 1000 - interval;
        if (remainTime >= 0) {
            return true;
        } else {
            RunUtils.runByMainThreadDelayed(() -> {
                // The warning is skipped when task rewards are turned off.
                if (!AppConfigHelper.isNoTaskReward()) {
                    ToastUtils.showToast(R.string.share_too_fast_no_reward);
                }
            }, 1000);
        }
        return false;
    }

    public void getShareArticleReward() {
        if (mShareBean == null) {
            return;
        }
        disposable = ApiService.Companion.getInstance()
                .articleShare(mShareBean.id, mShareBean.shareWayName, mShareBean.from)
                .subscribe(model -> {
                    // A null model or a cleared callback ends the reply silently.
                    if (mShareBean.callBack != null && model != null) {
                        mShareBean.callBack.onShareOk(mShareBean, model);
                    }
                }, e -> {
                    Logcat.t("IOException").error(e, "getShareArticleReward");
                });
    }

    @Override
    public void run() {
        if (checkShareTime())
            getShareArticleReward();
    }

    /**
     * A share went out: its reward is claimed (after the interval check). Subclasses add their own
     * reaction, such as a new share count.
     */
    public void shareSuccess(ShareInfo infoBean) {
        setShareBean(infoBean);
        run();
    }

    public ArticleDetailsShareCallBack setShareBean(ShareInfo shareBean) {
        this.mShareBean = shareBean;
        return this;
    }

    public void onDestroy() {
        if (mShareBean != null) {
            mShareBean.callBack = null;
            mShareBean = null;
        }
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }
}
