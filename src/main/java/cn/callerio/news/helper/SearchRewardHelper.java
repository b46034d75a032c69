/*
 * Runs the reward countdown for a search task on a screen. The constructor finds the panel views,
 * setBundle supplies the task JSON, and sampleReward parses it once to show or hide the panel.
 * Each startReward call counts a page. When view_count pages are reached, it notifies the server
 * with searchStart and starts a one-second ticker that fills the progress bar over record_time
 * seconds. When the bar is full, the ticker is disposed, the panel is hidden, searchEnd is called,
 * and any positive score is shown in a coin toast.
 */
package cn.callerio.news.helper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.callerio.news.R;
import cn.callerio.news.config.AppCons;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.utils.JsonUtils;
import cn.callerio.news.utils.ObjectUtils;
import cn.callerio.news.utils.ToastUtils;
import cn.callerio.news.view.progressbar.CircleProgressBar;

import com.component.common.utils.Logcat;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 搜索奖励计时处理器
 *
 */
public class SearchRewardHelper {

    public boolean isSearchRewardShow, isFinish;
    /**
     * view_count defaults to 2 pages, both here and when the parsed value is 0.
     */
    public int pageIndex = 0, current_record_time = 0, view_count = 2, record_time;
    public String task_id;//任务id
    public RelativeLayout tvSampleImg;
    public CircleProgressBar tvSampleProgress;
    public TextView tvSampleSecond, tvSampleDesc;
    public LinearLayout llSearchReward;
    public boolean isInit = false;
    public Disposable mRecordSubscribe;
    public Bundle bundle;
    public CompositeDisposable mCompositeDisposable;

