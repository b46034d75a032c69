/*
 * Builds a task center list from two row types. Type 3 is a new-hand row that draws one cell per
 * other_data entry in a horizontal strip, and type 4 is a daily row that hosts a nested list
 * adapter over item_data. convert dispatches on the row type, wraps the row view in a holder that
 * ButterKnife fills, and populates it. The animators, the daily holder and the daily adapter it
 * creates are kept in fields that release and taskListReport also use. Taps go to the
 * CallBackParamListener set through setAction.
 */
package cn.callerio.news.ui.taskcenter.adapter;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.callerio.news.R;
import cn.callerio.news.listener.CallBackParamListener;
import cn.callerio.news.model.taskcenter.TaskCenterItemInfo;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.service.point.sensors.SensorsElementShowUtils;
import cn.callerio.news.service.point.sensors.SensorsUtils;
import cn.callerio.news.utils.AnimUtils;
import cn.callerio.news.utils.ListUtils;
import cn.callerio.news.utils.ToastUtils;
import cn.callerio.news.utils.old.UnitUtils;
import cn.callerio.news.view.DivideRelativeLayout;
import cn.callerio.news.view.adapter.WrapContentLinearLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.component.common.base.BaseApplication;
import com.component.common.utils.DeviceScreenUtils;
import com.component.common.utils.Logcat;
import com.component.common.utils.RunUtils;
import com.flyco.roundview.RoundLinearLayout;
import com.google.gson.JsonArray;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import app.common.utils.ui.ViewVisibilityUtils;

/**
 * description ： 赚钱
 * <p>
 */

@SuppressLint({"NonConstantResourceId", "InflateParams"})
public class TaskCenterAdapter extends BaseMultiItemQuickAdapter<TaskCenterItemInfo, BaseViewHolder> {

    // Log tag for the result of the report request in taskListReport.
    public static final String TAG = "TaskCenterAdapter";
    // Stored as fromType on the first new-hand task when its action is read_article, before that
    // task reaches the listener.
    public static final String ACTION_NEW_HAND_FROM_TYPE = "4";

    // Activity used to inflate the new-hand cells and to post taskListReport onto the UI thread.
    public final Activity mAct;
    // Two animator slots; release cancels and nulls each one that is set.
    public final ObjectAnimator[] dailyBoxShakeAnimations = new ObjectAnimator[2];
    // Holder of the most recently bound daily row; taskListReport reads its RecyclerView.
    public DailyTaskViewholder dailyTaskHolder;
    // Guide animation on the new-hand flag view. It is cancelled before a new one starts, on
    // rebind, by the delayed job after 3000 ms, and in release.
    public ObjectAnimator newHandAnim;
    public CallBackParamListener action;
    // Nested adapter of the most recent daily row, replaced on each bind; taskListReport walks its
    // list.
    public TaskCenterListItemAdapter dailyTaskAdapter;
    // Shake animation of a claimable new-hand cell, reset at the start of each strip rebuild.
    public ObjectAnimator redPackAmim;

    // Adapter position of the new-hand row; stays -1 until that row has been bound.
    public int newHandPosition = -1;

    public int getNewHandPosition() {
        return newHandPosition;
    }

    public TaskCenterAdapter(List<TaskCenterItemInfo> data, Activity mAct) {
        super(data);
        // The base adapter picks each row's layout from its item type, and convert switches on the
        // same numbers 3 and 4, so both places must change together.
        addItemType(3, R.layout.item_task_center_list_task_newhand);
        addItemType(4, R.layout.item_task_center_list_task_daily);
        this.mAct = mAct;
    }

    // Cancels and drops every stored animator so none keeps running against old views. Each slot
    // is null-checked, so calling it again does nothing.
    public void release() {
        if (redPackAmim != null) {
            redPackAmim.cancel();
            redPackAmim = null;
        }
        if (dailyBoxShakeAnimations[0] != null) {
            dailyBoxShakeAnimations[0].cancel();
            dailyBoxShakeAnimations[0] = null;
        }
        if (dailyBoxShakeAnimations[1] != null) {
            dailyBoxShakeAnimations[1].cancel();
            dailyBoxShakeAnimations[1] = null;
        }
        if (newHandAnim != null) {
            newHandAnim.cancel();
            newHandAnim = null;
        }
    }

