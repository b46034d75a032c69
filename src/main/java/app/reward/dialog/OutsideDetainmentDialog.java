/*
 * Builds a retention dialog whose message has two substrings highlighted, with three buttons and
 * an optional banner ad. The constructors store the text, highlight strings and listener, then
 * initDialog inflates the layout once, sizes the window, wires the buttons, sets the styled
 * message from buildHighlightedText and creates a NativeAdManager only if showBanner is set.
 * show() opens the dialog at once and, when a banner is wanted, starts loading an ad into the
 * container. The close text button reports onCancel and finishes the host activity; the other two
 * buttons report onConfirm.
 */
package app.reward.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import ad.sdk.model.TaskDialog;
import app.ad.reward.BannerAdListener;
import app.ad.reward.NativeAdManager;
import ad.monitor.report.AppUtils;
import ad.monitor.report.DeviceInfo;

import com.drabevia.sdk.mduisdk.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 挽留弹窗
 */
public class OutsideDetainmentDialog {
    public Dialog dialog;
    public Activity activity;
    public View contentView;
    /**
     * Substrings of text to style; only the first occurrence of each, found by indexOf, gets
     * spans.
     */
    public String highlightFirst,highlightSecond;

    public String text;
    public TaskDialog.Listener callback;

    /** 是否显示banner */
    public boolean showBanner;
    /** banner 广告*/
    public NativeAdManager bannerAd;
    /** banner 广告容器*/
    public FrameLayout bannerContainer;

    /**
     * showBanner keeps its default false here, so initDialog creates no ad manager and bannerAd
     * stays null.
     */
    public OutsideDetainmentDialog(Activity activity, String highlightFirst, String highlightSecond,String text, TaskDialog.Listener listener){
        this.activity=activity;
        this.callback=listener;
        this.highlightFirst=highlightFirst;
        this.highlightSecond=highlightSecond;
        this.text=text;
        initDialog();
    }
    /**
     * showBanner must be assigned before initDialog runs, because initDialog reads it to decide
     * whether to create the ad manager.
     */
    public OutsideDetainmentDialog(Activity activity, String highlightFirst, String highlightSecond,String text,boolean showBanner, TaskDialog.Listener listener){
        this.activity=activity;
        this.callback=listener;
        this.highlightFirst=highlightFirst;
        this.highlightSecond=highlightSecond;
        this.text=text;
        this.showBanner = showBanner;
        initDialog();
    }

    public void show() {
        if(AppUtils.isRapidClick()) return;
        if (dialog == null) {
            initDialog();
        }
            if(dialog == null) return;
            if(dialog.isShowing())return;
            // The dialog becomes visible immediately, before any ad is loaded, unlike the native
            // insert dialog.
            dialog.show();
        // bannerAd is only non-null if showBanner was already true when initDialog built the
        // dialog.
        if(showBanner){
            if(bannerAd!=null){
                bannerAd.initAdQueue();
                bannerAd.loadNextAd();
            }
        }
    }

    public void dismiss() {
        if (dialog != null)
            dialog.cancel();
    }

    /**
     * Applies red color, bold and 1.2x size to each highlight's range; for text "再看10秒领取0.3元" and
     * highlightFirst "10秒", indexOf gives 2 and the spans cover 2 to 5. A null text or highlight
     * makes this throw NullPointerException, which initDialog catches.
     */
    public final SpannableString buildHighlightedText(){
        SpannableString spannableString = new SpannableString(text);
        if(text.contains(this.highlightFirst )){
            spannableString.setSpan(new ForegroundColorSpan( Color.RED)
                    ,text.indexOf(highlightFirst),
                    text.indexOf(highlightFirst)+highlightFirst.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 加粗
            spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                    text.indexOf(highlightFirst),
                    text.indexOf(highlightFirst)+highlightFirst.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 字体大小（相对大小）
            spannableString.setSpan(new RelativeSizeSpan(1.2f),
                    text.indexOf(highlightFirst),
                    text.indexOf(highlightFirst)+highlightFirst.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // If both highlights overlap or are equal, the spans stack on the same characters.
        if(text.contains(this.highlightSecond )){

            // 前景色
            spannableString.setSpan(new ForegroundColorSpan(Color.RED),
                    text.indexOf(highlightSecond),
                    text.indexOf(highlightSecond)+highlightSecond.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            );

            // 加粗
            spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                    text.indexOf(highlightSecond),
                    text.indexOf(highlightSecond)+highlightSecond.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // 字体大小（相对大小）
            spannableString.setSpan(new RelativeSizeSpan(1.2f),
                    text.indexOf(highlightSecond),
                    text.indexOf(highlightSecond)+highlightSecond.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);



        }

        return spannableString;
    }
    /**
     * Unlike the native insert dialog this one leaves the default cancelable setting, so the back
     * key can cancel it without any listener callback.
     */
    public final void initDialog() {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(activity,R.style.mdTaskDialog);
            contentView = activity.getLayoutInflater().inflate(R.layout.mdtec_ui_outsidedetainment_dialog, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = DeviceInfo.getScreenWidth(activity) - DeviceInfo.dp2px(activity, 40.0F)*2;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            contentView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Order is cancel the dialog, report onCancel, then finish the host activity,
                    // so the listener runs while the activity is still alive.
                    dismiss();
                    //finish当前页面
                    if(callback!=null){
                        callback.onCancel();
                    }
                    activity.finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The image close button reports onConfirm, not onCancel, keeping the user on
                    // the page.
                    dismiss();
                    if(callback!=null){
                        callback.onConfirm();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            contentView.findViewById(R.id.tv_jixu).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Same outcome as the image close button, but the listener runs before the
                    // dialog is cancelled.
                    if(callback!=null){
                        callback.onConfirm();
                    }
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            TextView tv_content=contentView.findViewById(R.id.tv_content);
            // Any exception from building the spans leaves tv_content with its layout text instead
            // of stopping dialog setup.
            try {
                tv_content.setText(buildHighlightedText());
            }catch (Exception e){
                e.printStackTrace();
            }

            // Without showBanner neither the container field nor the ad manager is set.
            if(showBanner){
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
                    }

                    @Override
                    public void onAdShow() {
                        Log.e("hyw","onAdShow");
                    }
                });
            }

        }
    }
}
