/*
 * Shows a promoted app's details and runs a download, install and trial-play task for it,
 * reporting each step to a server. The model arrives through the fragment arguments. initData
 * fills the views and wires the clicks. The download button either launches the installed app or,
 * after a storage-permission check, starts a FileDownloader task; the task's inner listener
 * updates the button and a progress notification, and on completion opens the installer. onResume
 * refreshes the button from the download state and adds the time measured since onStop to the
 * trial total, reporting completion once enough has passed.
 */
package cn.callerio.news.ui.usercenter.fragment;

import io.reactivex.disposables.Disposable;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.callerio.news.R;
import cn.callerio.news.base.TitleBarFragment;
import cn.callerio.news.listener.OnDelayedClickListener;
import cn.callerio.news.model.AppDownTaskModel;
import cn.callerio.news.model.SpreadApp;
import cn.callerio.news.model.event.AppInstallEvent;
import cn.callerio.news.model.event.NetEvent;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.service.download.DownManager;
import cn.callerio.news.third.zqgame.WebActivity;
import cn.callerio.news.ui.splash.ZQPermissionUtils;
import cn.callerio.news.utils.FileUtils;
import cn.callerio.news.utils.ImageLoaderHelper;
import cn.callerio.news.utils.PackageUtils;
import cn.callerio.news.utils.StringUtils;
import cn.callerio.news.utils.ToastUtils;
import cn.callerio.news.utils.old.NetCheckUtils;
import cn.callerio.news.view.dialog.CustomDialog;

import com.component.common.base.BaseApplication;
import com.component.common.utils.Logcat;
import com.flyco.roundview.RoundTextView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.text.MessageFormat;

import org.greenrobot.eventbus.Subscribe;

import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

public class DownloadTaskFragment extends TitleBarFragment {

    public static final String appDownTaskKey = "appDownTaskKey";
    public NotificationCompat.Builder builder;
    public AppDownTaskModel items;
    public NotificationManagerCompat managerCompat;
    /**
     * The same id goes to startForeground and to the listener's notify and cancel calls, so
     * progress updates replace the foreground notification.
     */
    public int notifyId = 101010;
    /**
     * Wall-clock start of a trial session. It is set in onStop after a launch from this screen, or
     * on install. onResume consumes it and resets it to 0, so 0 means nothing is being timed.
     */
    public long startUseTimeMillis;
    /**
     * Trial seconds summed over all sessions; nothing in this class resets it.
     */
    public int appUseTime;
    public boolean isClickOpenApp;
    /**
     * Set when the app is launched while items.use_time is 0, so the next onResume reports
     * completion without timing.
     */
    public boolean completeStatus;
    /**
     * Blocks downloadApp from starting twice. Listener callbacks and initAppDownBtn set it;
     * completion or an error clears it.
     */
    public boolean isDownloading;
    /**
     * Static, so a download outlives the fragment instance that started it. initAppDownBtn
     * re-points its listener at the current button, and the completed callback sets it back to
     * null.
     */
    public static BaseDownloadTask task;
    @BindView(R.id.appRewardTitle)
    public TextView appRewardTitle;
    @BindView(R.id.appLogo)
    public ImageView appLogo;
    @BindView(R.id.appName)
    public TextView appName;
    @BindView(R.id.appDownload)
    public TextView appDownload;
    @BindView(R.id.appDescA)
    public TextView appDescA;
    @BindView(R.id.appRewardDesc)
    public TextView appRewardDesc;
    @BindView(R.id.appDesc1)
    public TextView appDesc1;
    @BindView(R.id.appPermission)
    public LinearLayout appPermission;
    @BindView(R.id.appPrivacyAgreement)
    public LinearLayout appPrivacyAgreement;
    @BindView(R.id.ruleText)
    public RoundTextView ruleText;

    public DownloadTaskFragment() {

    }

    /**
     * @param model 下载任务
     * @return 实例
     */
    public static DownloadTaskFragment newInstance(AppDownTaskModel model) {
        // Stores the model as a Parcelable under appDownTaskKey, where onActivityCreated reads it
        // back.
        Bundle args = new Bundle();
        args.putParcelable(appDownTaskKey, model);
        DownloadTaskFragment mInstance = new DownloadTaskFragment();
        mInstance.setArguments(args);
        return mInstance;
    }