    // Stores the tap listener. New-hand taps read this field when they fire, while a daily row
    // passes the value it holds at bind time to its nested adapter.
    public void setAction(CallBackParamListener activity) {
        action = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, TaskCenterItemInfo item) {
        // Other view types match no case, and the row is left as inflated.
        switch (helper.getItemViewType()) {
            case 4:
                /** 日常任务 */
                initDailyTaskView(item, dailyTaskHolder = new DailyTaskViewholder(helper.itemView));
                break;
            case 3:
                // Recorded on each bind so getNewHandPosition follows the row's current position
                // in the data list.
                newHandPosition = getItemPosition(item);
                /** 新手任务 */
                NewHandViewHolder holder = new NewHandViewHolder(helper.itemView);
                initNewHandView(item, holder);
                break;
        }
    }

    private void initDailyTaskView(TaskCenterItemInfo item, DailyTaskViewholder holder) {
        // The nested adapter receives item_data and whatever listener is set at this moment.
        dailyTaskAdapter = new TaskCenterListItemAdapter(item.item_data, action);
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(getContext());
        manager.setScrollEnabled(false);
        holder.recyclerView.setLayoutManager(manager);

        dailyTaskAdapter.setShowMoreData(true);
        holder.recyclerView.setAdapter(dailyTaskAdapter);
    }

