/*
 * Keeps one shared set of time counters in seconds: total use time, plus article, video and
 * little-video time. It also counts how many times each URL has been viewed, in an LRU cache that
 * can be saved to and restored from preferences as JSON. addTime clamps each sample and adds it to
 * one counter. The sendReadTime variants post counters to the server only when the user is logged
 * in. Each send subtracts the posted amount only after success, so time added while a request is
 * in flight is kept.
 */
package cn.callerio.news.helper;

import android.text.TextUtils;

import androidx.collection.LruCache;

import cn.callerio.news.MyApp;
import cn.callerio.news.model.event.ArticleReadTimeEvent;
import cn.callerio.news.network.RxSubscriber;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.service.db.provider.BusProvider;
import cn.callerio.news.utils.JsonUtils;
import cn.callerio.news.utils.SP2Util;

import com.component.common.utils.Logcat;

/**
 * 记录用户的时间数据
 */
public class ReadTimeHelper {

    public static final String TAG = "ReadTimeHelper";
    /**
     * Only addUseTime changes this, with no upper cap, and none of the send methods in this class
     * read it.
     */
    public Long useTime=0L;
    public Long articleReadTime=0L;
    public Long videoReadTime=0L;
    public Long littleVideoTime=0L;

    /**
     * The holder class is first initialised when getInstance is first called, which creates the
     * shared instance lazily. The constructor is public, though, so other instances can still be
     * created.
     */
    public static class HelpHolder {
        public static final ReadTimeHelper VIDEO_INSTANCE = new ReadTimeHelper();
    }

    public static ReadTimeHelper getInstance() {
        return HelpHolder.VIDEO_INSTANCE;
    }

    public ReadTimeHelper() {
    }


