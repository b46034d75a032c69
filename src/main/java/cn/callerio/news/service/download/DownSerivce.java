/*
 * Runs app downloads as an Android IntentService. Each intent carries a SpreadApp and does one of
 * three things: it opens the installer for an already-finished file, it pauses the running
 * download when its cancel flag is set, or it starts or toggles a download shown in a progress
 * notification. Active downloads live in the static httpHandlers map keyed by the app id, so
 * separate intents and the listener built in startDown share one DownInfo per app. That listener
 * mirrors OkDownloadManager events into the notification, the DownInfo's callBack and RxStickyBus
 * posts, and on finish renames the partial file and launches the install intent.
 */
package cn.callerio.news.service.download;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.RequiresApi;

import cn.callerio.news.R;
import cn.callerio.news.model.SpreadApp;
import cn.callerio.news.model.event.StartDownEvent;
import cn.callerio.news.network.ZQNetUtils;
import cn.callerio.news.network.download.OkDatabaseHelp;
import cn.callerio.news.network.download.OkDownloadEnqueueListener;
import cn.callerio.news.network.download.OkDownloadEnqueueListenerAdapter;
import cn.callerio.news.network.download.OkDownloadError;
import cn.callerio.news.network.download.OkDownloadManager;
import cn.callerio.news.network.download.OkDownloadRequest;
import cn.callerio.news.service.db.DbHelper;
import cn.callerio.news.service.db.provider.BusProvider;
import cn.callerio.news.utils.PackageUtils;
import cn.callerio.news.utils.RxStickyBus;
import cn.callerio.news.utils.ToastUtils;

import com.component.common.base.BaseApplication;
import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.component.common.utils.DeviceScreenUtils;
import com.component.common.utils.Logcat;
import com.component.common.utils.RunUtils;

import java.io.File;
import java.text.NumberFormat;

public class DownSerivce extends IntentService {
    public static final String TAG = "DownSerivce";
    public OkDownloadManager downloadManager;
    public NotificationManager manager;
    /**
     * Keyed by SpreadApp.id. startDown adds an entry, and onError, onFinish, a cancel intent or a
     * pausing intent removes it. Whether an entry is present tells onHandleIntent whether to
     * toggle an existing download or start a new one.
     */
    public static SparseArray<DownInfo> httpHandlers = new SparseArray<>();
    /**
     * Read here only by getDownInfo.
     */
    public static SparseArray<DownTaskHolder> downHodlers = new SparseArray<>();
    /**
     * Filled by bindCallBack. SparseArray.append replaces any earlier listener stored under the
     * same id.
     */
    public static SparseArray<OkDownloadEnqueueListener> downloadEnqueueListeners = new SparseArray<>();

    public static void bindCallBack(int id, OkDownloadEnqueueListener okDownloadEnqueueListener) {
        downloadEnqueueListeners.append(id, okDownloadEnqueueListener);
    }

    /**
     * Returns null when no holder is stored for the id, otherwise that holder's DownInfo.
     */
    public static DownInfo getDownInfo(int id) {
        DownTaskHolder downTaskHolder = downHodlers.get(id);
        if (downTaskHolder == null) {
            return null;
        }
        return downTaskHolder.getDownInfo();
    }

    public static OkDownloadEnqueueListener getDownInfoCallBack(int id) {
        return downloadEnqueueListeners.get(id);
    }