    private void initNewHandView(TaskCenterItemInfo item, NewHandViewHolder holder) {
        ArrayList<TaskCenterItemInfo> item_data = item.item_data;
        // True when there is at least one new-hand task. It shows the task container, and it lets
        // claimable cells fill the task title and button.
        boolean have = item_data != null && item_data.size() > 0;
        holder.taskContainer.setVisibility(have ? View.VISIBLE : View.GONE);
        // The guide flag starts hidden; tapping today's claimable cell shows it for a short time.
        holder.flag.setVisibility(View.GONE);

        // A guide animation left from an earlier bind is stopped, because the holder and the cells
        // are rebuilt.
        if (newHandAnim != null) {
            newHandAnim.cancel();
            newHandAnim = null;
        }

        // The header image loads only when a URL is given; otherwise newHandTips keeps what it
        // showed before.
        if (!TextUtils.isEmpty(item.titleImageUrl)) {
            Glide.with(getContext())
                .load(item.titleImageUrl)
                .into(holder.newHandTips);
        }

        // The strip is rebuilt only when other_data has entries; with null or empty data, the
        // earlier cells stay in ll.
        if (item.other_data != null && item.other_data.size() > 0) {
            // Cleared so this pass can start a shake on its first claimable cell.
            if (redPackAmim != null) {
                redPackAmim.cancel();
                redPackAmim = null;
            }
            LinearLayout linearLayout = holder.ll;
            if (linearLayout != null) {
                // Old cells are removed so a rebind does not append a second strip.
                linearLayout.removeAllViews();
            }
            // Each cell gets a seventh of the screen width after 36 dp is subtracted. For example,
            // 1080 px at density 3 gives (1080 - 108) / 7 = 138 px, and integer division drops the
            // remainder.
            int mwidth = (DeviceScreenUtils.mDeviceWidth - UnitUtils.dip2px(BaseApplication.getAppContext(), 36f)) / 7;
            // One params object is shared by all cells: fixed width, full height of the strip.
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(mwidth, ViewGroup.LayoutParams.MATCH_PARENT);
            for (int i = 0; i < item.other_data.size(); i++) {
                TaskCenterItemInfo taskCenterDailyGlodInfo = item.other_data.get(i);
                boolean is_today = taskCenterDailyGlodInfo.is_today == 1;
                // Cells at index 2 and 6, the third and seventh entries, use the gold image when
                // claimable or pending.
                boolean is_gold = i == 2 || i == 6;
                View view;

                // Claimable means status 0, or status 3 with newhand_package_state 1. Of the
                // remaining cells, status 2 is drawn as expired, status 3 as pending, and any
                // other status as collected.
                if (taskCenterDailyGlodInfo.status == 0
                    || (taskCenterDailyGlodInfo.status == 3
                    && taskCenterDailyGlodInfo.newhand_package_state == 1)) {
                    /** 可领取的 */
                    view = LayoutInflater.from(mAct).inflate(R.layout.item_taskcenter_newhand_type, null);
                    // The first new-hand task fills the title and button, and the button's click
                    // sends that task to the listener. Each claimable cell repeats this with the
                    // same task.
                    if (have) {
                        view.findViewById(R.id.bottom_Indicator).setVisibility(View.VISIBLE);
                        TaskCenterItemInfo taskInfo = item_data.get(0);
                        if (taskInfo != null) {
                            // 设置为新手任务 跟其他的任务不一样
                            if ("read_article".equals(taskInfo.action)) {
                                taskInfo.fromType = ACTION_NEW_HAND_FROM_TYPE;
                            }
                            holder.taskTitle.setText(taskInfo.title);
                            holder.taskBtn.setText(taskInfo.but);
                            holder.taskBtn.setOnClickListener(v -> {
                                action.onCallBack(taskInfo);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            });
                        }
                    }
                    // Claimable cells use the COLOR_FEF7DB background and COLOR_FD3424 text, while
                    // the other cells use COLOR_F8F9FD.
                    RoundLinearLayout fl = view.findViewById(R.id.fl);
                    fl.getDelegate().setBackgroundColor(DeviceScreenUtils.getResourcesColor(R.color.COLOR_FEF7DB));
                    // Because the field was cleared before the loop, the first claimable cell gets
                    // the shake and later ones skip it.
                    if (redPackAmim == null) {
                        redPackAmim = AnimUtils.shortShakeAnimation(view.findViewById(R.id.iv), 20, 1500);
                    }
                    // The amount shows with 元 only when a score is present. Status 0 is then
                    // labelled 今天 and status 3 明天.
                    if (!TextUtils.isEmpty(taskCenterDailyGlodInfo.score)) {
                        ((TextView) view.findViewById(R.id.tv2)).setText(String.format("%s元", taskCenterDailyGlodInfo.score));
                    }
                    ((TextView) view.findViewById(R.id.tv3)).setText(taskCenterDailyGlodInfo.status == 0 ? "今天" : "明天");
                    ((TextView) view.findViewById(R.id.tv3)).setTextColor(DeviceScreenUtils.getResourcesColor(R.color.COLOR_FD3424));
                    ((ImageView) view.findViewById(R.id.iv)).setImageResource(is_gold ? R.drawable.task_center_gold_hb : R.drawable.taskcenter_newhand_small_bg);

                    ((TextView) view.findViewById(R.id.tv2)).setTextColor(DeviceScreenUtils.getResourcesColor(R.color.COLOR_FD3424));
                } else if (taskCenterDailyGlodInfo.status != 2) {
                    // The label is 今天 for today's entry and otherwise the 1-based position, so
                    // index 4 gives 5天.
                    String bq = String.format("%s天", is_today ? "今" : String.valueOf(i + 1));//第多少天

                    view = LayoutInflater.from(mAct).inflate(R.layout.item_taskcenter_newhand_type, null);
                    // INVISIBLE keeps the indicator's space, so these cells line up with claimable
                    // ones.
                    view.findViewById(R.id.bottom_Indicator).setVisibility(View.INVISIBLE);
                    RoundLinearLayout fl = view.findViewById(R.id.fl);
                    fl.getDelegate().setBackgroundColor(DeviceScreenUtils.getResourcesColor(R.color.COLOR_F8F9FD));
                    ((TextView) view.findViewById(R.id.tv3)).setText(bq);
                    // A status other than 2 and 3 counts as collected (已领), and today's cell gets
                    // different colors from past ones.
                    if (taskCenterDailyGlodInfo.status != 3) {
                        ((TextView) view.findViewById(R.id.tv2)).setText("已领");
                        ((TextView) view.findViewById(R.id.tv3)).setTextColor(DeviceScreenUtils.getResourcesColor(is_today ? R.color.COLOR_FD3424 : R.color.color_aaaaaa));
                        ((TextView) view.findViewById(R.id.tv2)).setTextColor(DeviceScreenUtils.getResourcesColor(is_today ? R.color.color_555555 : R.color.color_aaaaaa));
                        ((ImageView) view.findViewById(R.id.iv)).setImageResource(is_today ? R.drawable.icon_task_center_today_already_hb : R.drawable.icon_task_center_already_hb);
                    } else if (taskCenterDailyGlodInfo.status == 3) {
                        // Status 3 without newhand_package_state 1 shows its amount and image like
                        // a claimable cell, but in color_555555 and without the highlight.
                        if (!TextUtils.isEmpty(taskCenterDailyGlodInfo.score)) {
                            ((TextView) view.findViewById(R.id.tv2)).setText(String.format("%s元", taskCenterDailyGlodInfo.score));
                        }
                        ((TextView) view.findViewById(R.id.tv3)).setTextColor(DeviceScreenUtils.getResourcesColor(R.color.color_555555));
                        ((TextView) view.findViewById(R.id.tv2)).setTextColor(DeviceScreenUtils.getResourcesColor(R.color.color_555555));
                        ((ImageView) view.findViewById(R.id.iv)).setImageResource(is_gold ? R.drawable.task_center_gold_hb : R.drawable.taskcenter_newhand_small_bg);
                    }

                } else {
                    /** 过期的 */
                    view = LayoutInflater.from(mAct).inflate(R.layout.item_taskcenter_newhand_type, null);
                    // Status 2 cells show 过期 under the day label, with the plain new-hand icon.
                    view.findViewById(R.id.bottom_Indicator).setVisibility(View.INVISIBLE);
                    RoundLinearLayout fl = view.findViewById(R.id.fl);
                    fl.getDelegate().setBackgroundColor(DeviceScreenUtils.getResourcesColor(R.color.COLOR_F8F9FD));
                    String bq = String.format("%s天", is_today ? "今" : String.valueOf(i + 1));//第多少天
                    ((TextView) view.findViewById(R.id.tv3)).setText(bq);
                    ((TextView) view.findViewById(R.id.tv2)).setText("过期");
                    ((TextView) view.findViewById(R.id.tv3)).setTextColor(DeviceScreenUtils.getResourcesColor(R.color.color_aaaaaa));
                    ((TextView) view.findViewById(R.id.tv2)).setTextColor(DeviceScreenUtils.getResourcesColor(R.color.color_aaaaaa));
                    ((ImageView) view.findViewById(R.id.iv)).setImageResource(R.drawable.taskcenter_newhand_icon);
                }
                // Effectively final copies for the click lambda, since i changes on every loop.
                boolean finalIs_today = is_today;
                boolean finalHave = have;
                int finalI = i;
                view.setOnClickListener(v -> {
                    // A tap on today's claimable cell while a task exists shows a toast and the
                    // guide animation on flag, and a delayed job hides them after 3000 ms. Any
                    // other tap goes to the listener with click_type 2 and the index as text; for
                    // example, the third cell sends "2".
                    if (finalIs_today && finalHave && taskCenterDailyGlodInfo.status == 0) {
                        if (newHandAnim != null) {
                            newHandAnim.cancel();
                            newHandAnim = null;
                        }
                        ToastUtils.showToast("完成任务即可领取现金奖励");
                        holder.flag.setVisibility(View.VISIBLE);
                        newHandAnim = AnimUtils.showGuideAnim(holder.flag, 6, true);
                        // The delayed job checks flag and newHandAnim again, because another tap
                        // or release may already have replaced or cleared them.
                        RunUtils.runByMainThreadDelayed(() -> {
                            if (holder.flag != null) {
                                holder.flag.setVisibility(View.GONE);
                            }
                            if (newHandAnim != null) {
                                newHandAnim.cancel();
                                newHandAnim = null;
                            }
                        }, 3000);
                    } else {
                        // With no listener set, the tap is tracked but not forwarded.
                        if (action != null) {
                            taskCenterDailyGlodInfo.click_type = 2;
                            taskCenterDailyGlodInfo.click_param = String.valueOf(finalI);
                            action.onCallBack(taskCenterDailyGlodInfo);
                        }
                    }
                    // Every tap is reported to the analytics helper, whichever branch ran.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                // Cells are appended in other_data order, so a cell's place in the strip matches
                // index i.
                holder.ll.addView(view, parms);
            }
        }

        // With a day value the line reads 剩余 N 天, with N colored #F70642; day "3" gives 剩余 3 天
        // with the 3 highlighted.
        if (TextUtils.isEmpty(item.day)) {
        } else {
            String dayHtml = "<font color='#F70642'>" + item.day + "</font>";
            dayHtml = "剩余 " + dayHtml + " 天";
            holder.withdrawTv.setText(Html.fromHtml(dayHtml));
        }

        // sub_title is set after the day text, so when present it replaces it.
        if (!TextUtils.isEmpty(item.sub_title)) {
            holder.withdrawTv.setText(item.sub_title);
        }

    }

    // ButterKnife.bind runs the matching _ViewBinding class, which fills these fields and throws
    // if any id is absent from the row view.
    public static class NewHandViewHolder {
        @BindView(R.id.taskcenter_newhand_withdraw_tv)
        public TextView withdrawTv;

        @BindView(R.id.taskcenter_newhand_ll)
        public LinearLayout ll;

        @BindView(R.id.center_task_new_hand_flag)
        public View flag;
        @BindView(R.id.center_task_new_hand_task_title)
        public TextView taskTitle;
        @BindView(R.id.center_task_new_hand_task_btn)
        public TextView taskBtn;
        @BindView(R.id.taskcenter_newhand_tips)
        public ImageView newHandTips;
        @BindView(R.id.bg_taskcenter_new_hand_task_container)
        public View taskContainer;

        public NewHandViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    // R.id.a_l comes from the com.xzkj.sharewifimanage.R class, not cn.callerio.news.R.
    public static class DailyTaskViewholder {
        @BindView(com.xzkj.sharewifimanage.R.id.a_l)
        public RecyclerView recyclerView;

        public DailyTaskViewholder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public static class BannerViewHolder {
        @BindView(R.id.ll_container)
        public DivideRelativeLayout llContainer;

        public BannerViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 任务列表曝光上报
     */
    public void taskListReport() {
        // Runs on the UI thread. Each visible daily task is reported once per cache id. Tasks
        // with a banner_id are also sent together as one JSON array of ids.
        mAct.runOnUiThread(() -> {
            if ((dailyTaskHolder == null || dailyTaskHolder.recyclerView != null) && dailyTaskAdapter != null) {
                List<TaskCenterItemInfo> reportList = new ArrayList<>();
                RecyclerView.LayoutManager layoutManager = dailyTaskHolder.recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager && dailyTaskAdapter.getList() != null) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // Walks the task list by index and takes the layout's attached child at the
                    // same index. Indexes with no child, or whose child is off screen, are
                    // skipped.
                    for (int j = 0; j < dailyTaskAdapter.getList().size(); j++) {
                        View view = linearLayoutManager.getChildAt(j);
                        if (view != null && ViewVisibilityUtils.isVisibleOnScreen(view)) {
                            TaskCenterItemInfo taskInfo = dailyTaskAdapter.getList().get(j);
                            // The shared map is keyed by cache id. The flag is set before
                            // tracking, so later calls skip this task.
                            if (!SensorsElementShowUtils.instance().getTaskCenterArray().get(SensorsElementShowUtils.instance().getCacheId(taskInfo))) {
                                SensorsElementShowUtils.instance().getTaskCenterArray().put(SensorsElementShowUtils.instance().getCacheId(taskInfo), true);
                                SensorsUtils.trackElementShowEvent("task_page", taskInfo.event, taskInfo.title);
                                if (!TextUtils.isEmpty(taskInfo.banner_id)) {
                                    reportList.add(taskInfo);
                                }
                            }
                        }
                    }
                }

                // The request goes out only when at least one newly shown task has a banner_id.
                if (!ListUtils.isEmpty(reportList)) {
                    JsonArray jsonArray = new JsonArray();
                    for (int i = 0; i < reportList.size(); i++) {
                        if (!TextUtils.isEmpty(reportList.get(i).banner_id)) {
                            jsonArray.add(reportList.get(i).banner_id);
                        }
                    }
                    // Gson writes the ids as a JSON array string; ids a and b become ["a","b"].
                    String report = jsonArray.toString();
                    // The request runs through the io_main transformer, and its success or failure
                    // is only logged.
                    ApiService.Companion.getInstance()
                        .kankanzuanReport(report)
                        .compose(RxSchedulers.io_main())
                        .subscribe(model -> {
                            Logcat.t(TAG).i("kankanzuanReport success");
                        }, e -> {
                            Logcat.t(TAG).e(e, "kankanzuanReport error");
                        });
                }
            }
        });
    }
}
