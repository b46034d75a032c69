/*
 * Provides RxJava transformers that put subscription and disposal on a background scheduler.
 * Results are delivered either on that same scheduler or on the Android main thread.
 * getIOScheduler is called each time a transformer is applied, so the choice between the app
 * thread pool and Schedulers.io() follows the current config.
 */
package cn.callerio.news.network;

import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.utils.ThreadPoolExecutorInstance;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;
import org.reactivestreams.Publisher;

import com.blankj.utilcode.util.RomUtils;

public class RxSchedulers {

    public static final int TIME_OUT = 10;

    /**
     * Returns the shared pool from ThreadPoolExecutorInstance only when both the ROM check and a
     * config value of exactly 1 hold. Any other value uses Schedulers.io().
     */
    public static Scheduler getIOScheduler() {
        // on matching devices with the config switch on, use the app's own thread pool
        if (RomUtils.isHuawei() &&
                AppConfigHelper.getConfig().getHuawei_control_thread_process() == 1) {
            return ThreadPoolExecutorInstance.getInstance().getSchedulers();
        }
        return Schedulers.io();
    }

    public static <T> ObservableTransformer<T, T> io_io() {
        // Keeps all work and results off the main thread. It suits chains whose consumers must not
        // touch the UI.
        return observable -> observable.subscribeOn(getIOScheduler())
                .unsubscribeOn(getIOScheduler())
                .observeOn(getIOScheduler());
    }

    public static <T> ObservableTransformer<T, T> io_main() {
        // observeOn moves only what comes after this transformer to the main thread. Operators
        // before compose still run on the background scheduler.
        return observable -> observable.subscribeOn(getIOScheduler())
                .unsubscribeOn(getIOScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * The Flowable version of io_main, with the same scheduler placement.
     */
    public static <T> FlowableTransformer<T, T> io_main_flowable() {
        FlowableTransformer<T, T> transformer = new FlowableTransformer<T, T>() {
            @NotNull
            @Override
            public Publisher<T> apply(@NotNull Flowable<T> upstream) {
                return upstream.subscribeOn(getIOScheduler())
                        .unsubscribeOn(getIOScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        ;
            }
        };
        return transformer;
    }
}
