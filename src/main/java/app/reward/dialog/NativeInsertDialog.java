/*
 * Shows a non-cancelable dialog that hosts a native ad and only appears once that ad reports it is
 * on screen. The constructor calls initDialog once to inflate the layout, size the window, wire
 * the close button and create a NativeAdManager over the banner container. show() does not open
 * the window itself; it starts ad loading, and the manager's onAdShow callback then shows the
 * dialog and calls onConfirm. The dialog, contentView and bannerAd fields are set together in
 * initDialog and read later by show(), dismiss() and the ad callbacks.
 */
package app.reward.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import ad.sdk.model.TaskDialog;
import app.ad.reward.BannerAdListener;
import app.ad.reward.NativeAdManager;
import ad.monitor.report.AppUtils;
import ad.monitor.report.DeviceInfo;

import com.drabevia.sdk.mduisdk.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 原生插屏弹框
 */
public class NativeInsertDialog {
    /**
     * Stays null when initDialog returns early (null or finishing activity), which is why show()
     * and dismiss() test it first.
     */
    public Dialog dialog;
    public Activity activity;
    public View contentView;

    public TaskDialog.Listener callback;

    /** banner 广告*/
    public NativeAdManager bannerAd;
    /** banner 广告容器*/
    public FrameLayout bannerContainer;

    /**
     * Both fields are assigned before initDialog because the click and ad callbacks built there
     * read them.
     */
    public NativeInsertDialog(Activity activity,  TaskDialog.Listener listener){
        this.activity=activity;
        this.callback=listener;
        initDialog();
    }

    public void show() {
        // When AppUtils.isRapidClick() returns true the whole call is dropped, so no ad load
        // starts.
        if(AppUtils.isRapidClick()) return;
        if (dialog == null) {
            initDialog();
        }
        if(dialog == null) return;
        // An already visible dialog would otherwise trigger a second ad load.
        if(dialog.isShowing())return;
        // 弹窗在广告展示后再显示
        if(bannerAd!=null){
            bannerAd.initAdQueue();
            bannerAd.loadNextAd();
        }

    }

    /**
     * Only cancels the window; listener callbacks are fired by the callers, not here.
     */
    public void dismiss() {
        if (dialog != null)
            dialog.cancel();
    }

    public final void initDialog() {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(activity,R.style.mdTaskDialog);
            contentView = activity.getLayoutInflater().inflate(R.layout.mdtec_ui_native_insert_dialog, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Leaves a 40 dp margin on each side; if dp2px returns 120 on a 1080 px wide screen,
            // the width is 1080 - 2*120 = 840 px.
            lp.width = DeviceInfo.getScreenWidth(activity) - DeviceInfo.dp2px(activity, 40.0F)*2;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            // With both flags off, only the close button or the ad's close event can remove the
            // dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Hides the dialog before reporting onCancel, and click tracking runs last.
                    dismiss();
                    if(callback!=null){
                        callback.onCancel();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });



                // Unlike OutsideDetainmentDialog, the banner manager is always created here, so
                // show() always loads an ad.
                bannerContainer =  contentView.findViewById(R.id.banner_container);
                // 创建广告管理器
                bannerAd = new NativeAdManager(activity, bannerContainer, new BannerAdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.e("hyw","onAdLoad");

                    }

                    @Override
                    public void onAdFailed(String message) {
                        Log.e("hyw","onError:"+message);
                    }

                    @Override
                    public void onAdClicked() {
                        Log.e("hyw","onAdLoad");
                    }

                    @Override
                    public void onAdClose() {
                        Log.e("hyw","onAdClose:");
                        // Closing the ad closes the dialog but fires no listener callback.
                        dismiss();
                    }

                    @Override
                    public void onAdShow() {
                        Log.e("hyw","onAdShow");
                        // Guards against repeated onAdShow events, so the window opens and
                        // onConfirm fires once per visible period.
                        if(!dialog.isShowing()){
                            dialog.show();
                            if(callback!=null){
                                callback.onConfirm();
                            }
                        }
                    }
                });


        }
    }


}
