package cn.callerio.news.model.ad;

import android.content.Context;

import cn.callerio.news.model.BaseModel;
import cn.callerio.news.model.http.HttpDialogRewardInfo;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.view.dialog.reward.RewardBuilder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Reward requests of the reward dialogs, and showing their answers.
 */
public class AdDialogModel extends BaseModel {

    /** Shows the reward dialog the server answered with. */
    public void showRewardDialog(HttpDialogRewardInfo info, Context context) {
        if (info != null && context != null) {
            RewardBuilder.Companion.showRewardDialog(info, context);
        }
    }

    /** Asks for the reward of action (e.g. a share) with its param. */
    public void reward(Context context, String action, String param, IRequestAdRewardListener listener) {
        Disposable disposable = ApiService.Companion.getInstance().toGetReward2(action, param, "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> deliver(model.items, listener), e -> {
                    if (listener != null) {
                        listener.onError(e);
                    }
                });
        getMDisposables().add(disposable);
    }

    /** Asks for the doubled reward after a reward video; sources are the action and its index. */
    public void videoPlayReward(Context context, String[] sources, IRequestAdRewardListener listener) {
        String action = sources != null && sources.length > 0 ? sources[0] : null;
        String index = sources != null && sources.length > 1 ? sources[1] : "0";
        Disposable disposable = ApiService.Companion.getInstance().toGetRewardSecond(action, index, "0")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    deliver(model.items, listener);
                    if (model.items != null) {
                        showRewardDialog(model.items, context);
                    }
                }, e -> {
                    if (listener != null) {
                        listener.onError(e);
                    }
                });
        getMDisposables().add(disposable);
    }

    private static void deliver(HttpDialogRewardInfo info, IRequestAdRewardListener listener) {
        if (listener == null) {
            return;
        }
        if (info != null) {
            listener.onSuccess(info);
        } else {
            listener.onError(new IllegalStateException("empty reward answer"));
        }
    }
}
