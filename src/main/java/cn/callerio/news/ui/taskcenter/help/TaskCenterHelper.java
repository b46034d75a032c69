package cn.callerio.news.ui.taskcenter.help;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.callerio.news.MyApp;
import cn.callerio.news.model.http.HttpDialogRewardInfo;
import cn.callerio.news.model.taskcenter.TaskCenterItemInfo;
import cn.callerio.news.model.taskcenter.TaskCenterSignInfo;
import cn.callerio.news.model.taskcenter.TaskCenterTaskInfo;
import cn.callerio.news.model.taskcenter.TaskCenterUser;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.network.rxhttp.Action1;
import cn.callerio.news.service.nav.NavHelper;
import cn.callerio.news.service.nav.NavInfo;
import cn.callerio.news.utils.ToastUtils;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The task centre's data, kept for the whole process: the task list answer
 * (v17/NewTask/getTaskListByWeather.json) with its tasks, sign-in info, tool grid ("more action")
 * and the user's coins; and the click handling of a task (claim its reward, or open its page).
 */
@SuppressLint("CheckResult")
public class TaskCenterHelper {

    private static TaskCenterTaskInfo sTaskInfo;

    /** Loads the task list once at start-up for a signed-in user. */
    public static void init() {
        if (!MyApp.isLogin() || sTaskInfo != null) {
            return;
        }
        httpGetTaskList(null, null);
    }

    /** Drops the cached data (login change, new day ...), so the next screen loads it again. */
    public static void clearTaskInfo() {
        sTaskInfo = null;
    }

    /**
     * Loads the task list; {@code onSuccess} runs after the cache is updated, {@code onError} when
     * the request fails. Either may be null.
     */
    public static Disposable httpGetTaskList(Runnable onSuccess, Runnable onError) {
        return ApiService.Companion.getInstance()
                .getTaskCenterTaskInfo()
                .compose(RxSchedulers.io_main())
                .subscribe(model -> {
                    if (model.getItems() != null) {
                        sTaskInfo = model.getItems();
                    }
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                }, throwable -> {
                    if (onError != null) {
                        onError.run();
                    }
                });
    }

    public static TaskCenterTaskInfo getTaskInfo() {
        return sTaskInfo;
    }

    /** The tasks as the server sent them, or null before the first load. */
    public static ArrayList<TaskCenterItemInfo> getHttpTaskList() {
        return sTaskInfo == null ? null : sTaskInfo.items;
    }

    /** The rows of the task list (the tool grid is shown in the header, not in the list). */
    public static List<TaskCenterItemInfo> getTaskList() {
        ArrayList<TaskCenterItemInfo> items = getHttpTaskList();
        if (items == null) {
            return null;
        }
        List<TaskCenterItemInfo> list = new ArrayList<>();
        for (TaskCenterItemInfo item : items) {
            if (item != null && item.item_type != TaskCenterItemInfo.ACT_GRID) {
                list.add(item);
            }
        }
        return list;
    }

    /** The tool grid of the header: the answer's more_action, else the grid row of the list. */
    public static TaskCenterItemInfo getMoreAction() {
        if (sTaskInfo == null) {
            return null;
        }
        if (sTaskInfo.more_action != null) {
            return sTaskInfo.more_action;
        }
        if (sTaskInfo.items != null) {
            for (TaskCenterItemInfo item : sTaskInfo.items) {
                if (item != null && item.item_type == TaskCenterItemInfo.ACT_GRID) {
                    return item;
                }
            }
        }
        return null;
    }

    public static TaskCenterSignInfo getTaskCenterSignInfo() {
        return sTaskInfo == null ? null : sTaskInfo.sign;
    }

    /** The user's coins and money as the task centre shows them. */
    public static TaskCenterUser getUser() {
        return sTaskInfo == null ? null : sTaskInfo.user;
    }

    /**
     * A task (or a dialog button) was clicked: a task that has a reward to take claims it
     * (v5/CommonReward/toGetReward.json) and hands the answer to {@code callback}; anything else
     * opens its page.
     */
    public static void goClickEvent(CompositeDisposable disposables, Activity activity, Object data,
                                    String pageName, Action1<HttpDialogRewardInfo> callback) {
        if (activity == null || activity.isFinishing() || !(data instanceof NavInfo)) {
            return;
        }
        NavInfo navInfo = (NavInfo) data;
        String rewardAction = data instanceof TaskCenterItemInfo ? ((TaskCenterItemInfo) data).reward_action : null;
        if (TextUtils.isEmpty(rewardAction)) {
            NavHelper.nav(activity, navInfo);
            return;
        }
        final String action = rewardAction;
        Disposable disposable = ApiService.Companion.getInstance()
                .toGetReward2(action, navInfo.param, "")
                .compose(RxSchedulers.io_main())
                .subscribe(model -> {
                    HttpDialogRewardInfo info = model.getItems();
                    if (info == null) {
                        info = new HttpDialogRewardInfo();
                    }
                    if (TextUtils.isEmpty(info.action)) {
                        info.action = action;
                    }
                    if (!TextUtils.isEmpty(info.score)) {
                        ToastUtils.showSuccessToast("+" + info.score);
                    }
                    clearTaskInfo();
                    if (callback != null) {
                        callback.call(info);
                    }
                }, throwable -> ToastUtils.toast("领取失败，请稍后重试"));
        if (disposables != null) {
            disposables.add(disposable);
        }
    }
}