    @Override
    public String getSensorsPageTitle() {
        return "中青导流落地页";
    }

    @Override
    public String getSensorsPageName() {
        return "my_zq_guide_page";
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_download_app_task, container, false);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("限时福利");
        try {
            // A missing argument Bundle throws here and is only logged, leaving items null. A null
            // model calls finish; initData still runs but returns at once.
            items = getArguments().getParcelable(appDownTaskKey);
            if (items == null) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        initData();
    }

    private void initData() {
        if (items == null) {
            return;
        }
        ImageLoaderHelper.get().loadRoundCorner(appLogo, items.logo);
        appName.setText(StringUtils.safe(items.name));
        appDesc1.setText(StringUtils.fromHtmlSafe(items.app_desc));
        appRewardTitle.setText(StringUtils.safe(items.description_a));
        appDescA.setText(StringUtils.fromHtmlSafe(items.description_b));
        appDownload.setText(StringUtils.fromHtmlSafe(items.description_c));
        appRewardDesc.setText(StringUtils.fromHtmlSafe(items.description_d));
        ruleText.setOnClickListener(new OnDelayedClickListener(view -> {
            //点击活动说明规则
            CustomDialog.getInstance(getActivity()).showDownAppRule(items.activity_rule);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }));
        appPermission.setOnClickListener(new OnDelayedClickListener(view -> {
            WebActivity.toWeb(getContext(), items.permission_url);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }));
        appPrivacyAgreement.setOnClickListener(new OnDelayedClickListener(view -> {
            WebActivity.toWeb(getContext(), items.privacy_protocol_url);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }));


        // Reset so that only a launch from this view starts the onStop timer.
        isClickOpenApp = false;
        appDownload.setOnClickListener(new OnDelayedClickListener(view -> {
            // The click report (type 1) is sent on every tap, before the code chooses between
            // launching and downloading.
            appDownloadReport(1);
            //点击下载按钮
            if (PackageUtils.appIsInstall(items.package_name)) {
                String tip = "试玩即可获得奖励";
                // A use_time of 30 puts 30 seconds into the tip; 0 keeps the generic tip.
                if (items.use_time > 0) {
                    tip = "试玩" + items.use_time + "秒即可获得奖励";
                }
                PackageUtils.launchApp(getContext(), items.package_name, tip);
                isClickOpenApp = true;

                // With no required time the task counts as done at once; onResume sees
                // completeStatus and reports type 2.
                if (items.use_time == 0) {
                    completeStatus = true;
                }
            } else {
                // The download starts only from the permission callback.
                ZQPermissionUtils.checkSdCardPermission(mAct, () -> downloadApp());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }));
    }

    private void downloadApp() {
        // A second start while a task is active only shows a toast and returns.
        if (isDownloading) {
            ToastUtils.showToast("下载中~");
            return;
        }
        SpreadApp spreadApp = new SpreadApp();
        spreadApp.pkg = items.package_name;
        spreadApp.url = items.down_url;
        spreadApp.description = items.app_desc;
        spreadApp.title = items.name;
        // Without a URL there is nothing to download or hash, so the method stops silently.
        if (TextUtils.isEmpty(spreadApp.url)) {
            return;
        }
        // When the id is not positive, the URL's hashCode is used as the id.
        if (spreadApp.id <= 0) {
            spreadApp.id = spreadApp.url.hashCode();
        }
        String path = DownManager.getTargetPath(spreadApp.url);
        File apkFile = new File(path);
        // An APK already at the target path goes straight to the installer instead of being
        // downloaded again.
        if (apkFile.exists()) {
            Intent openIntent = PackageUtils.getInstallIntent(path);
            mAct.startActivity(openIntent);
        } else {
            managerCompat = NotificationManagerCompat.from(mAct);
            //创建通知通道
            String channelId = "download";
            builder = new NotificationCompat.Builder(mAct, channelId)
                    .setContentTitle(spreadApp.title)
                    .setOnlyAlertOnce(true)
                    .setSmallIcon(R.drawable.download_icon)
                    .setPriority(NotificationCompat.PRIORITY_HIGH);
            // Notification channels exist only from Android O. This channel has no sound,
            // vibration or lights, so frequent progress updates stay quiet; creating an existing
            // channel id again does not fail.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelName = "下载通知";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
                channel.setSound(null, null);
                channel.enableVibration(false);
                channel.enableLights(false);
                channel.setDescription(channelName);
                NotificationManager notificationManager = mAct.getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
            }
            FileDownloader downloadManager = FileDownloader.getImpl();
            // Puts the downloader service in the foreground under notifyId before the task starts.
            downloadManager.startForeground(notifyId, builder.build());
            // The listener receives this fragment's button and the target path, so completion
            // opens that exact file.
            task = downloadManager.create(spreadApp.url).setPath(path).setListener(new MyFileDownloadListener(managerCompat, builder, appDownload, path));
            task.start();
        }
    }

