/*
 * Shows the task tab: a pull-to-refresh task list under an inflated header, filled from task data
 * that TaskCenterHelper caches, plus a chain of one-shot prompts. Login and logout events,
 * task-change events, network changes, becoming visible and pull-to-refresh all go through
 * getHttpTaskListData. It runs one request at a time and calls refreshUI on success. refreshUI
 * copies the cached list into the adapter, updates the header and runs showDialog, whose prompt
 * order is chosen by nextState. onNewIntent sets nextState, and it is cleared once used. After
 * scrolls settle and after each refresh, the header actions and list items that are showing are
 * reported for tracking.
 */
package cn.callerio.news.ui.taskcenter.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.base.MyFragment;
import cn.callerio.news.listener.CallBackParamListener;
import cn.callerio.news.model.Sign;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.model.event.LoginEvent;
import cn.callerio.news.model.event.LoginOutEvent;
import cn.callerio.news.model.event.LoginStickyEvent;
import cn.callerio.news.model.event.TaskCenterChangeEvent;
import cn.callerio.news.model.taskcenter.TaskCenterItemInfo;
import cn.callerio.news.service.nav.NavHelper;
import cn.callerio.news.service.nav.NavInfo;
import cn.callerio.news.service.point.sensors.SensorsElementShowUtils;
import cn.callerio.news.service.point.sensors.SensorsUtils;
import cn.callerio.news.ui.homearticle.HomeBaseFragment;
import cn.callerio.news.ui.homearticle.dialog.HomePromptDialog;
import cn.callerio.news.ui.homearticle.dialog.HomeTaskCenterSignDialog;
import cn.callerio.news.ui.homearticle.dialog.HomeTaskWithdrawalHintDialog;
import cn.callerio.news.ui.taskcenter.adapter.TaskCenterAdapter;
import cn.callerio.news.ui.taskcenter.adapter.TaskCenterHeaderViewHolder;
import cn.callerio.news.ui.taskcenter.help.TaskCenterHelper;
import cn.callerio.news.utils.ListUtils;
import cn.callerio.news.utils.NClick;
import cn.callerio.news.utils.ToastUtils;
import cn.callerio.news.utils.old.DateUtils;
import cn.callerio.news.utils.old.NetCheckUtils;
import cn.callerio.news.view.adapter.WrapContentLinearLayoutManager;
import cn.callerio.news.view.guideview.Guide;
import cn.callerio.news.view.guideview.GuideBuilder;
import cn.callerio.news.view.maskComponent.UserCenterNewHanderComponent;

import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.component.common.utils.DeviceScreenUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xianwan.sdklibrary.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.utils.ui.ViewVisibilityUtils;
import com.blankj.utilcode.util.SizeUtils;

@SuppressLint({"NonConstantResourceId", "InflateParams"})
public class TaskCenterFragment extends HomeBaseFragment {

