/*
 * Builds the app's popup dialogs on one Dialog subclass: each public builder inflates its own
 * layout through init(), looks up and fills views, wires click handlers, and most finish by
 * calling showDialog(). The ad dialogs fill views through the nested Butter Knife holders, hand
 * them to the ShowAdModel renderers, and run RxJava timers for countdowns or delayed close
 * buttons. The disposable and buttonAnimatorSet fields are the shared state that the overridden
 * dismiss() releases, so a timer or animation meant to stop with the dialog must be stored there
 * or disposed by its own dismiss listener. A second builder call on the same instance replaces the
 * content view and listeners set by the first.
 */
package cn.callerio.news.view.dialog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.helper.RewardImgAdHelper;
import cn.callerio.news.helper.WeightRandom;
import cn.callerio.news.listener.CustomClickListener;
import cn.callerio.news.model.DialogInfo;
import cn.callerio.news.model.DialogInfoAd;
import cn.callerio.news.model.ShowAdModel;
import cn.callerio.news.model.WithDrawResult;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.service.nav.NavHelper;
import cn.callerio.news.service.nav.NavInfo;
import cn.callerio.news.service.webview.WebViewAdFragment;
import cn.callerio.news.third.ad.reward.VideoHelper;
import cn.callerio.news.ui.usercenter.activity.SetPasswordActivity;
import cn.callerio.news.utils.ArticleThumbUtils;
import cn.callerio.news.utils.ImageLoaderHelper;
import cn.callerio.news.utils.ListUtils;
import cn.callerio.news.utils.StringUtils;
import cn.callerio.news.utils.old.UnitUtils;
import cn.callerio.news.view.dialog.reward.RewardAdWhiteTwoDialog;

import com.component.common.base.BaseApplication;
import com.component.common.utils.DeviceScreenUtils;
import com.component.common.utils.Logcat;
import com.flyco.roundview.RoundTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.AnimatorSet;

public class CustomDialog extends Dialog {

    /**
     * Context the dialog was built with; showDialog() casts it to Activity, and builders that find
     * it null stop right after init().
     */
    public Context mActivity;
    /**
     * Subscription owned by the dialog as a whole: the countdown or the reward
     * follow-up. dismiss() disposes it and sets it back to null. A new assignment replaces the
     * reference without disposing the previous one.
     */
    public Disposable disposable = null;
    /**
     * Set by animatedButton(); kept because the animation repeats without end, so dismiss() has to
     * cancel it.
     */
    private AnimatorSet buttonAnimatorSet = null;

    /**
     * Uses the default dialog_Theme; getLoadingInstance() uses the loading theme instead.
     */
    public static CustomDialog getInstance(Context mActivity) {
        return new CustomDialog(mActivity);
    }

    public CustomDialog(Context context) {
        this(context, R.style.dialog_Theme);
    }


