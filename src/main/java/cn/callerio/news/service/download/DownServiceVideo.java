/*
 * Runs video downloads on the IntentService worker thread, one intent at a time. Each intent
 * carries a SpreadApp under "app" and either starts a download to the path derived from its url
 * or, with the "cancel" extra, pauses and drops a running one. Running downloads are tracked in
 * the static httpHandlers map, keyed by app id, which holds the request, the download listener and
 * an optional UI callback. The listener reads that map on every event, so progress, errors and
 * completion reach whichever callback is attached at that moment. A callback comes either from
 * videoCallBack, set through the bound MyBinder, or later from a sticky
 * DownloadCallbackEnqueueEvent matched by url.
 */
package cn.callerio.news.service.download;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.RequiresApi;

import cn.callerio.news.model.SpreadApp;
import cn.callerio.news.model.event.StartDownEvent;
import cn.callerio.news.network.download.OkDownloadEnqueueListener;
import cn.callerio.news.network.download.OkDownloadEnqueueListenerAdapter;
import cn.callerio.news.network.download.OkDownloadError;
import cn.callerio.news.network.download.OkDownloadManager;
import cn.callerio.news.network.download.OkDownloadRequest;
import cn.callerio.news.service.db.DbHelper;
import cn.callerio.news.service.db.provider.BusProvider;
import cn.callerio.news.utils.RxStickyBus;
import cn.callerio.news.utils.ToastUtils;

import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.component.common.utils.Logcat;
import com.component.common.utils.RunUtils;

import java.io.File;

public class DownServiceVideo extends IntentService {


    public static final String TAG = "DownServiceVideo";

    public OkDownloadManager downloadManager;
    public NotificationManager manager;
    public static int REQUEST_CODE;
    public Intent downIntent;
    public static SparseArray<DownInfo> httpHandlers = new SparseArray<>();
    public static SparseArray<DownTaskHolder> downHodlers = new SparseArray<>();
    public static SparseArray<OkDownloadEnqueueListener> downloadEnqueueListeners = new SparseArray<>();