    public static final String TAG = "TaskCenter";
    @BindView(R.id.taskcenter_refreshLayout)
    public SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.taskcenter_recyclerView)
    public RecyclerView recyclerView;

    public TaskCenterAdapter taskCenterAdapter;
    public TaskCenterHeaderViewHolder headerViewHolder;
    //是否正在加载数据
    public volatile boolean isLoadTaskData = false;
    //首次可见时不强制刷新
    public volatile boolean isFirstVisible = true;
    //一次性消息状态，处理后重置
    public int nextState;
    //是否展示签到
    public boolean isShowSign;
    //是否展示新手任务引导
    public boolean isShowNewHandGuide;
    // Holds the new-hand guide overlay while it is shown; its onDismiss sets this back to null.
    public Guide guide;
    // Cancelled and set to null both when the guide is dismissed and in onDestroy.
    public ObjectAnimator animatorSignGuide;
    /**
     * 是否展示新手获得奖励
     */
    public boolean isShowNewUserReward = false;
    /**
     * 是否展示任务获得奖励
     */
    public boolean isShowAddReward = false;
    /**
     * 是否展示现金活动弹窗
     */
    public boolean isShowCashActivityDialog = false;
    // Last sign-in dialog shown; while it is still showing, isDialogCanShowing blocks the
    // automatic prompts.
    public Dialog currentDialog;

    public static TaskCenterFragment newInstance() {
        return new TaskCenterFragment();
    }

    // These overrides ask the base class for a transparent status bar with light icons and no
    // system-window fitting; initStateBar pads the header by the status bar height instead.
    @Override
    public boolean isInitStatusBar() {
        return true;
    }

    @Override
    public boolean getStatusBarDarkFont() {
        return false;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    public boolean isFitSystemWindows() {
        return false;
    }

    @Override
    public boolean isHomeFragment() {
        return true;
    }

    @Override
    public String getFragmentName() {
        return DeviceScreenUtils.getStr(R.string.main_tab_task);
    }

    /**
     * 网络状态改变的时候回调
     * <p>
     * network has changed and call back
     */
    @Override
    public void notifyNetChange() {
        // Not forced, so it only fetches when the helper has no cached list, and it never toasts.
        getHttpTaskListData(false, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initEvent attaches listeners to the adapter and header that initViews
        // creates, and initData's refreshUI needs both.
        initViews();
        initEvent();
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_center, container, false);
        // Fills the two @BindView fields from this layout before onActivityCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (taskCenterAdapter != null) {
            taskCenterAdapter.release();
        }
        headerViewHolder.clear();
        // Stops the guide animation if the fragment goes away while the guide is up.
        if (animatorSignGuide != null) {
            animatorSignGuide.cancel();
            animatorSignGuide = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOk(LoginEvent event) {
        // Clears the cached task data on every login state change, so the forced fetch replaces
        // the previous account's tasks.
        TaskCenterHelper.clearTaskInfo();
        getHttpTaskListData(true, false);
    }

    // Delivered on the main thread, like the other login events.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent event) {
        TaskCenterHelper.clearTaskInfo();
        getHttpTaskListData(true, false);
    }

    // Sticky delivery means a login event posted before this subscriber registered is still
    // received when it registers.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginStickyEvent(LoginStickyEvent event) {
        TaskCenterHelper.clearTaskInfo();
        getHttpTaskListData(true, false);
    }

    @Override
    public void onNewIntent(@Nullable String action) {
        // Only records a one-shot request: txSuccess sets 1 (new-hand guide), sign sets 2 (force
        // the sign-in dialog), login_reward sets 3 and cash sets 4. Empty or unknown actions keep
        // the previous value. showDialog consumes the value on its next run.
        if (!TextUtils.isEmpty(action)) {
            if ("txSuccess".equals(action)) {
                nextState = 1;
            } else if ("sign".equals(action)) {
                nextState = 2;
            } else if ("login_reward".equals(action)) {
                nextState = 3;
            } else if ("cash".equals(action)) {
                nextState = 4;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignChangeEventEvent(TaskCenterChangeEvent event) {
        // Ignored when logged out or when the fragment has no activity.
        if (MyApp.isLogin() && getActivity() != null) {
            getHttpTaskListData(true, false);
        }

    }

    @Override
    public void onTabClick(int filterType, int oldFilterType, boolean isNeedScrollStart) {
        // Resets the three flags that isDialogCanShowing checks, so prompts may appear again after
        // a tab click.
        isShowAddReward = false;
        isShowCashActivityDialog = false;
        isShowNewUserReward = false;
        // Only on a real tab change with a non-empty list is the exposure cache cleared, so the
        // visible items are reported again once per switch.
        if (filterType != oldFilterType && taskCenterAdapter != null) {
            List<TaskCenterItemInfo> list = taskCenterAdapter.getData();
            if (!ListUtils.isEmpty(list)) {
                SensorsElementShowUtils.instance().clearTaskCenter();
                showReport();
            }
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Runs the prompt chain on the data already cached; refreshUI runs it again after the
        // fetch succeeds.
        showDialog();
        if (isFirstVisible) {
            isFirstVisible = false;
            // The first time, cached data is reused if present; every later appearance forces a
            // fetch.
            getHttpTaskListData(false, false);
        } else {
            getHttpTaskListData(true, false);
        }
        headerViewHolder.getHttpBubble();
    }

    /**
     * 从服务器获取数据
     */
    private void getHttpTaskListData(boolean isForce, boolean isToast) {
        // A call made while a request is in flight is dropped, not queued.
        if (isLoadTaskData) {
            return;
        }

        // Example: notifyNetChange passes isForce false, so with a cached list nothing is fetched,
        // while pull-to-refresh passes true and always fetches.
        if (isForce || TaskCenterHelper.getHttpTaskList() == null) {

            isLoadTaskData = true;

            // The request joins the fragment's other subscriptions in mCompositeDisposable; the
            // flag is cleared in both callbacks so later calls are not blocked.
            mCompositeDisposable.add(TaskCenterHelper.httpGetTaskList(() -> {
                isLoadTaskData = false;
                refreshUI();
            }, () -> {
                //无网络且需要提示时，进行toast提示
                if (!NetCheckUtils.isNetworkAvailable(mAct) && isToast) {
                    ToastUtils.toast(getString(R.string.network_error_msg));
                }
                isLoadTaskData = false;
                // Stops the pull-to-refresh spinner on failure; on success refreshUI does this.
                smartRefreshLayout.finishRefresh();
            }));
        }
    }

    public void showCashActivityDialog(Runnable runnable) {
        // Runs the next step at once; no dialog is shown here, but the call keeps its place in
        // each chain in showDialog.
        runnable.run();
    }


    public boolean isDialogCanShowing() {
        // Gives false while detached, hidden or logged out; otherwise it needs all three reward
        // flags false and no visible currentDialog.
        if (getActivity() == null || !isVisible() || !MyApp.isLogin()) {
            return false;
        }
        return !isShowNewUserReward && !isShowAddReward && !isShowCashActivityDialog && (currentDialog == null || !currentDialog.isShowing());
    }

    public void showSignDialog(Runnable runnable) {
        // There are two ways in. The automatic one needs isDialogCanShowing and isShowSign still
        // false. isShowSign is only ever set to true, so that path shows at most once per
        // fragment. The forced one, nextState 2, skips both checks.
        if ((isDialogCanShowing() && !isShowSign && TaskCenterHelper.getTaskCenterSignInfo() != null) ||
                (nextState == 2 && TaskCenterHelper.getTaskCenterSignInfo() != null)
        ) {
            List<Sign> listSign = TaskCenterHelper.getTaskCenterSignInfo().getSign();
            if (listSign != null) {
                for (Sign mSign : listSign) {
                    // Only the first entry marked as today is checked; the break ends the search
                    // even when it shows nothing.
                    if ("1".equals(mSign.is_today())) {
                        // Example: with nextState 2 and today's status 1, the dialog still shows
                        // and nextState drops to 0.
                        if (mSign.getStatus() == 0 || nextState == 2) {
                            isShowSign = true;
                            nextState = 0;
                            // The rest of the chain is handed to the dialog's callback, and the
                            // return skips the direct run below, so later prompts wait until the
                            // dialog calls back.
                            currentDialog = HomeTaskCenterSignDialog.Companion.showDialog(getActivity(), TaskCenterHelper.getTaskCenterSignInfo(), () -> {
                                if (runnable != null) {
                                    runnable.run();
                                }
                            });
                            return;
                        }
                        break;
                    }
                }
            }
        }
        // Every case that shows no dialog continues the chain at once.
        if (runnable != null) {
            runnable.run();
        }
    }

    private void initViews() {
        smartRefreshLayout.setEnableRefresh(true);
        // The adapter starts empty; refreshUI fills it from the helper.
        taskCenterAdapter = new TaskCenterAdapter(new ArrayList<>(), mAct);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mAct));
        recyclerView.setAdapter(taskCenterAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is reported once scrolling stops, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showReport();
                }
            }

        });

        View headerView = View.inflate(mAct, R.layout.item_taskcenter_header, null);
        headerViewHolder = new TaskCenterHeaderViewHolder(getActivity(), headerView);
        // initStateBar runs after addHeaderView and does nothing if the header still has no layout
        // params.
        taskCenterAdapter.addHeaderView(headerView);
        initStateBar(headerView);
        showReport();
    }

    private void showReport() {
        // Reports the header action row first, then the task list items.
        headerTaskShowReport();
        taskCenterAdapter.taskListReport();
    }

    /**
     * header element show
     */
    private void headerTaskShowReport() {
        // Runs on the UI thread. Child index i is matched to item_data[i], and indices beyond
        // the data are skipped.
        mAct.runOnUiThread(() -> {
            if (headerViewHolder == null) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = headerViewHolder.getActionRcy().getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            int itemCount = layoutManager.getChildCount();
            for (int i = 0; i < itemCount; i++) {
                //item可见
                if (ViewVisibilityUtils.isVisibleOnScreen(headerViewHolder.getActionRcy())) {
                    if (ListUtils.isEmpty(TaskCenterHelper.getMoreAction().item_data) || i >= TaskCenterHelper.getMoreAction().item_data.size()) {
                        continue;
                    }
                    TaskCenterItemInfo info = TaskCenterHelper.getMoreAction().item_data.get(i);
                    SensorsElementShowUtils instance = SensorsElementShowUtils.instance();
                    // Exposure is cached by getCacheId, so each item is tracked once until
                    // onTabClick clears the cache.
                    if (info != null && !instance.getTaskCenterArray().get(instance.getCacheId(info))) {
                        if (!instance.getTaskCenterArray().get(instance.getCacheId(info))) {
                            instance.getTaskCenterArray().put(instance.getCacheId(info), true);
                            SensorsUtils.trackElementShowEvent("task_page", info.event, info.title);
                        }
                    }
                }
            }
        });


    }

    private void initEvent() {
        // Pull-to-refresh forces a fetch and allows the no-network toast.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> getHttpTaskListData(true, true));
        // One click handler serves both the list adapter and the header's onCallBack. Each click
        // goes through checkLoginDialogGoTaskCenter first.
        CallBackParamListener callBackParamListener = object -> checkLoginDialogGoTaskCenter(() -> {
            // The handler continues only when NClick.isFastClick() returns true and an activity is
            // attached.
            if (getActivity() == null || !NClick.isFastClick()) {
                return;
            }
            TaskCenterHelper.goClickEvent(mCompositeDisposable, getActivity(), object, getSensorsPageName(), itemInfo -> {
                String action = itemInfo.action;
                // Only reward-type actions (task_reward_action, time_lucky_reward or any action
                // starting with beread_extra_reward) trigger a forced refetch after the click is
                // handled.
                if ("task_reward_action".equals(action) ||
                        "time_lucky_reward".equals(action) ||
                        (action != null && action.startsWith("beread_extra_reward"))
                ) {
                    getHttpTaskListData(true, true);
                }
            });
        });
        taskCenterAdapter.setAction(callBackParamListener);
        headerViewHolder.setListener(new TaskCenterHeaderViewHolder.OnTaskCenterListener() {
            @Override
            public void onMoneyClick() {
                SensorsUtils.trackElementClickEvent(getSensorsPageName(), "task_page_withdraw_icon", "\u53bb\u63d0\u73b0");
                // Does nothing when the helper has no user. is_withdraw 1 shows the hint dialog;
                // any other value goes to the exchange page after the login check.
                if (TaskCenterHelper.getUser() != null) {
                    boolean withdrawEnable = TaskCenterHelper.getUser().is_withdraw() == 1;
                    if (withdrawEnable) {
                        HomeTaskWithdrawalHintDialog.Companion.showDialog(mAct);
                    } else {
                        checkLoginDialogGoTaskCenter(() -> NavHelper.nav(mAct, NavInfo.getNativeInfo("exchange", null)));
                    }
                }
            }

            @Override
            public void onMoneyDetailClick() {
                // Logged-out users are sent to toWxLoginPage instead of the income page.
                if (MyApp.isLogin()) {
                    SensorsUtils.trackElementClickEvent(getSensorsPageName(), "my_coin_text", "\u6211\u7684\u91d1\u5e01");
                    checkLoginDialogGoTaskCenter(() -> MyFragment.toWeb(getActivity(), "", MyApp.getUser().income_url), true);
                } else {
                    ZqModel.getLoginModel().toWxLoginPage(mAct);
                }
            }

            @Override
            public void onCallBack(Object object) {
                callBackParamListener.onCallBack(object);
            }
        });

    }

    private void initData() {
        // Shows any data the helper already holds before the first fetch returns.
        refreshUI();
    }

    private void initStateBar(final View head) {
        if (getContext() != null) {
            ViewGroup.LayoutParams layoutParams = head.getLayoutParams();
            if (layoutParams != null) {
                // Example: a 72px status bar and a 180px task_center_head_height give a 252px
                // header whose content starts 72px down, under the transparent status bar.
                int height = StatusBarUtil.getStatusBarHeight(getContext());
                head.setPadding(0, height, 0, 0);
                layoutParams.height = (int) (height + DeviceScreenUtils.getDimension(R.dimen.task_center_head_height));
                head.setLayoutParams(layoutParams);
            }
        }
    }

    private void refreshUI() {
        // Fetch callbacks can arrive after the activity starts closing; touching views then is
        // skipped.
        if (mAct != null && (mAct.isFinishing() || mAct.isDestroyed())) {
            return;
        }
        smartRefreshLayout.finishRefresh();
        showDialog();
        headerViewHolder.setMoneyData();
        headerViewHolder.setMoreActionData();
        if (taskCenterAdapter != null) {
            // The adapter's own list is refilled in place; a null task list leaves it empty.
            taskCenterAdapter.getData().clear();
            if (TaskCenterHelper.getTaskList() != null) {
                taskCenterAdapter.getData().addAll(TaskCenterHelper.getTaskList());
            }
            taskCenterAdapter.notifyDataSetChanged();
            // New rows may now be on screen, so exposure is reported again.
            showReport();
        }
    }

    private void showNewHandGuide(@Nullable Runnable runnable) {
        // Only nextState 1 shows the guide; any other state runs the next step at once.
        if (nextState == 1) {
            // Stops a second overlay from being scheduled while one is pending or shown. It is
            // reset only when the target is missing, so after a shown guide it stays true.
            if (isShowNewHandGuide) {
                return;
            }
            isShowNewHandGuide = true;
            // Scrolls to the top and waits 200 ms for layout, so child indices line up with
            // adapter positions.
            recyclerView.scrollToPosition(0);
            recyclerView.postDelayed(() -> {
                // The header is the first child, so the new-hand row is child getNewHandPosition()
                // + 1. For example, position 2 targets child 3.
                if (recyclerView.getAdapter() == null
                        || taskCenterAdapter == null
                        || taskCenterAdapter.getNewHandPosition() == -1
                        || taskCenterAdapter.getNewHandPosition() >= taskCenterAdapter.getItemCount()
                        || recyclerView.getChildCount() <= taskCenterAdapter.getNewHandPosition() + 1
                        || recyclerView.getChildAt(taskCenterAdapter.getNewHandPosition() + 1) == null) {
                    // nextState stays 1 here, so a later showDialog can try again once the row is
                    // laid out.
                    isShowNewHandGuide = false;
                    return;
                }
                // Cleared only once the guide is about to show.
                nextState = 0;
                GuideBuilder builder = new GuideBuilder();
                // Alpha 204 of 255 dims the screen to about 80%; the guide closes itself and
                // outside touches do not pass through.
                builder.setTargetView(recyclerView.getChildAt(taskCenterAdapter.getNewHandPosition() + 1))
                        .setAlpha(204)
                        .setHighTargetCorner(SizeUtils.dp2px(10f))
                        .setHighTargetPaddingBottom(0)
                        .setHighTargetPaddingTop(0)
                        .setOverlayTarget(false)
                        .setAutoDismiss(true)
                        .setOutsideTouchable(false);
                UserCenterNewHanderComponent userCenterNewHanderComponent = new UserCenterNewHanderComponent();
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {


                    }

                    @Override
                    public void onDismiss() {
                        if (animatorSignGuide != null) {
                            animatorSignGuide.cancel();
                            animatorSignGuide = null;
                        }
                        guide = null;
                        // The rest of the prompt chain only continues after the guide is
                        // dismissed.
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                });
                builder.addComponent(userCenterNewHanderComponent);
                guide = builder.createGuide();
                guide.setShouldCheckLocInWindow(false);
                guide.show(getActivity());
            }, 200);

        } else {
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    private void showDialog() {
        // Runs only while visible. The prompt steps run in sequence, each receiving the rest of
        // the chain as its runnable. The first step is the new-hand guide, which runs only for
        // nextState 1 and then clears it, so the default order follows.
        if (isVisible()) {
            showNewHandGuide(() -> {
                // Example: with nextState 3 the order is sign-in, cash, then HomePromptDialog; the
                // daily new-hand check is skipped.
                if (nextState == 3) {
                    showSignDialog(() -> {
                        showCashActivityDialog(() -> {
                            HomePromptDialog.createDialog(mAct, 4).handleRequest(null);
                        });
                    });
                } else if (nextState == 2) {
                    showSignDialog(() -> showNewHanderTodayFinishDialog(() -> {
                        showCashActivityDialog(() -> {
                            HomePromptDialog.createDialog(mAct, 4).handleRequest(null);
                        });
                    }));
                } else if (nextState == 4) {
                    // With nextState 4 the cash step comes first, then the daily new-hand check,
                    // then sign-in.
                    showCashActivityDialog(() -> showNewHanderTodayFinishDialog(() -> showSignDialog(() ->
                            HomePromptDialog.createDialog(mAct, 4).handleRequest(null)
                    )));
                } else {
                    // By default the daily new-hand check runs first, then sign-in, then cash,
                    // then HomePromptDialog.
                    showNewHanderTodayFinishDialog(() -> showSignDialog(() -> showCashActivityDialog(() -> {
                        HomePromptDialog.createDialog(mAct, 4).handleRequest(null);
                    })));
                }
            });
        }
    }

    /**
     * 新手任务完成的提示
     */
    private void showNewHanderTodayFinishDialog(Runnable runnable) {
        // With no login, no cached list or no attachment, the chain simply continues.
        if (!MyApp.isLogin() || TaskCenterHelper.getHttpTaskList() == null || !isAdded()) {
            if (runnable != null) {
                runnable.run();
            }
            return;
        }
        // A per-day key counts openings, so the jump below happens at most once a day.
        String key = "527_" + DateUtils.getTodayDate();
        int openApp = PrefernceUtils.getInt(key, 0);
        if (openApp > 0) {
            if (runnable != null) {
                runnable.run();
            }
            return;
        }

        // Searches type-3 items for the first entry marked as today. If its status is 1, the app
        // navigates to it, counts it and stops the chain. Any other status just continues the
        // chain.
        for (TaskCenterItemInfo data : TaskCenterHelper.getHttpTaskList()) {
            if (data.getItemType() == 3) {
                if (data.other_data != null && data.other_data.size() > 0) {
                    for (int i = 0; i < data.other_data.size(); i++) {
                        if (data.other_data.get(i).is_today == 1) {
                            if (data.other_data.get(i).status == 1) {
                                try {
                                    TaskCenterItemInfo itemInfo = data.other_data.get(i);
                                    // Example: on the first visit of a day with today's status 1,
                                    // this navigates, the count becomes 1, and later visits that
                                    // day skip straight to the next step.
                                    NavHelper.nav(mAct, itemInfo);
                                    PrefernceUtils.setInt(key, openApp + 1);
                                    return;
                                } catch (Exception e) {
                                    // If navigation throws, the count is not written and the chain
                                    // continues below.
                                    e.printStackTrace();
                                }
                            }
                            if (runnable != null) {
                                runnable.run();
                            }
                            return;
                        }
                    }
                }
            }
        }

        // Reached when no type-3 item has an entry for today.
        if (runnable != null) {
            runnable.run();
        }
    }
}