    public CustomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mActivity = context;
    }

    /**
     * Common first step of every builder: it sets the layout, blocks dismissal by outside taps
     * (the builders that want outside taps turn them back on later), and stretches the window
     * width. If the layout holds the close id looked up below, a tap on it dismisses; layouts
     * without it get no close handler here.
     */
    public void init(int reward_ad) {
        setContentView(reward_ad);
        setCanceledOnTouchOutside(false);
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        View close = findViewById(com.xzkj.sharewifimanage.R.id.w3);
        if (close != null) {
            close.setOnClickListener(v -> {
                CustomDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        }
    }


    public static CustomDialog getLoadingInstance(Context mActivity) {
        return new CustomDialog(mActivity, R.style.loading_dialog_Theme);
    }

    /**
     * No prompt text, cancelable, and no delayed close button, because the listener is null.
     */
    public CustomDialog loadingPrompt() {
        return loadingPrompt("", true);
    }

    public CustomDialog loadingPrompt(String prompt, Boolean cancel) {
        return loadingPrompt(prompt, cancel, null);
    }

    /**
     * Small transparent loading dialog. With a listener, a 10-second timer later reveals ivClose,
     * and a tap on it runs the listener and dismisses. Returns null only when mActivity is null.
     * Any exception is printed and this is returned, possibly unshown; for example, a null cancel
     * fails when it is unboxed for setCancelable.
     */
    public CustomDialog loadingPrompt(String prompt, Boolean cancel, Runnable listener) {
        try {
            init(R.layout.loading);
            if (mActivity == null) {
                return null;
            }
            getWindow().setBackgroundDrawableResource(R.color.transparent);
            getWindow().getAttributes().width = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Kept local rather than in the disposable field, so the dismiss listener below is
            // what stops the timer if the dialog closes within the 10 seconds.
            Disposable disposable = null;
            if (listener != null) {
                disposable = Observable.timer(10, TimeUnit.SECONDS)
                        .compose(RxSchedulers.io_main())
                        .subscribe(it -> {
                            ImageView ivClose = findViewById(R.id.ivClose);
                            if (ivClose != null) {
                                ivClose.setVisibility(View.VISIBLE);
                                ivClose.setOnClickListener(v -> {
                                    if (listener != null) {
                                        listener.run();
                                    }
                                    CustomDialog.this.dismiss();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                });
                            } else {
                                // With no ivClose in the layout there is nothing to tap, so the
                                // timer closes the dialog instead.
                                CustomDialog.this.dismiss();
                            }
                        }, throwable -> {
                            // A timer error also closes the dialog.
                            throwable.printStackTrace();
                            CustomDialog.this.dismiss();
                        });
            }
            final Disposable finalDisposable = disposable;
            // Replaces any dismiss listener set earlier on this instance; it runs after the
            // overridden dismiss() has released the fields.
            setOnDismissListener(dialog -> {
                if (finalDisposable != null) {
                    finalDisposable.dispose();
                }
            });
            // An empty or null prompt leaves tv_prompt as the layout defines it.
            if (!TextUtils.isEmpty(prompt)) {
                TextView tvPrompt = findViewById(R.id.tv_prompt);
                tvPrompt.setText(prompt);
                tvPrompt.setVisibility(View.VISIBLE);
            }
            setCancelable(cancel);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
            getWindow().getAttributes().width = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
            showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    // 加载视频假弹窗
    public CustomDialog loadingAdPrompt(String prompt, Boolean cancel, Runnable runnable) {
        // Same flow as the three-argument loadingPrompt, but with the ad_loading layout and a
        // window that fills the screen both ways; the 10-second close button appears only when
        // runnable is non-null.
        try {
            init(R.layout.ad_loading);
            if (mActivity == null) {
                return null;
            }
            getWindow().setBackgroundDrawableResource(R.color.transparent);
            getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
            Disposable disposable = null;
            if (runnable != null) {
                disposable = Observable.timer(10, TimeUnit.SECONDS)
                        .compose(RxSchedulers.io_main())
                        .subscribe(it -> {
                            ImageView ivClose = findViewById(R.id.ivClose);
                            if (ivClose != null) {
                                ivClose.setVisibility(View.VISIBLE);
                                ivClose.setOnClickListener(v -> {
                                    if (runnable != null) {
                                        runnable.run();
                                    }
                                    CustomDialog.this.dismiss();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                });
                            } else {
                                CustomDialog.this.dismiss();
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            CustomDialog.this.dismiss();
                        });
            }
            final Disposable finalDisposable = disposable;
            setOnDismissListener(dialog -> {
                if (finalDisposable != null) {
                    finalDisposable.dispose();
                }
            });
            if (!TextUtils.isEmpty(prompt)) {
                TextView tvPrompt = findViewById(R.id.tv_prompt);
                tvPrompt.setText(prompt);
                tvPrompt.setVisibility(View.VISIBLE);
            }
            setCancelable(cancel);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
            getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
            showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Centered notice with an optional title, the content, and one button that dismisses. It does
     * not call showDialog(), so the caller must show the returned dialog. An empty or null title
     * hides the title view; the other two texts pass through StringUtils.safe.
     */
    public Dialog showCommonDialog(String title, String content,String jumpText) {
        init(R.layout.dialog_center_comm_1);

        TextView tvTitle = findViewById(R.id.tv_comm_dialog_title);
        final TextView tvContent = findViewById(com.xzkj.sharewifimanage.R.id.ang);
        final TextView tvJump = findViewById(com.xzkj.sharewifimanage.R.id.f3);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(StringUtils.safe(title));
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        tvContent.setText(StringUtils.safe(content));
        tvJump.setText(StringUtils.safe(jumpText));
        tvJump.setOnClickListener((v) -> {
            CustomDialog.this.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return this;
    }



    /**
     * Passes an empty image URL, so the logo keeps the layout's image.
     */
    public void withdrawPrompt(String title, String buttonText, Runnable runnable) {
        withdrawPrompt(title, "", buttonText, runnable);
    }

    /**
     * Both the top area and the button dismiss, and only the button then runs runnable. Outside
     * taps are enabled after showDialog(), reversing the false that init() set.
     */
    public void withdrawPrompt(String title, String imgUrl, String buttonText, Runnable runnable) {
        init(R.layout.dialog_withdraw);
        if (mActivity == null) {
            return;
        }
        findViewById(R.id.fl_top).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ImageView ivLogo = findViewById(R.id.iv_logo);
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoaderHelper.get().load(ivLogo, imgUrl);
        }
        TextView tvInfo = findViewById(R.id.tv_info);
        final TextView tvClose = findViewById(com.xzkj.sharewifimanage.R.id.auk);
        tvInfo.setText(title);
        tvClose.setText(buttonText);
        getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
        findViewById(com.xzkj.sharewifimanage.R.id.auk).setOnClickListener(v -> {
            dismiss();
            if (runnable != null) {
                runnable.run();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        showDialog();
        setCanceledOnTouchOutside(true);
    }

    /**
     * result is read without a null check, so it must be non-null. Its title and desc are rendered
     * as HTML through fromHtmlSafe, while button_name is plain text. The button dismisses and then
     * runs runnable; the close image only dismisses.
     */
    public void withdrawSuccess(String message, WithDrawResult result, Runnable runnable) {
        init(R.layout.dialog_wthdraw_success);
        if (mActivity == null) {
            return;
        }
        ImageView ivClose = findViewById(com.xzkj.sharewifimanage.R.id.wy);
        TextView tvMessage = findViewById(com.xzkj.sharewifimanage.R.id.aou);
        TextView tvTitle = findViewById(R.id.titleText);
        TextView tvButton = findViewById(com.xzkj.sharewifimanage.R.id.aop);
        TextView tvAccountTime = findViewById(R.id.intoAccountTime);
        tvMessage.setText(StringUtils.safe(message));
        tvButton.setText(StringUtils.safe(result.button_name));
        tvTitle.setText(StringUtils.fromHtmlSafe(result.title));
        tvAccountTime.setText(StringUtils.fromHtmlSafe(result.desc));
        getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
        tvButton.setOnClickListener(v -> {
            dismiss();
            if (runnable != null) {
                runnable.run();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ivClose.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        setCanceledOnTouchOutside(true);
        showDialog();
    }

    /**
     * Like showCommonDialog without a title: the title argument fills the content view and content
     * becomes the button text. It is not shown here; the caller must show it.
     */
    public Dialog showWithDrawErrorDialog(String title, String content) {
        init(R.layout.dialog_center_with_draw_error);

        final TextView tvContent = findViewById(com.xzkj.sharewifimanage.R.id.ang);
        final TextView tvJump = findViewById(com.xzkj.sharewifimanage.R.id.f3);
        tvContent.setText(StringUtils.safe(title));
        tvJump.setText(StringUtils.safe(content));
        tvJump.setOnClickListener((v) -> {
            CustomDialog.this.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return this;
    }


    /**
     * Renders htmlContent as HTML in tv_code; the single button dismisses.
     */
    public void showWithdrawRule(String htmlContent) {
        init(R.layout.dialog_withdraw_rule);
        if (mActivity == null) {
            return;
        }
        TextView tvNO = findViewById(R.id.tv_code);
        tvNO.setText(StringUtils.fromHtmlSafe(htmlContent));
        findViewById(com.xzkj.sharewifimanage.R.id.auk).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        showDialog();
    }


    /**
     * The text comes from the layout; only the line spacing of tv_code is set, as a 1.2 multiplier
     * with no extra spacing.
     */
    public void sendCodePrompt() {
        init(R.layout.dialog_send_code_prompt);
        if (mActivity == null) {
            return;
        }
        TextView tvNO = findViewById(R.id.tv_code);
        tvNO.setLineSpacing(0, 1.2f);
        findViewById(com.xzkj.sharewifimanage.R.id.auk).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        showDialog();
    }

    /**
     * Same as showWithdrawRule, but with the download-app rule layout.
     */
    public void showDownAppRule(String htmlContent) {
        init(R.layout.dialog_down_app_rule);
        if (mActivity == null) {
            return;
        }
        TextView tvNO = findViewById(R.id.tv_code);
        tvNO.setText(StringUtils.fromHtmlSafe(htmlContent));
        findViewById(com.xzkj.sharewifimanage.R.id.auk).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        showDialog();
    }

    /**
     * Holder for activity_game_reward_new. The constructor binds every field through Butter Knife,
     * which throws if the dialog's content view lacks one of the ids, so it must be built after
     * init() has set that layout.
     */
    public static class NativeViewHolderNew {
        @BindView(com.xzkj.sharewifimanage.R.id.yo)
        public ImageView ivPrizeBg;
        @BindView(com.xzkj.sharewifimanage.R.id.alv)
        public TextView tvScore;
        @BindView(com.xzkj.sharewifimanage.R.id.ala)
        public RoundTextView tvInvite;
        @BindView(R.id.tvAdDes)
        public TextView tvAdDes;
        @BindView(com.xzkj.sharewifimanage.R.id.al7)
        public RoundTextView tvEarnMore;
        @BindView(R.id.tvSure)
        public RoundTextView tvSure;
        @BindView(com.xzkj.sharewifimanage.R.id.al2)
        public TextView tvAdTitle;
        @BindView(com.xzkj.sharewifimanage.R.id.ur)
        public ImageView ivImg;
        @BindView(R.id.ivLogo)
        public ImageView ivLogo;
        @BindView(R.id.tvLogoText)
        public TextView tvLogoText;
        @BindView(R.id.tvDesc)
        public TextView tvDesc;
        @BindView(com.xzkj.sharewifimanage.R.id.alz)
        public RoundTextView tvSure2;
        @BindView(R.id.rl_bottom)
        public RelativeLayout rlBottom;
        @BindView(com.xzkj.sharewifimanage.R.id.bm)
        public LinearLayout adContainer;
        @BindView(R.id.rlLayout)
        public LinearLayout rlLayout;
        @BindView(com.xzkj.sharewifimanage.R.id.o5)
        public FrameLayout fl_container;
        @BindView(com.xzkj.sharewifimanage.R.id.w3)
        public ImageView ivClose;
        @BindView(cn.callerio.news.video.R.id.tvTitle)
        public TextView tvTitle;

        public NativeViewHolderNew(Dialog view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Binds five views from the dialog's current content view; construct it only after setting a
     * layout that holds all five ids.
     */
    public static class CodeViewHolder {
        @BindView(com.xzkj.sharewifimanage.R.id.ur)
        public ImageView ivImg;
        @BindView(cn.callerio.news.video.R.id.tvTitle)
        public TextView tvTitle;
        @BindView(R.id.tvDesc)
        public TextView tvDesc;
        @BindView(R.id.tvSure)
        public RoundTextView tvSure;
        @BindView(com.xzkj.sharewifimanage.R.id.w3)
        public ImageView ivClose;


        public CodeViewHolder(Dialog view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the two reward-ad layouts that isFromWebView chooses between; rlLayout is typed
     * as ViewGroup so either layout's container fits.
     */
    public static class ViewHolderRewardAd {

        @BindView(R.id.rlLayout)
        public ViewGroup rlLayout;
        @BindView(com.xzkj.sharewifimanage.R.id.ur)
        public ImageView ivImg;
        @BindView(R.id.ivAdLogo)
        public ImageView ivAdLogo;
        @BindView(R.id.ivLogo)
        public ImageView ivLogo;
        @BindView(cn.callerio.news.video.R.id.tvTitle)
        public TextView tvTitle;
        @BindView(R.id.tvDesc)
        public TextView tvDesc;
        @BindView(R.id.tvSure)
        public TextView tvSure;
        @BindView(R.id.tvTime)
        public TextView tvTime;

        public ViewHolderRewardAd(Dialog view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Full-screen image ad built from showAdModel, with a countdown before a close label appears.
     * Returns rlLayout so the caller can use the ad container, or null when mActivity is null.
     * Every dismissal runs runnable through the dismiss listener.
     */
    @Nullable
    public View isFromWebView(ShowAdModel showAdModel, Runnable runnable) {
        init(showAdModel.showBigImg ? R.layout.activity_reward_ad_big_img : R.layout.activity_reward_ad);

        if (mActivity == null) {
            return null;
        }
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            if (lp != null) {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            }
        }
        ViewHolderRewardAd holder = new ViewHolderRewardAd(this);
        // The small layout uses a 1280x720 frame; the big layout sizes the image by ad_type, and
        // any other ad_type keeps the layout's size.
        if (!showAdModel.showBigImg) {
            ArticleThumbUtils.setCommentAdImageItemSize(holder.ivImg, 1280, 720);
        } else {
            //评论广告图片尺寸 1080*1920
            if ("gdt".equals(showAdModel.ad_type)) {
                ArticleThumbUtils.setImageItemSize(holder.ivImg, 1080, 1920);
            } else if ("baidu".equals(showAdModel.ad_type)) {
                ArticleThumbUtils.setImageItemSize(holder.ivImg, 640, 960);
            }
        }
        ImageLoaderHelper.get().load(holder.ivImg, showAdModel.image);
        ImageLoaderHelper.get().load(holder.ivLogo, showAdModel.logo);
        holder.tvDesc.setText(showAdModel.desc);
        holder.tvTitle.setText(showAdModel.title);
        holder.tvSure.setText(showAdModel.isDownload ? "立即下载" : "查看详情");
        animatedButton(holder.tvSure);
        // type is used as a drawable resource id; zero or negative keeps the layout's ad logo.
        if (showAdModel.type > 0) {
            holder.ivAdLogo.setImageResource(showAdModel.type);
        }
        // Each non-null renderer registers the same container, with tvSure and the image as
        // clickable ids, so several may register if the model carries more than one.
        if (showAdModel.render != null) {
            showAdModel.render.registerView(holder.rlLayout, R.id.tvSure, com.xzkj.sharewifimanage.R.id.ur);
        }
        if (showAdModel.render2 != null) {
            showAdModel.render2.registerView(holder.rlLayout, null, R.id.tvSure, com.xzkj.sharewifimanage.R.id.ur);
        }
        if (showAdModel.renderGDT2 != null) {
            showAdModel.renderGDT2.registerView(holder.rlLayout, null, R.id.tvSure, com.xzkj.sharewifimanage.R.id.ur);
        }

        // When handleClick is set at build time, taps on the button, the image and the logo are
        // all forwarded to it.
        if (showAdModel.handleClick != null) {
            holder.tvSure.setOnClickListener((v) -> {
                if (showAdModel.handleClick != null) {
                    showAdModel.handleClick.onCallBack(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        if (showAdModel.handleClick != null) {
            holder.ivImg.setOnClickListener((v) -> {
                showAdModel.handleClick.onCallBack(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        if (showAdModel.handleClick != null) {
            holder.ivLogo.setOnClickListener((v) -> {
                showAdModel.handleClick.onCallBack(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        // interval fires at 0 s and then every second, and each tick decrements first. Trace: 4
        // becomes 3 at 0 s and shows the remaining count, then 2 at 1 s and 1 at 2 s. At 3 s it
        // reaches 0, which stops the interval and turns tvTime into a close label that dismisses
        // on tap. The subscription is stored in the field so dismiss() stops it if the dialog
        // closes early.
        final AtomicInteger integer = new AtomicInteger(4);
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(RxSchedulers.io_main())
                .subscribe(it -> {
                    integer.getAndDecrement();
                    if (integer.get() <= 0) {
                        if (disposable != null) {
                            disposable.dispose();
                            disposable = null;
                        }
                        holder.tvTime.setText("关闭");
                        holder.tvTime.setOnClickListener(v -> {
                            dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    } else {
                        holder.tvTime.setText(String.format("还剩%d秒", integer.get()));
                    }
                }, throwable -> Logcat.e(throwable, ""));
        setOnDismissListener(dialog -> {
            dismiss();
            if (runnable != null) {
                runnable.run();
            }
        });
        setCanceledOnTouchOutside(false);
        // The back key closes the ad only when MyApp.isDebug() is true; outside taps never do.
        setCancelable(MyApp.isDebug());
        showDialog();
        return holder.rlLayout;
    }

    // Endless pulsing scale animation on the button
    private void animatedButton(View btn) {
        // Scales both axes from 1 to 1.1 and back over 1000 ms. A repeat count of -1 makes each
        // animator repeat indefinitely, which is why the set is stored for dismiss() to cancel.
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator animator = ObjectAnimator.ofFloat(btn, "scaleX", 1f, 1.1f, 1f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(-1);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(btn, "scaleY", 1f, 1.1f, 1f);
        animator2.setRepeatCount(-1);
        animator2.setInterpolator(new LinearInterpolator());

        animatorSet.playTogether(animator, animator2);
        animatorSet.setDuration(1000);
        animatorSet.start();
        buttonAnimatorSet = animatorSet;
    }


    /**
     * Shows title and score, and asks RewardImgAdHelper for an image ad from dialogInfo.img_ad.ad.
     * The ad block is filled inside the setBack callback. Returns rlLayout, or null when
     * mActivity, dialogInfo or img_ad is null; the layout is already set by then.
     */
    public View isFromNativeViewVideo(DialogInfo dialogInfo, String source) {
        init(R.layout.activity_game_reward_new);
        if (mActivity == null || dialogInfo == null || dialogInfo.img_ad == null) {
            return null;
        }
        // Must follow init(): the holder binds against the layout just set.
        NativeViewHolderNew holder = new NativeViewHolderNew(this);
        DialogInfoAd img_ad = dialogInfo.img_ad;

        // Ratio mode needs radio_flag 1 and a non-empty radios list. It hides the close and invite
        // views, recolors tvEarnMore, and skips the invite and direct-video handlers set after the
        // ad request.
        boolean useRatio = img_ad.radio_flag == 1 && !ListUtils.isEmpty(img_ad.radios);
        // The ad block stays hidden until the callback delivers a non-null model.
        holder.adContainer.setVisibility(View.GONE);

        RewardImgAdHelper.newInstance()
                .setBack(result -> {
                    ShowAdModel model = (ShowAdModel) result;
                    if (model == null) {
                        return;
                    }
                    holder.adContainer.setVisibility(View.VISIBLE);
                    ArticleThumbUtils.setImageItemSizeAd(holder.ivImg, 1280, 720);


                    // The title view gets the longer of title and desc, and tvLogoText gets the
                    // other one (see getLongString).
                    String longString = getLongString(model, true);

                    try {
                        // The width is the screen width minus 100 dp, and the height keeps
                        // 720/1280. Example: on a 1080 px screen where 100 dp is 300 px, the width
                        // is 780 and the height is (int)(780*720/1280f) = 438.
                        int deviceWidth = DeviceScreenUtils.mDeviceWidth - UnitUtils.dip2px(BaseApplication.getAppContext(), 100);
                        int imageHeight = (int) (deviceWidth * 720 / 1280f);

                        Glide
                                .with(mActivity)
                                .load(model.image)
                                .placeholder(ImageLoaderHelper.createPlaceHolder())
                                .override(deviceWidth, imageHeight)
                                .transform(new RoundedCorners(UnitUtils.dip2px(BaseApplication.getAppContext(), 4)))
                                .into(holder.ivImg);

                        ImageLoaderHelper.get().load(holder.ivLogo, model.logo);
                        holder.tvAdTitle.setText(longString);
                        holder.tvLogoText.setText(getLongString(model, false));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    boolean showGdt = false;
                    // The weights are the radios values with non-positive entries raised to 1,
                    // each keyed by its position; for example, radios [3, 0, 5] gives the pairs
                    // (0,3), (1,1) and (2,5). showGdt is true only when the WeightRandom pick
                    // returns key 0, the first entry's key.
                    if (useRatio && !ListUtils.isEmpty(img_ad.radios)) {
                        List<Integer> ratios = img_ad.radios;
                        List<Pair<Integer, Integer>> objects = new ArrayList<>();
                        for (int i = 0; i < ratios.size(); i++) {
                            Integer item = ratios.get(i);
                            item = item > 0 ? item : 1;
                            objects.add(new Pair<>(i, item));
                            Logcat.t("CUS").d("ratio: %s", item);
                        }
                        WeightRandom<Integer, Integer> weightRandom = new WeightRandom<>(objects);
                        Integer random = weightRandom.random();
                        Logcat.t("CUS").d("isFromNativeViewVideo: %s", random);
                        showGdt = random == 0;
                    }
                    // When showGdt is true, render2 also registers the id bound to tvEarnMore. In
                    // both branches the lambda passed in dismisses the dialog.
                    if (model.render2 != null) {
                        if (showGdt) {
                            model.render2.registerView(holder.adContainer, () -> CustomDialog.this.dismiss(), R.id.tvSure, com.xzkj.sharewifimanage.R.id.ur, com.xzkj.sharewifimanage.R.id.al7);
                        } else {
                            model.render2.registerView(holder.adContainer, () -> CustomDialog.this.dismiss(), R.id.tvSure, com.xzkj.sharewifimanage.R.id.ur);
                        }
                    }

                    if (model.render != null) {
                        model.render.registerView(holder.adContainer, R.id.tvSure, com.xzkj.sharewifimanage.R.id.ur);
                    }

                    // renderGDT2 registers fl_container instead of adContainer, with tvSure2's id
                    // first.
                    if (model.renderGDT2 != null) {
                        model.renderGDT2.registerView(holder.fl_container, () -> CustomDialog.this.dismiss(), com.xzkj.sharewifimanage.R.id.alz, R.id.tvSure, com.xzkj.sharewifimanage.R.id.ur);
                    }

                    if (model.handleClick != null) {
                        holder.ivImg.setOnClickListener((v) -> {
                            model.handleClick.onCallBack(v);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                        holder.tvSure2.setOnClickListener((v) -> {
                            model.handleClick.onCallBack(v);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    }

                    // With a video ad, tvEarnMore shows its title. The click handler is attached
                    // unless showGdt is true and render2 exists; in that case only render2's
                    // registration covers the button.
                    if (dialogInfo.video_ad != null && ListUtils.isNotEmpty(dialogInfo.video_ad.ad)) {
                        holder.rlBottom.setVisibility(View.VISIBLE);
                        holder.tvEarnMore.setVisibility(View.VISIBLE);
                        holder.tvEarnMore.setText(dialogInfo.video_ad.title);
                        if (!showGdt || model.render2 == null) {
                            final boolean showGdtFinal = showGdt;
                            holder.tvEarnMore.setOnClickListener(new CustomClickListener() {
                                @Override
                                public void onSingleClick() {
                                    earnMore(dialogInfo, source, img_ad, useRatio, model, showGdtFinal, holder.tvEarnMore);
                                }

                                @Override
                                public void onFastClick() {

                                }
                            });

                        }

                    }
                    // Without a video ad, the bottom row is hidden, tvSure becomes the call to
                    // action, and the longer text moves to tvAdDes.
                    if (dialogInfo.video_ad == null || ListUtils.isEmpty(dialogInfo.video_ad.ad)) {
                        if (StringUtils.isNotEmpty(longString)) {
                            holder.tvAdDes.setText(longString);
                            holder.tvAdDes.setVisibility(View.VISIBLE);
                        }
                        holder.tvAdTitle.setVisibility(View.GONE);
                        holder.rlBottom.setVisibility(View.GONE);

                        holder.tvSure.setVisibility(View.VISIBLE);

                        holder.tvSure.setText(model.isDownload ? "点我下载" : "查看详情");

                        if (model.handleClick != null) {
                            holder.tvSure.setOnClickListener((v) -> {
                                if (model.handleClick != null) {
                                    model.handleClick.onCallBack(v);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            });
                        }
                    }
                })
                .setErrBack(() -> {
                })
                .showAd(dialogInfo.img_ad.ad);

        // These run right after the ad request, independently of the callback.
        holder.tvTitle.setText(dialogInfo.title);
        holder.tvScore.setText(dialogInfo.score);

        // The invite button navigates through NavHelper with the invate fields; in ratio mode it
        // is skipped here and hidden below.
        if (!useRatio && dialogInfo.invate != null) {
            holder.tvInvite.setVisibility(View.VISIBLE);
            holder.tvInvite.setText(dialogInfo.invate.title);
            holder.tvInvite.setOnClickListener((v) -> {

                NavHelper.nav(mActivity, NavInfo.getInfo(
                        dialogInfo.invate.is_wap,
                        dialogInfo.invate.action,
                        dialogInfo.invate.url,
                        dialogInfo.invate.is_login
                ));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        // setOnClickListener keeps only the last listener, so whichever of this handler and the
        // callback's runs later decides what tvEarnMore does.
        if (!useRatio && dialogInfo.video_ad != null && dialogInfo.video_ad.ad != null) {
            holder.rlBottom.setVisibility(View.VISIBLE);
            holder.tvEarnMore.setVisibility(View.VISIBLE);
            holder.tvEarnMore.setText(dialogInfo.video_ad.title);
            holder.tvEarnMore.setOnClickListener(new CustomClickListener() {
                @Override
                public void onSingleClick() {
                    CustomDialog.this.showRewardVideo(dialogInfo, source);
                }

                @Override
                public void onFastClick() {

                }
            });

        }
        // Ratio mode leaves no close icon, so the dialog closes through earnMore, the renderers'
        // dismiss callbacks, or the back key when MyApp.isDebug() is true.
        if (useRatio) {
            holder.ivClose.setVisibility(View.GONE);
            holder.tvInvite.setVisibility(View.GONE);
            holder.tvEarnMore.getDelegate().setBackgroundColor(DeviceScreenUtils.getResourcesColor(R.color.yellow_normal1));
            holder.tvEarnMore.getDelegate().setBackgroundPressColor(DeviceScreenUtils.getResourcesColor(R.color.yellow_normal2));
        }

        setCanceledOnTouchOutside(false);
        setCancelable(MyApp.isDebug());
        showDialog();
        return holder.rlLayout;
    }

    /**
     * Routes a tvEarnMore tap. In ratio mode it forwards the tap to handleClick when showGdt is
     * true and a handler exists, then always dismisses. Otherwise radio_flag 2 just dismisses, and
     * any other value plays the reward video.
     */
    final void earnMore(DialogInfo dialogInfo, String source, DialogInfoAd img_ad, boolean useRatio, ShowAdModel model, boolean showGdt, View view) {
        if (useRatio) {
            if (showGdt) {
                if (model.handleClick != null) {
                    model.handleClick.onCallBack(view);
                }
            }
            dismiss();
        } else {
            if (img_ad.radio_flag != 2) {
                showRewardVideo(dialogInfo, source);
            } else {
                dismiss();
            }
        }
    }

    /**
     * Chooses by length: title=true returns the longer text and title=false the shorter, and equal
     * lengths return model.title both times. Example: title "abc" and desc "abcde" give desc for
     * true and title for false. If either text is empty or null, both modes return title when it
     * is non-empty, else desc.
     */
    private String getLongString(ShowAdModel model, boolean title) {
        String result = model.title;
        if (!TextUtils.isEmpty(model.title) && !TextUtils.isEmpty(model.desc)) {
            int titleLength = model.title.length();
            int descLength = model.desc.length();
            if (title) {
                result = titleLength - descLength >= 0 ? model.title : model.desc;
            } else {
                result = titleLength - descLength <= 0 ? model.title : model.desc;
            }
        } else {
            result = TextUtils.isEmpty(model.title) ? model.desc : model.title;

        }
        return result;
    }

    /**
     * The button dismisses and opens SetPasswordActivity with enterType 2 and the phone as mobile.
     */
    public void notSetPassword(String phone) {
        init(R.layout.dialog_no_set_password);
        if (mActivity == null) {
            return;
        }
        findViewById(com.xzkj.sharewifimanage.R.id.auk).setOnClickListener(v -> {
            dismiss();
            Intent intent = new Intent(mActivity,SetPasswordActivity.class);
            intent.putExtra("enterType",2);
            intent.putExtra("mobile",phone);
            mActivity.startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        showDialog();
    }


    /**
     * Square 560x560 image popup. A tap sends the click stat call, ignoring its result and errors,
     * opens clickUrl in WebViewAdFragment when it is non-empty, and dismisses. The loading view is
     * hidden before the image load starts.
     */
    public void alipayPopupDialog(String url, String clickUrl) {
        init(R.layout.dialog_first_prompt);
        getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
        ImageView iv_activity = findViewById(R.id.iv_activity);
        View loading = findViewById(R.id.loading);
        ArticleThumbUtils.setImageItemSize(iv_activity, 560f, 560f);
        iv_activity.setOnClickListener(v -> {
            ApiService.Companion.getInstance().aliBindClickStat().subscribe(baseResponseModel -> {

            }, throwable -> {

            });
            if (!TextUtils.isEmpty(clickUrl)) {
                Bundle bun = new Bundle();
                bun.putString("url", clickUrl);
                MoreActivity.toActivity(mActivity, WebViewAdFragment.class, bun);
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        loading.setVisibility(View.GONE);
        ImageLoaderHelper.get().load(iv_activity, url);
        showDialog();
        setCanceledOnTouchOutside(true);
    }

    /**
     * Needs dialogInfo.video_ad to be non-null. In the video helper's callback the dialog
     * dismisses first and then stores rewardLookVideo's disposable in the field. That order keeps
     * this dismiss() from disposing it; only a later dismiss() does.
     */
    private void showRewardVideo( DialogInfo dialogInfo, String source) {
        RewardAdWhiteTwoDialog.rewardUMStart();
        VideoHelper.get().init(source, dialogInfo.video_ad.ad).showAd(mActivity, source, () -> {
            dismiss();
            disposable =RewardAdWhiteTwoDialog.rewardLookVideo(mActivity);
        });
    }

    /**
     * Releases the timer and the animation before closing, so their callbacks stop acting on the
     * views. hide() comes before super.dismiss(), and an exception from either is printed and not
     * rethrown.
     */
    @Override
    public void dismiss() {
        try{
            if (disposable != null) {
                disposable.dispose();
                disposable = null;
            }
            if (buttonAnimatorSet != null) {
                buttonAnimatorSet.cancel();
                buttonAnimatorSet = null;
            }
            hide();
            super.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows only when mActivity is an Activity that is not finishing, and returns whether show()
     * ran. A non-Activity context makes the cast throw; that is caught and logged, and the result
     * is false.
     */
    public boolean showDialog() {
        try {
            if (mActivity != null && !((Activity) mActivity).isFinishing()) {
                show();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.t("fangzhi").e("showDialog e : " + e.getMessage());
        }
        return false;
    }


}