    public DownServiceVideo() {
        super("DownService");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = OkDownloadManager.getInstance(getApplicationContext());
        manager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Runs on the worker thread, so it may block; an intent without an "app" extra does nothing. A
     * cancel intent gets past both early returns below, so it still reaches a download that is
     * already tracked or a file that already exists.
     */
    @Override
    public void onHandleIntent(Intent intent) {

        SpreadApp app = intent.getParcelableExtra("app");
        if (app == null) {
            return;
        }

        try {
            DownInfo httpHandler = httpHandlers.get(app.id);
            // A second download intent for an id already in progress returns here, so it never
            // enqueues a duplicate download.
            if (httpHandler != null && !intent.getBooleanExtra("cancel", false)) {
                return;
            }
            boolean cancel = false;
            Context context = getApplication();
            String absolutePath = DownManager.getTargetPathVideo(app.url);
            File file = new File(absolutePath);
            // An existing target file counts as already downloaded. Nothing is enqueued for it.
            if (file.exists() && !intent.getBooleanExtra("cancel", false)) {
                return;
            }
            String targetPath = DownManager.getTargetPathVideo(app.url);
            cancel = intent.getBooleanExtra("cancel", false);
            if (cancel) {
                // Removes the notification posted under the same app id.
                manager.cancel(app.id);
                DownInfo downInfo = httpHandlers.get(app.id);
                if (downInfo != null) {
                    if (downInfo.callBack != null) {
                        // The callback hears about the pause directly, and the entry is removed
                        // before the manager pauses. If the manager then reports the pause through
                        // the listener, the lookup finds no entry, so the callback is not told a
                        // second time.
                        downInfo.callBack.onPause();
                    }
                    httpHandlers.remove(app.id);
                    downloadManager.onPause(downInfo.request, downInfo.listener);
                }
            } else {
                // videoCallBack may still be null here; the sticky event subscription in startDown
                // can attach a callback later.
                startDown(app, targetPath,videoCallBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Set by both setOkDownloadEnqueueListener and setOnProgressListener with the same effect, and
     * used only for downloads started after it is set.
     */
    public OkDownloadEnqueueListener videoCallBack;

    public void setOkDownloadEnqueueListener(OkDownloadEnqueueListener callBack) {
        videoCallBack = callBack;
    }

    /**
     * Builds the request and a listener that forwards events, records both in httpHandlers, and
     * only then enqueues. Because the entry exists before the manager can fire any event, early
     * progress or errors find it.
     */
    private void startDown(SpreadApp app, String targetPath, OkDownloadEnqueueListener callBack) {

        File file = new File(targetPath);
        OkDownloadRequest request = new OkDownloadRequest.Builder()
                .url(app.url)
                .filePath(targetPath)
                .build();

        // Each handler looks up the current entry by app id instead of holding a reference to it.
        // After an entry is removed on cancel, error or finish, later events for that id reach no
        // callback.
        OkDownloadEnqueueListenerAdapter listener = new OkDownloadEnqueueListenerAdapter() {
            @Override
            public void onProgress(int percent, long current, long total) {
                super.onProgress(percent, current, total);
                Logcat.t(TAG).logFormat("onProgress: %s %s %s", app.id, percent, current);
                // Keeps the latest byte counts on the entry, so a callback attached later can read
                // how far the download got.
                DownInfo info = httpHandlers.get(app.id);
                if (info != null) {
                    info.total = total;
                    info.current = current;
                    if (info.callBack != null) {
                        info.callBack.onProgress(percent, current, total);
                    }
                }
            }

            @Override
            public void onStart(int percent) {
                Logcat.t(TAG).logFormat("onStart: %s", percent);
                super.onStart(percent);
                // Posted on every start and restart, whether or not a callback is attached.
                BusProvider.post(new StartDownEvent());
                DownInfo info = httpHandlers.get(app.id);
                if (info != null) {
                    if (info.callBack != null) {
                        info.callBack.onStart(percent);
                    }
                }
            }

            @Override
            public void onError(OkDownloadError e) {
                super.onError(e);
                Logcat.t(TAG).logFormat("onError: %s", e.getMessage());
                Logcat.t(TAG).logFormat("onError: %s", e.getCode());

                DownInfo info = httpHandlers.get(app.id);
                if (info != null) {
                    if (info.callBack != null) {
                        info.callBack.onError(e);
                    }
                }
                // A failed download may be asked for again.
                httpHandlers.remove(app.id);
            }

            @Override
            public void onPause() {
                super.onPause();
                Logcat.t(TAG).d("onPause: %s");
                DownInfo info = httpHandlers.get(app.id);
                if (info != null) {
                    if (info.callBack != null) {
                        info.callBack.onPause();
                    }
                }
            }

            @Override
            public void onCancel() {
                super.onCancel();
                Logcat.t(TAG).d("onCancel: %s");
                DownInfo info = httpHandlers.get(app.id);
                if (info != null) {
                    if (info.callBack != null) {
                        info.callBack.onCancel();
                    }
                }
                httpHandlers.remove(app.id);
            }

            // Clears the notification, renames the file, shows the save folder on the main thread,
            // asks the media scanner to index the file so it shows up in the gallery, tells the
            // callback, and records the package, in that order. The entry is removed last.
            @Override
            public void onFinish() {
                super.onFinish();
                Logcat.t(TAG).d("onFinish:");

                if (manager != null) {
                    manager.cancel(app.id);
                }

                File newFile = new File(DownManager.getTargetPathVideo(app.url));
                if (file != null) {
                    file.renameTo(newFile);

                    DownInfo info = httpHandlers.get(app.id);

                    RunUtils.runByMainThread(
                            () -> {
                                ToastUtils.showToast("视频已保存至" + DownManager.getFileFolderPath() + "文件夹");
                            });

                    // 最后通知图库更新
                    Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent1.setData(Uri.fromFile(file));
                    sendBroadcast(intent1);

                    if (info != null) {
                        if (info.callBack != null) {
                            info.callBack.onFinish();
                        }
                    }

                    // Only apps with a package name are recorded. The config key is the decimal
                    // string of the package name's hashCode; for "abc" that is "96354", stored
                    // with app.id as text.
                    if (!TextUtils.isEmpty(app.pkg)) {
                        RunUtils.runByDbThread(() -> {
                            PrefernceUtils.setString(53, app.pkg);
                            DbHelper.replaceConfig(String.valueOf(app.pkg.hashCode()), String.valueOf(app.id));
                        });
                    }

                    httpHandlers.remove(app.id);
                }
            }

            @Override
            public void onRestart() {
                super.onRestart();
                Logcat.t(TAG).d("onRestart: %s");
                BusProvider.post(new StartDownEvent());
                DownInfo info = httpHandlers.get(app.id);
                if (info != null) {
                    if (info.callBack != null) {
                        info.callBack.onRestart();
                    }
                }
            }
        };

        // SparseArray.append also works for keys that are not increasing, and it replaces any
        // existing entry for the same id.
        DownInfo info = new DownInfo(app.url, request, listener, callBack);
        httpHandlers.append(app.id, info);
        downloadManager.enqueue(request, listener);

        // The sticky stream also delivers an event posted before this subscription. The listener
        // is attached only while this download is still the stored entry, none is set and the url
        // matches exactly; the first match wins and ends the subscription.
        RxStickyBus.getInstance().toObservableSticky(DownloadCallbackEnqueueEvent.class)
                .filter(event -> info.callBack == null && app.url.equals(event.url) && httpHandlers.get(app.id) == info)
                .take(1)
                .subscribe(event -> {
            // Repeats the filter's checks on the subscriber thread before attaching. Appending the
            // same object again under the same id leaves the map unchanged and keeps the entry in
            // place.
            try {
                if (info.callBack == null && app.url.equals(event.url)) {
                    info.callBack = event.okDownloadEnqueueListener;
                    httpHandlers.append(app.id, info);
                }
            } catch (Exception e) {
                Logcat.t(TAG).d("e -->" + e.getMessage());
            }
        });
    }

    /**
     * Opens the system screen where the user can allow this package to install unknown apps;
     * NEW_TASK is needed because the context may not be an activity.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void startInstallPermissionSettingActivity(Context context) {
        // 注意这个是8.0新API
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private boolean requestPackageInstalls() {

        return false;
    }

    public void setOnProgressListener(OkDownloadEnqueueListener listener) {
        this.videoCallBack = listener;
    }


    /**
     * Lets a bound client reach this service instance so it can set the enqueue listener.
     */
    public class MyBinder extends Binder {
        public DownServiceVideo getService() {
            return DownServiceVideo.this;
        }
    }

    /**
     * True only when called on the main thread; a thread without a Looper gets null from myLooper
     * and so gives false.
     */
    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