    /**
     * Picks the button label in this order: app installed, APK on disk, then the downloader's
     * status for this URL and path.
     */
    private void initAppDownBtn() {
        if (items == null || TextUtils.isEmpty(items.down_url)) {
            return;
        }
        String path = DownManager.getTargetPath(items.down_url);
        byte status = FileDownloader.getImpl().getStatus(items.down_url, path);
        File apkFile = new File(path);
        if (PackageUtils.appIsInstall(items.package_name)) {
            appDownload.setText(MessageFormat.format("打开试玩{0}秒", items.use_time));
        } else if (apkFile.exists()) {
            appDownload.setText("立即安装");
        } else {
            switch (status) {
                // Status -2 is the library's paused state, shown with a resume label.
                case -2:
                    //继续下载
                    appDownload.setText("继续下载");
                    break;
                default:
                    // in progress: still downloading
                    if (!FileDownloadStatus.isIng(status)) {
                        FileDownloader.getImpl().clear(FileDownloadUtils.generateId(items.down_url, path), path);
                        appDownload.setText("立即下载");
                    } else {
                        appDownload.setText("下载中");
                        // While the download is still running, the static task's listener is
                        // re-pointed at this fragment's button, so progress shows on the current
                        // view.
                        if (task != null) {
                            FileDownloadListener downloadListener = task.getListener();
                            if (downloadListener instanceof MyFileDownloadListener) {
                                MyFileDownloadListener fileDownloadListener = (MyFileDownloadListener) downloadListener;
                                fileDownloadListener.setAppDownload(appDownload);
                            }
                        }
                        isDownloading = true;
                    }
                    break;
            }
        }
    }