    /**
     * Builds a PendingIntent that sends this service the app plus the cancel and isClickNotify
     * flags. REQUEST_CODE is incremented on every call, so each PendingIntent gets its own request
     * code and does not overwrite another one. FLAG_CANCEL_CURRENT drops any matching earlier one.
     * Returns null if construction throws, and the caller then skips setContentIntent.
     */
    private PendingIntent getParseIntent(Context context, SpreadApp spreadApp, boolean cancel, boolean isClickNotify) {
        try {
            downIntent = new Intent(context, DownSerivce.class);
            downIntent.putExtra("app", spreadApp);
            downIntent.putExtra("cancel", cancel);
            downIntent.putExtra("isClickNotify", isClickNotify);
            return PendingIntent.getService(context, REQUEST_CODE++, downIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public DownSerivce() {
        super("DownService");
    }

    public Intent downIntent;
    /**
     * Static, so request codes keep increasing across service instances within the process.
     */
    public static int REQUEST_CODE;
    /**
     * Channel id for the download notification on Android O and later.
     */
    public static String channelId = "jckd";

    /**
     * Opens the system screen where the user allows this package to install unknown apps. NEW_TASK
     * is added because the context may not be an Activity.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void startInstallPermissionSettingActivity(Context context) {

        Uri packageUri = android.net.Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onHandleIntent and the listener in startDown both use these two managers, so they must
        // be set before any intent is handled.
        downloadManager = OkDownloadManager.getInstance(getApplicationContext());
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Inside onHandleIntent this returns false, because that method runs on the IntentService's
     * worker looper rather than the main one.
     */
    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            SpreadApp spreadApp = intent.getParcelableExtra("app");
            boolean isClickNotify = intent.getBooleanExtra("isClickNotify", false);
            // An intent with isClickNotify set does nothing here, and neither does one without an
            // app. The notification's own content intent from getParseIntent is such an intent.
            if (spreadApp != null && !isClickNotify) {
                Logcat.t(TAG).d("onHandleIntent:" + spreadApp.url);
                Context application = getApplication();
                // getTargetPath is the finished file. getUnTargetPath below is where the download
                // is written until onFinish renames it to this path.
                String targetPath = DownManager.getTargetPath(spreadApp.url);
                File file = new File(targetPath);
                if (file.exists()) {
                    //已经存在 直接打开
                    Logcat.t(TAG).d("target exists");
                    try {
                        if (requestPackageInstalls()) {
                            return;
                        }
                        Intent installIntent = PackageUtils.getInstallIntent(spreadApp, targetPath);
                        application.startActivity(installIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Logcat.t(TAG).d("target is not exists");
                    String target_path = DownManager.getUnTargetPath(spreadApp.url);
                    Logcat.t(TAG).d("target_path:" + target_path);
                    // A cancel intent only pauses the download. It clears the notification, tells
                    // the callback, drops the map entry and asks the manager to pause, leaving the
                    // partial file in place.
                    if (intent.getBooleanExtra("cancel", false)) {
                        Logcat.t(TAG).d("cancel:true");
                        manager.cancel(spreadApp.id);
                        DownInfo downInfo = httpHandlers.get(spreadApp.id);
                        if (downInfo != null) {
                            if (downInfo.callBack != null) {
                                downInfo.callBack.onPause();
                            }
                            httpHandlers.remove(spreadApp.id);
                            downloadManager.onPause(downInfo.request, downInfo.listener);
                        }
                    } else {
                        Notification.Builder builder;
                        // Notification channels exist from Android O on. Creating a channel whose
                        // id already exists keeps that channel, so repeating this for every intent
                        // only refreshes its name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            builder = new Notification.Builder(application).setChannelId(channelId);
                            NotificationChannel channel = new NotificationChannel(channelId, "会话消息", NotificationManager.IMPORTANCE_LOW);
                            manager.createNotificationChannel(channel);
                        } else {
                            builder = new Notification.Builder(application);
                        }
                        if (!TextUtils.isEmpty(spreadApp.title)) {
                            builder.setContentTitle(spreadApp.title);
                        } else {
                            builder.setContentTitle(DeviceScreenUtils.getStr(R.string.app_name));
                        }
                        File tempFile = null;
                        // The large icon is the cached share image when ZQNetUtils returns an
                        // existing file, otherwise the launcher icon. The small icon is the system
                        // download icon either way.
                        if (!TextUtils.isEmpty(spreadApp.image)) {
                            tempFile = ZQNetUtils.getShareImage(spreadApp.image);
                        }
                        if (tempFile != null && tempFile.exists()) {
                            builder.setSmallIcon(android.R.drawable.stat_sys_download);
                            builder.setLargeIcon(BitmapFactory.decodeFile(tempFile.getAbsolutePath()));
                        } else {
                            builder.setSmallIcon(android.R.drawable.stat_sys_download);
                            builder.setLargeIcon(BitmapFactory.decodeResource(DeviceScreenUtils.getAppResource(), R.mipmap.ic_launcher));
                        }
                        // Tapping the notification sends an intent with isClickNotify true, which
                        // onHandleIntent ignores.
                        PendingIntent pendingIntent = getParseIntent(application, spreadApp, false, true);
                        if (pendingIntent != null) {
                            builder.setContentIntent(pendingIntent);
                        }

                        // An entry here means this app's download was started earlier, so this
                        // intent acts on the request's current status instead of starting fresh.
                        DownInfo downInfo = httpHandlers.get(spreadApp.id);
                        if (downInfo != null) {
                            int status = downInfo.request.getStatus();
                            switch (status) {
                                // Status 0 pauses the download. The entry is removed and the
                                // notification is redrawn with the last progress that onProgress
                                // saved in the DownInfo.
                                case 0:
                                    addActoin(application, spreadApp, builder, R.drawable.ic_cab_done_cont);
                                    httpHandlers.remove(spreadApp.id);
                                    downloadManager.onPause(downInfo.request, downInfo.listener);
                                    if (downInfo.callBack != null) {
                                        downInfo.callBack.onPause();
                                    }
                                    // For example, current 30 and total 120 give 30/120*100 = 25,
                                    // shown as 25%. If total is still 0, the float division gives
                                    // NaN or infinity, which the int cast turns into 0 or
                                    // Integer.MAX_VALUE.
                                    int percent = (int) (downInfo.current * 1f / downInfo.total * 100f);
                                    builder.setContentText(getString(R.string.down_parse_info, (percent + "%")));
                                    builder.setProgress((int) downInfo.total, (int) downInfo.current, false);
                                    manager.notify(spreadApp.id, builder.build());
                                    break;
                                // Statuses 1 and 2 call startDown, which stores a new DownInfo
                                // over this entry. Any other status leaves everything unchanged.
                                case 1:
                                case 2:
                                    addActoin(application, spreadApp, builder, R.drawable.ic_cab_done_pause);
                                    startDown(spreadApp, target_path, builder);
                                    break;
                            }
                        } else {
                            //不存在表示 没有下载中或者下载失败
                            httpHandlers.remove(spreadApp.id);
                            // With no entry, any stored download record for this url and any
                            // leftover partial file are deleted, so the new download starts from
                            // zero.
                            OkDatabaseHelp.getInstance(BaseApplication.getAppContext()).execDelete("url", spreadApp.url);
                            if (new File(target_path).exists()) {
                                new File(target_path).delete();
                            }
                            addActoin(application, spreadApp, builder, R.drawable.ic_cab_done_pause);
                            startDown(spreadApp, target_path, builder);
                        }
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addActoin(Context application, SpreadApp spreadApp, Notification.Builder builder, int id) {
    }


    /**
     * Builds a request that writes to target_path and a listener that closes over spreadApp, the
     * partial file and the shared notification builder. It then stores a new DownInfo under the
     * app id before enqueuing, so every callback can look it up in httpHandlers.
     */
    private void startDown(SpreadApp spreadApp, String target_path, Notification.Builder builder) {
        Logcat.t(TAG).d("startDown");
        File file = new File(target_path);
        OkDownloadRequest request = new OkDownloadRequest.Builder()
                .url(spreadApp.url)
                .filePath(target_path)
                .build();
        OkDownloadEnqueueListenerAdapter listener = new OkDownloadEnqueueListenerAdapter() {
            @Override
            public void onCancel() {
                super.onCancel();
                Logcat.t(TAG).d("onCancel: %s");
                // The partial file is deleted, and status 0 is posted, only when a callBack is
                // attached. Unlike onError, this leaves the entry in httpHandlers.
                final DownInfo downInfo = httpHandlers.get(spreadApp.id);
                if (downInfo != null) {
                    if (downInfo.callBack != null) {
                        if (file.exists()) {
                            file.delete();
                        }
                        downInfo.callBack.onCancel();
                        downInfo.status = 0;
                        RxStickyBus.getInstance().post(downInfo);
                    }
                }

            }

            @Override
            public void onError(OkDownloadError error) {
                super.onError(error);
                Logcat.t(TAG).logFormat("onError: %s", error.getMessage());
                Logcat.t(TAG).logFormat("onError: %s", error.getCode());
                // Removing the entry means the next intent for this app takes the restart branch
                // in onHandleIntent, which clears the stored record and the partial file.
                final DownInfo downInfo = httpHandlers.get(spreadApp.id);
                if (downInfo != null) {
                    if (downInfo.callBack != null) {
                        if (file.exists()) {
                            file.delete();
                        }
                        downInfo.callBack.onError(error);
                        downInfo.status = 0;
                        httpHandlers.remove(spreadApp.id);
                        RxStickyBus.getInstance().post(downInfo);
                    }
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                Logcat.t(TAG).d("onFinish:");
                if (manager != null) {
                    manager.cancel(spreadApp.id);
                }
                // The partial file is renamed to the finished path that onHandleIntent checks
                // first. A later intent for this app therefore opens the installer instead of
                // downloading again.
                File newFile = new File(DownManager.getTargetPath(spreadApp.url));
                if (file != null) {
                    file.renameTo(newFile);
                    Intent installIntent = PackageUtils.getInstallIntent(spreadApp, newFile.getAbsolutePath());
                    if (installIntent != null) {
                        try {
                            builder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, installIntent, 0));
                            if (requestPackageInstalls()) {
                                return;
                            }
                            startActivity(installIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Status 1 marks the finished DownInfo before it is posted to RxStickyBus,
                    // while cancel and error post status 0.
                    final DownInfo downInfo = httpHandlers.get(spreadApp.id);
                    if (downInfo != null) {
                        if (downInfo.callBack != null) {
                            downInfo.callBack.onFinish();
                            downInfo.status = 1;
                            RxStickyBus.getInstance().post(downInfo);
                        }
                    }
                    // When a package name is known, it is stored under preference key 53. It is
                    // also recorded as a config row keyed by the package name's hashCode, with the
                    // app id as the value. Both writes run on the database thread.
                    if (!TextUtils.isEmpty(spreadApp.pkg)) {
                        RunUtils.runByDbThread(() -> {
                            PrefernceUtils.setString(53, spreadApp.pkg);
                            DbHelper.replaceConfig(String.valueOf(spreadApp.pkg.hashCode()), String.valueOf(spreadApp.id));
                        });
                    }
                    // Removed last, after the callback and the bus post have used the entry.
                    httpHandlers.remove(spreadApp.id);

                }

            }

            @Override
            public void onPause() {
                super.onPause();
                Logcat.t(TAG).d("onPause: %s");
                final DownInfo downInfo = httpHandlers.get(spreadApp.id);
                if (downInfo != null) {
                    if (downInfo.callBack != null) {
                        downInfo.callBack.onPause();
                    }
                }

            }

            @Override
            public void onProgress(int status, long progress, long max) {
                super.onProgress(status, progress, max);
                // Updates the text and bar on the shared builder and copies progress into the
                // DownInfo, so a later pause intent can redraw it. It then forwards the event to
                // the callback and re-posts the notification. For example, progress 512 of max
                // 2048 gives 0.25, which the default locale's percent format shows as 25%.
                Logcat.t(TAG).logFormat("onProgress: %s %s %s", spreadApp.id, status, progress);
                //设置下载进度
                builder.setContentText(getString(R.string.down_info, NumberFormat.getPercentInstance().format(progress * 1f / max)));
                //设置进度
                builder.setProgress((int) max, (int) progress, false);
                DownInfo downInfo = httpHandlers.get(spreadApp.id);
                if (downInfo != null) {
                    downInfo.total = max;
                    downInfo.current = progress;
                    if (downInfo.callBack != null) {
                        downInfo.callBack.onProgress(status, progress, max);
                    }
                }
                try {
                    // A failing notify is only printed. The DownInfo and the callback above have
                    // already been updated by then.
                    if (manager != null) {
                        manager.notify(spreadApp.id, builder.build());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onRestart() {
                super.onRestart();
                Logcat.t(TAG).d("onRestart: %s");
                // Both onRestart and onStart post StartDownEvent on BusProvider before forwarding
                // to the callback and showing the notification.
                BusProvider.post(new StartDownEvent());
                DownInfo downInfo = httpHandlers.get(spreadApp.id);
                if (downInfo != null) {
                    if (downInfo.callBack != null) {
                        downInfo.callBack.onRestart();
                    }
                }
                if (manager != null) {
                    manager.notify(spreadApp.id, builder.build());
                }
            }

            @Override
            public void onStart(int status) {
                Logcat.t(TAG).logFormat("onStart: %s", status);
                super.onStart(status);

                // Shows a start toast on every onStart, including starts reached through a restart
                // from onHandleIntent.
                ToastUtils.toast("开始下载~");
                BusProvider.post(new StartDownEvent());
                DownInfo downInfo = httpHandlers.get(spreadApp.id);
                if (downInfo != null) {
                    if (downInfo.callBack != null) {
                        downInfo.callBack.onStart(status);
                    }
                }
                if (manager != null) {
                    manager.notify(spreadApp.id, builder.build());
                }
            }


        };
        // The entry is stored before enqueue, so the listener can find it even for events
        // delivered straight away.
        DownInfo downInfo = new DownInfo(spreadApp.url, request, listener);
        httpHandlers.append(spreadApp.id, downInfo);
        //开始下载
        downloadManager.enqueue(request, listener);
        // The DownInfo starts without a callBack. This waits for the first
        // DownloadCallbackEnqueueEvent with the same url and attaches its listener, and take(1)
        // ends the subscription after that match. Until then, events only update the notification
        // and the map, because each callback checks callBack for null.
        RxStickyBus.getInstance().toObservableSticky(DownloadCallbackEnqueueEvent.class)
                .filter(event -> downInfo.callBack == null && spreadApp.url.equals(event.url))
                .take(1)
                .subscribe(event -> {
            try {
                // Repeats the filter's test at delivery time. Appending under the same id stores
                // the same DownInfo object again.
                if (downInfo.callBack == null && spreadApp.url.equals(event.url)) {
                    downInfo.callBack = event.okDownloadEnqueueListener;
                    httpHandlers.append(spreadApp.id, downInfo);
                }
            } catch (Exception e) {
                Logcat.t(TAG).e("e -->" + e.getMessage());
            }
        });

    }

    private boolean requestPackageInstalls() {
        return false;
    }

}