    /**
     * Disposes only the ticker. The searchStart call is disposed only through the composite, if
     * one was set.
     */
    public void onDestroy() {
        try {
            if (mRecordSubscribe != null) {
                mRecordSubscribe.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a null activity, every view field stays null.
     */
    public SearchRewardHelper(FragmentActivity fragmentActivity) {
        if (fragmentActivity == null) {
            return;
        }
        tvSampleDesc = fragmentActivity.findViewById(R.id.tv_sample_desc);
        tvSampleSecond = fragmentActivity.findViewById(R.id.tv_sample_second);
        tvSampleProgress = fragmentActivity.findViewById(R.id.tv_sample_progress);
        tvSampleImg = fragmentActivity.findViewById(R.id.tv_sample_img);
        llSearchReward = fragmentActivity.findViewById(R.id.llSearchReward);
    }

    public void sampleReward() {
        // Runs at most once and needs setBundle first. isInit is set before parsing, so a null
        // result still blocks later calls.
        if (bundle == null || isInit) {
            return;
        }
        isInit = true;
        Map<String, String> task_json = JsonUtils.getResponseParams(bundle.getString(AppCons.TASK_JSON));
        if (task_json == null) {
            return;
        }
        task_id = task_json.get("task_id");//任务id
        String task_desc = task_json.get("task_desc");//任务文字
        String record_time_str = task_json.get("record_time");//任务记录时间
        view_count = CtHelper.parseInt(task_json.get("view_count"));
        if (view_count == 0) {
            view_count = 2;
        }

        record_time = CtHelper.parseInt(record_time_str);
        String task_type = task_json.get("task_type");//任务类型  3为搜索
        String is_sample_reward_read = task_json.get("is_sample_reward_read");
        //如果不是搜索 就隐藏
        if (TextUtils.isEmpty(task_type) || TextUtils.isEmpty(task_id) || TextUtils.isEmpty(is_sample_reward_read)
                || !task_type.equals("3") || is_sample_reward_read.equals("0")) {
            isSearchRewardShow = false;
            if (llSearchReward != null) {
                llSearchReward.setVisibility(View.GONE);
            }
        } else {
            //搜索
            pageIndex = 0;
            isSearchRewardShow = true;
            if (tvSampleDesc != null) {
                tvSampleDesc.setText(task_desc);
            }
            if (llSearchReward != null) {
                llSearchReward.setVisibility(View.VISIBLE);

            }
        }
    }

    public void setBundle(Bundle mBundle) {
        this.bundle = mBundle;
    }

    public void setCompositeDisposable(CompositeDisposable mCompositeDisposable) {
        this.mCompositeDisposable = mCompositeDisposable;
    }

    public void startReward() {
        // pageIndex increases even when the panel is hidden. With view_count 2, the first call
        // returns early at 1 and the second call starts the timer at 2.
        pageIndex++;
        if (TextUtils.isEmpty(task_id) || pageIndex < view_count || !isSearchRewardShow || isFinish) {
            return;
        }
        // After disposal the field stays non-null, so the timer is never restarted.
        if (mRecordSubscribe == null) {
            if (tvSampleImg != null) {
                tvSampleImg.setVisibility(View.GONE);
            }
            if (tvSampleSecond != null) {
                tvSampleSecond.setVisibility(View.VISIBLE);
            }
            // The searchStart response and any error are both ignored.
            Disposable searchStartSubscribe = ApiService.Companion.getInstance().searchStart(task_id)
                    .subscribe(body -> {

                    }, throwable -> {
                    });
            if (mCompositeDisposable != null) {
                mCompositeDisposable.add(searchStartSubscribe);
            }

            // The first tick fires right away, then once a second.
            mRecordSubscribe = Observable.interval(0,1, TimeUnit.SECONDS)
                    .compose(RxSchedulers.io_main())
                    .subscribe(tick -> {
                        // Completion is checked before counting, so the reward call happens on the
                        // tick after the bar reaches 100.
                        if (tvSampleProgress.getProgress() == 100) {
                            if (mRecordSubscribe != null) {
                                mRecordSubscribe.dispose();
                            }
                            //发奖励
                            llSearchReward.setVisibility(View.GONE);
                            ApiService.Companion.getInstance().searchEnd(task_id)
                                    .subscribe(body -> {
                                        Map<String, String> search_end = JsonUtils.getResponseParams(body.string());
                                        if (search_end != null) {
                                            String score = search_end.get("items");
                                            // The "items" value is itself a JSON string and is
                                            // parsed a second time to read "score".
                                            Map<String, String> items_json = JsonUtils.getResponseParams(score);
                                            int score_nub = 0;
                                            String score_str = items_json == null ? "" : ObjectUtils.nullStrToEmpty(items_json.get("score"));
                                            if (!TextUtils.isEmpty(score_str)) {
                                                score_nub = CtHelper.parseInt(score_str);
                                            }
                                            if (score_nub > 0) {
                                                ToastUtils.showCoinToast(score_str, true);
                                            }
                                            // isFinish is set only when the response parses. It
                                            // makes any later startReward return early.
                                            isFinish = true;
                                        }
                                    }, throwable -> {
                                    });
                        } else {
                            // With record_time 3, integer division gives progress 33, 66 and 100
                            // over the first three ticks, showing 1s, 2s and 3s; the fourth tick
                            // sends searchEnd. A record_time of 0 sets the bar to 100 at once.
                            if (record_time > 0 && record_time >= current_record_time) {
                                int progress = (current_record_time + 1) * 100 / record_time;
                                tvSampleProgress.setProgress(progress);
                                tvSampleSecond.setText((current_record_time + 1) + "s");
                            } else {
                                tvSampleProgress.setProgress(100);
                            }
                            current_record_time++;
                        }
                    }, throwable -> {
                        // Under RxJava rules, an error here ends the ticker after it is logged.
                        Logcat.e(throwable, "");
                    });
            // Adding it to the shared composite lets the owner dispose it along with its other
            // subscriptions.
            if (mCompositeDisposable != null) {
                mCompositeDisposable.add(mRecordSubscribe);
            }
        }
    }
}