    /**
     * @param reportType 1点击 2完成
     */
    private void appDownloadReport(int reportType) {
        // Completion (type 2) is reported only once the app is installed.
        if (reportType == 2) {
            if (!PackageUtils.appIsInstall(items.package_name)) {
                return;
            }
        }
        Disposable subscribe = ApiService.Companion.getInstance()
                .appDownloadReport(items.package_name, reportType)
                .compose(RxSchedulers.io_main())
                .subscribe(info -> {
                    // Only a completion response opens the congratulation dialog, and dismissing
                    // it closes the activity.
                    if (reportType == 2) {
                        Dialog dialog = CustomDialog.getInstance(getActivity()).showCommonDialog("恭喜完成", "您已完成提现任务，快去提现吧", "立即去提现");
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                closeActivity();
                            }
                        });
                        dialog.show();
                    }
                }, throwable -> throwable.printStackTrace());
        mCompositeDisposable.add(subscribe);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, since installs and downloads change while the fragment is hidden.
        initAppDownBtn();
        if (completeStatus) {
            appDownloadReport(2);
        } else {
            if (startUseTimeMillis > 0) {
                // Adds whole seconds since onStop; for example, an absence of 45.8 s adds 45. The
                // start time is then reset so the same interval is not counted twice.
                appUseTime += (System.currentTimeMillis() - startUseTimeMillis) / 1000;
                startUseTimeMillis = 0;
                if (items != null) {
                    // Requires strictly more than use_time. With use_time 30, a total of 20 shows
                    // 10 seconds left and a total of 31 reports completion.
                    if (items.use_time == 0 || appUseTime > items.use_time) {
                        appDownloadReport(2);
                    } else {
                        ToastUtils.showToast("还需试玩" + (items.use_time - appUseTime) + "秒");
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Timing starts only when the user leaves after launching the app from this screen.
        if (isClickOpenApp) {
            startUseTimeMillis = System.currentTimeMillis();
        }
    }


    /**
     * An inner class, so its callbacks can write the fragment's isDownloading and read notifyId.
     * It keeps its own references to the notification objects, the button and the path.
     */
    public class MyFileDownloadListener extends FileDownloadListener {

        public NotificationManagerCompat notificationManagerCompat;
        public NotificationCompat.Builder builder;
        public TextView appDownload;
        public String path;

        public MyFileDownloadListener(NotificationManagerCompat notificationManagerCompat, NotificationCompat.Builder builder, TextView appDownload, String path) {
            this.notificationManagerCompat = notificationManagerCompat;
            this.builder = builder;
            this.appDownload = appDownload;
            this.path = path;
        }

        @Override
        public void completed(BaseDownloadTask task) {
            isDownloading = false;
            // Leaves foreground mode and drops the static task, then opens the installer for path
            // through the application context rather than the fragment.
            FileDownloader.getImpl().stopForeground(true);
            DownloadTaskFragment.task = null;
            if (appDownload != null) {
                appDownload.setText("立即安装");
            }
            if (builder != null) {
                builder.setContentText("下载完成").setProgress(0, 0, false);
            }
            if (notificationManagerCompat != null) {
                notificationManagerCompat.cancel(notifyId);
                notificationManagerCompat.cancelAll();
            }
            Intent openIntent = PackageUtils.getInstallIntent(path);
            BaseApplication.getAppContext().startActivity(openIntent);
        }

        @Override
        public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            isDownloading = true;
        }

        @Override
        public void warn(BaseDownloadTask task) {
            Logcat.t("FileDownloadListener").d("warn");
        }

        @Override
        public void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
        }

        @Override
        public void error(BaseDownloadTask task, Throwable e) {
            // Clears the flag so a later tap or network event can start the download again.
            isDownloading = false;
            FileDownloader.getImpl().stopForeground(true);
            ToastUtils.showToast("下载失败，请重试");
        }

        @Override
        public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            isDownloading = true;

            try {
                // The 100L keeps the math in long: 30,000,000 × 100 would overflow int. For
                // example, 5,000,000 of 20,000,000 bytes gives 25. A totalBytes of 0 throws
                // ArithmeticException, which the catch below handles.
                int percent = (int) (soFarBytes * 100L / totalBytes);
                if (appDownload != null) {
                    appDownload.setText("下载中" + percent + "%");
                }
                if (notificationManagerCompat != null && builder != null) {
                    builder.setContentText(percent + "%(" +
                            FileUtils.formetFileSize(soFarBytes) + "/" +
                            FileUtils.formetFileSize(totalBytes) + ")")
                            .setProgress(100, percent, false);
                    // Above 96 % the progress notification is cancelled instead of refreshed.
                    if (percent > 96) {
                        notificationManagerCompat.cancel(notifyId);
                    } else {
                        notificationManagerCompat.notify(notifyId, builder.build());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void blockComplete(BaseDownloadTask task) {
        }

        @Override
        public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            isDownloading = true;
        }

        /**
         * Called by initAppDownBtn to attach the button of a newly created fragment.
         */
        public void setAppDownload(TextView appDownload) {
            this.appDownload = appDownload;
        }
    }

    /**
     * On a network change, restarts a known task if the network is available, no APK exists and
     * the task is neither downloading (3) nor completed (-3). downloadApp's isDownloading check
     * still applies.
     */
    @Subscribe
    public void onNetEvent(NetEvent event) {
        if (items == null || items != null && TextUtils.isEmpty(items.down_url)) {
            return;
        }
        // Only a task created earlier in this process is restarted; with none, nothing happens.
        if (task == null) {
            return;
        }
        String path = DownManager.getTargetPath(items.down_url);

        byte status = task.getStatus();
        File apkFile = new File(path);
        if (NetCheckUtils.isNetworkAvailable(BaseApplication.getAppContext())) {
            // 3: downloading, -3: completed
            if (!apkFile.exists() && 3 != status && -3 != status) {
                downloadApp();
            }
        }
    }

    /**
     * Installing the promoted package starts the trial timer, which the next onResume reads.
     */
    @Subscribe
    public void onAppInstall(AppInstallEvent event) {
        if (event == null || this.items == null) {
            return;
        }
        if (event.packageName.equals(this.items.package_name)) {
            startUseTimeMillis = System.currentTimeMillis();
        }
    }

}
