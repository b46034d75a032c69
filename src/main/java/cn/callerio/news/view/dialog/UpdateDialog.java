/*
 * Asks the user to update the app, using the title, HTML description, URL and forced flag from a
 * Version. onCreate inflates and binds the layout, relabels the button when the downloaded file
 * already exists, and locks cancellation when the update is forced. The download button requests
 * storage permission through RxPermissions. If it is granted, downApp starts DownManager and posts
 * a listener that swaps the button for a progress row and dismisses on finish; if the user denied
 * it permanently, an alert points them to the app's settings.
 */
package cn.callerio.news.view.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.callerio.news.model.SpreadApp;
import cn.callerio.news.model.Version;
import cn.callerio.news.network.download.OkDownloadEnqueueListener;
import cn.callerio.news.network.download.OkDownloadError;
import cn.callerio.news.service.download.DownManager;
import cn.callerio.news.service.download.DownloadCallbackEnqueueEvent;
import cn.callerio.news.ui.homearticle.dialog.HomeBaseDialog;
import cn.callerio.news.utils.PackageUtils;
import cn.callerio.news.utils.RxStickyBus;
import cn.callerio.news.utils.ToastUtils;

import com.component.common.utils.DeviceScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xzkj.sharewifimanage.R;

import java.io.File;

public class UpdateDialog extends HomeBaseDialog {

    /**
     * Read in onCreate and downApp without null checks, so it must be non-null.
     */
    public Version mVersion;
    /**
     * Must be a FragmentActivity, because download casts it to one for RxPermissions.
     */
    public Activity mActivity;

    @BindView(R.id.iv_close)
    public ImageView mCloseImageView;
    @BindView(R.id.tv_title)
    public TextView mTitleTextView;
    @BindView(cn.callerio.news.R.id.tv_update_content)
    public TextView mUpdateContentTextView;
    @BindView(cn.callerio.news.R.id.update_progress)
    public ProgressBar mProgressBar;
    @BindView(cn.callerio.news.R.id.tv_progress)
    public TextView mProgressTextView;
    @BindView(cn.callerio.news.R.id.ll_progress)
    public LinearLayout mProgressLinearLayout;
    @BindView(cn.callerio.news.R.id.tv_download)
    public TextView mDownloadTextView;

    public static final String TAG = UpdateDialog.class.getSimpleName();


    public UpdateDialog(Activity activity, Version version) {
        super(activity, cn.callerio.news.R.style.dialog_Theme);
        mActivity = activity;
        mVersion = version;
    }


    /**
     * Makes the window full width and content height with a transparent background; any failure is
     * only printed.
     */
    private void initDialog() {
        try {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(lp);
            // onCreate replaces this setting with one based on the forced flag, because it runs
            // setCanceledOnTouchOutside again after this method.
            setCanceledOnTouchOutside(false);
            getWindow().setBackgroundDrawable(new ColorDrawable(DeviceScreenUtils.getResourcesColor(android.R.color.transparent)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_close)
    public void close() {
        dismiss();
    }

    @OnClick(cn.callerio.news.R.id.tv_download)
    public void download() {
        RxPermissions rxPermissions = new RxPermissions(((FragmentActivity) mActivity));
        rxPermissions
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        downApp();
                    } else if (!permission.shouldShowRequestPermissionRationale) {
                        new AlertDialog.Builder(mActivity)
                                .setTitle("提示")
                                .setMessage("系统检测到应用缺少 存储权限 \n请点击 '去设置' - '权限'-打开所有权限\n重新打开应用即可")
                                .setNegativeButton("不授权", (dialogInterface, which) -> {
                                    dialogInterface.dismiss();
                                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                                }).setPositiveButton("去设置", (dialogInterface, which) -> {
                            // Sends the user to the app's details screen so the permission can be
                            // enabled by hand.
                            PackageUtils.showInstalledAppDetails(mActivity);
                            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                        }).create().show();
                    }
                }, e -> {});
    }

    private void downApp() {
        SpreadApp item = new SpreadApp();
        item.url = mVersion.getUrl();
        // Without a URL the user sees a failure toast and no download or event is started.
        if (TextUtils.isEmpty(item.url)) {
            ToastUtils.showToast("下载失败");
            return;
        }
        // The task id is the URL's hash, so the same URL always yields the same id, and the id may
        // be negative.
        item.id = item.url.hashCode();
        // Any existing file at the getUnTarget path for this URL is removed before the download
        // begins.
        File untarget = DownManager.getUnTarget(mVersion.getUrl());
        if (untarget.exists()) {
            untarget.delete();
        }
        DownManager.downApkFile(mActivity, item);
        // The progress listener reaches the download as a DownloadCallbackEnqueueEvent on
        // RxStickyBus, keyed by the URL and posted after downApkFile is called.
        RxStickyBus.getInstance().postSticky(new DownloadCallbackEnqueueEvent(item.url, new OkDownloadEnqueueListener() {

            @Override
            public void onStart(int taskId) {
                mDownloadTextView.setVisibility(View.GONE);
                mProgressLinearLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgress(int progress, long total, long toalBytes) {
                mProgressBar.setProgress(progress);
                mProgressTextView.setText(progress + "%");
                // The label moves along the bar in proportion to progress, for example 50 on a 400
                // px bar gives 400 × 0.5 = 200 px; the 100f keeps the division in floating point,
                // since integer division would give 0.
                mProgressTextView.setTranslationX(mProgressBar.getWidth() * (progress / 100f));
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onFinish() {
                // Only finish dismisses; pause, cancel, error and restart leave the progress row
                // showing.
                dismiss();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(OkDownloadError e) {

            }

            @Override
            public void onRestart() {

            }
        }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.callerio.news.R.layout.fragment_update_dialog);
        ButterKnife.bind(this);
        initDialog();

        // An existing target file changes only the button label, and a click still goes through
        // download().
        File target = DownManager.getTarget(mVersion.getUrl());
        if (target.exists()) {
            mDownloadTextView.setText("立即安装");
        }
        // When the update is forced, back and outside touches cannot cancel and the close icon
        // becomes INVISIBLE, so it keeps its space in the layout.
        setCancelable(!mVersion.getIs_coerce());
        setCanceledOnTouchOutside(!mVersion.getIs_coerce());
        mCloseImageView.setVisibility(mVersion.getIs_coerce() ? View.INVISIBLE : View.VISIBLE);
        mTitleTextView.setText(mVersion.getTitle());
        mUpdateContentTextView.setText(Html.fromHtml(mVersion.getDescription()));
    }
}
