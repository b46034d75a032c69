package cn.callerio.news.utils;

import android.os.Build;

import com.bumptech.glide.Glide;
import com.component.common.base.BaseApplication;

import java.io.File;

import cn.callerio.news.network.api.ApiService;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Small server reports the app makes on its own (start, daily activity, account share) and the
 * local cache clearing.
 */
public class ServerUtils {

    /** Reports an app start with the phone model, network type and app version. */
    public static void appStart() {
        ApiService.Companion.getInstance()
                .collect_start(Build.MODEL, NetworkUtils.getNetworkType().name(), PackageUtils.getAppVersoin())
                .subscribeOn(Schedulers.io())
                .subscribe(r -> { }, Throwable::printStackTrace);
    }

    /** Reports that the user is active today. */
    public static void appCountActive() {
        ApiService.Companion.getInstance().countActive()
                .subscribeOn(Schedulers.io())
                .subscribe(r -> { }, Throwable::printStackTrace);
    }

    /** Tells the server an account page was shared, then runs done on the main thread. */
    public static void shareAccount(String accountId, String stype, Runnable done) {
        ApiService.Companion.getInstance().shareAccountCallback(accountId, stype)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    if (done != null) done.run();
                }, e -> {
                    e.printStackTrace();
                    if (done != null) done.run();
                });
    }

    /**
     * Clears the image caches and the app's cache directories in the background, then runs done
     * on the main thread. With withWebData, web page data (cache, cookies, storage) goes too.
     */
    public static void clearCache(boolean withWebData, Runnable done) {
        Glide.get(BaseApplication.getAppContext()).clearMemory();
        Completable.fromAction(() -> {
            Glide.get(BaseApplication.getAppContext()).clearDiskCache();
            deleteContents(BaseApplication.getAppContext().getCacheDir());
            File external = BaseApplication.getAppContext().getExternalCacheDir();
            if (external != null) deleteContents(external);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    if (withWebData) {
                        android.webkit.CookieManager.getInstance().removeAllCookies(null);
                        android.webkit.WebStorage.getInstance().deleteAllData();
                    }
                    if (done != null) done.run();
                }, Throwable::printStackTrace);
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) deleteContents(f);
            //noinspection ResultOfMethodCallIgnored
            f.delete();
        }
    }
}