    /**
     * Returns how many times this URL has been recorded, capped at 5: the first call stores and
     * returns 1, the fifth returns 5, and later calls keep returning 5. An empty URL returns 0 and
     * records nothing. The cache is recreated here if it is null.
     */
    public int addRecord(String url) {
        if (readTimeRecord == null) {
            readTimeRecord = new LruCache<>(50);
        }
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        Integer status = null;
        try {
            status = readTimeRecord.get(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (status == null) {
            readTimeRecord.put(url, 1);
            return 1;
        }
        // Once the count reaches 5 it is no longer written back, so the entry is not refreshed in
        // the LRU order.
        if (status < 5) {
            status++;
            readTimeRecord.put(url, status);
        }
        return status;
    }

    /**
     * 添加时间  区分阅读 视频 小视频
     */
    public void addTime(long time, RecordTimeType videoType) {
        //单次时间限制在 0~600 之间
        if (time < 0) {
            time = 0;
        }

        // For example, a sample of 900 becomes 600 and a sample of -5 becomes 0 before it is
        // added.
        if (time > 600) {
            time = 600;
        }
        Logcat.t(TAG).d("添加时间 -->"+time);
        // A null or unmatched type adds the clamped time to no counter.
        if (videoType == RecordTimeType.VIDEO) {
            videoReadTime += time;
        } else if (videoType == RecordTimeType.ARTICLE) {
            // For example, 1700 plus a 300 sample gives 2000, which is cut back to 1800.
            articleReadTime += time;
            //文章累计时间最多 30 分钟
            if (articleReadTime > 30 * 60) {
                articleReadTime = 30 * 60L;
            }
        } else if (videoType == RecordTimeType.LITTLE_VIDEO) {
            littleVideoTime += time;
        }
    }

    /**
     * 计算在线用户 总时长
     */
    public void addUseTime(long time) {
        if (time < 0) {
            time = 0;
        }
        useTime+=time;
        Logcat.t(TAG).logFormat("addUseTime:%s  总时间: %s",time,useTime);
    }

    //文章阅读次数记录
    public LruCache<String, Integer> readTimeRecord = new LruCache<>(50);

    /**
     * Replaces the cache only when stored JSON exists. If parsing yields null, a fresh 50-entry
     * cache is used; otherwise the current cache is kept.
     */
    public void initReadTimeRecord() {
        String read_time_task_record = SP2Util.getString("READ_TIME_RECORD");
        if (!TextUtils.isEmpty(read_time_task_record)) {
            readTimeRecord = JsonUtils.getObject(read_time_task_record, LruCache.class);
            if (readTimeRecord == null) {
                readTimeRecord = new LruCache<>(50);
            }
        }
    }

    /**
     * 保存阅读记录
     */
    public void saveReadTimeRecord() {
        // An empty cache writes nothing, so any JSON saved earlier stays in preferences.
        if (readTimeRecord.size() > 0) {
            String json = JsonUtils.toJson(readTimeRecord);
            SP2Util.putString("READ_TIME_RECORD",json);
        }
    }

    /**
     * 提交时间
     */
    public void sendReadTime(RecordTimeType videoType) {
        // Passes force as false, so the 60-second minimum below applies.
        sendReadTime(false, videoType);
    }

    /**
     * Posts every counter above zero, with no 60-second minimum. The server codes are 1 for
     * article, 2 for video and 3 for little video. A successful article post also broadcasts an
     * ArticleReadTimeEvent.
     */
    public void sendReadTime() {
        if (!MyApp.isLogin()) {
            return;
        }
        if (videoReadTime > 0) {
            // A counter is reduced by the sent amount only inside the success callback, so a
            // failed post keeps its time for the next send.
            final long sentVideo = videoReadTime;
            // If 120 is sent and 30 more is added while the request runs, the counter ends at 30,
            // not 0.
            httpPostTime(sentVideo, 2, () -> videoReadTime -= sentVideo);
        }

        if (articleReadTime > 0) {
            final long sentArticle = articleReadTime;
            httpPostTime(sentArticle, 1, () -> {
                articleReadTime -= sentArticle;
                BusProvider.post(new ArticleReadTimeEvent());
            });
        }

        if (littleVideoTime > 0) {
          final long sentLittle = littleVideoTime;
          httpPostTime(sentLittle, 3, () -> littleVideoTime -= sentLittle);
        }
    }


    /**
     * The runnable runs only from the success callback passed to RxSubscriber, so a failure leaves
     * the counters unchanged.
     */
    private void httpPostTime(long readTime, int type, Runnable runnable) {
        ApiService.Companion.getInstance().readTime(readTime, type)
                .subscribe(new RxSubscriber<>(data -> {
                    Logcat.t(TAG).logFormat("成功 httpPostTime %s %s", readTime, type);
                    if (runnable != null) {
                        runnable.run();
                    }
                }));
    }

    /**
     * 提交时间
     */
    public void sendReadTime(boolean force, RecordTimeType type) {
        if (!MyApp.isLogin()) {
            return;
        }
        long time = 0;
        // With a null type, time stays 0, so both branches below return before anything is sent.
        int videType = 0;
        if (type == RecordTimeType.VIDEO) {
            time = videoReadTime;
            videType = 2;
        } else if (type == RecordTimeType.ARTICLE) {
            time = articleReadTime;
            videType = 1;
        } else if (type == RecordTimeType.LITTLE_VIDEO) {
            time = littleVideoTime;
            videType = 3;
        }

        // For example, 45 recorded seconds are skipped without force but sent with force; 0 is
        // never sent.
        if (force) {
            //1如果是强制就执行
            if (time == 0) {
                Logcat.t(TAG).d("记录到时间还不够不send -->"+ time);
                return;
            }
        } else {
            //2如果不是强制 并且时间不够 也不主动执行

            if (time < 60) {
                Logcat.t(TAG).d("记录到时间还不够不send -->"+ time);
                return;
            }
        }
         Logcat.t(TAG).d(String.format("sendReadTime %s %s",time,videType));

        final long sent = time;
        // As in the no-argument version, only the amount that was sent is subtracted on success.
        // On failure only a log line is written.
        ApiService.Companion.getInstance().readTime(time, videType)
                .subscribe(data -> {
                    if (type == RecordTimeType.VIDEO) {
                        videoReadTime -= sent;
                    } else if (type == RecordTimeType.ARTICLE) {
                        articleReadTime -= sent;
                    } else if (type == RecordTimeType.LITTLE_VIDEO) {
                        littleVideoTime -= sent;
                    }
                    Logcat.t(TAG).d("成功 sendReadTime 11111");
                }, throwable -> {
                    Logcat.t(TAG).d("失败 sendReadTime");
                });
    }

    /**
     * Maps to the server type codes as ARTICLE 1, VIDEO 2, LITTLE_VIDEO 3.
     */
    public enum RecordTimeType {
        ARTICLE,//文新闻文章
        VIDEO,//视频
        LITTLE_VIDEO,//小视频
    }
}
