/*
 * Builds and shows an image reward popup from an HttpDialogRewardInfo. request sets the score text
 * and the optional buttons, preloads a reward video when the second button calls for one, and asks
 * RewardImgAdHelper for an image ad. The ad callback either gives a template renderer the border
 * container or calls loadedAd, which fills the native ad views and loads the picture through
 * loadImg. Finishing the reward video dismisses the dialog and calls rewardLookVideo, which
 * requests the server reward and opens a follow-up dialog. Every method that touches views depends
 * on the layout inflated in the constructor.
 */
package cn.callerio.news.view.dialog.reward;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.helper.RewardImgAdHelper;
import cn.callerio.news.listener.CustomClickAdapterListener;
import cn.callerio.news.model.DialogInfo;
import cn.callerio.news.model.ShowAdModel;
import cn.callerio.news.model.http.HttpDialogRewardInfo;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.service.nav.NavHelper;
import cn.callerio.news.third.ad.reward.VideoHelper;
import cn.callerio.news.utils.ArticleThumbUtils;
import cn.callerio.news.utils.ImageLoaderHelper;
import cn.callerio.news.utils.ListUtils;
import cn.callerio.news.utils.StringUtils;
import cn.callerio.news.utils.old.UnitUtils;
import cn.callerio.news.view.dialog.BaseDialog;
import cn.callerio.news.view.dialog.CustomDialog;

import com.component.common.base.BaseApplication;
import com.component.common.utils.DeviceScreenUtils;
import com.component.common.utils.Logcat;
import com.component.common.utils.RunUtils;
import com.flyco.roundview.RoundTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.Glide;

/**
 * 图片激励弹窗
 */
public class RewardAdWhiteTwoDialog extends BaseDialog {
    /**
     * Log tag used when loadImg reports the image being loaded.
     */
    public static final String TAG = "RewardAdWhiteTwoDialog";

    public RewardAdWhiteTwoDialog(Context context) {
        super(context);
        init(R.layout.activity_game_reward_new);
    }

    private void loadImg(NativeViewHolderNew holder, ShowAdModel showAdModel) {
        try {
            Logcat.t(TAG).logFormat("loadedAd: %s", showAdModel.getImage());
            // The image view is sized to a 1280:720 ratio before loading, and the Glide override
            // below uses the same ratio so the decoded bitmap matches.
            ArticleThumbUtils.setImageItemSizeAd(holder.ivImg, 1280.0f, 720.0f);
            // Target width is the screen width less 100dp; on a 1080px screen at density 3 that is
            // 1080 - 300 = 780, and the height below is 780 * 720 / 1280 = 438.75, truncated to
            // 438.
            int mImageWidth = DeviceScreenUtils.mDeviceWidth - UnitUtils.dip2px(BaseApplication.getAppContext(), 100.0f);
            (Glide.with(mActivity).load(showAdModel.getImage())
                    .placeholder(ImageLoaderHelper.createPlaceHolder())
                    .override(mImageWidth, (int) (mImageWidth * 720.0f / 1280.0f))
                    .transform(new RoundedCorners(UnitUtils.dip2px(BaseApplication.getAppContext(), 4.0f))))
                    .into(holder.ivImg);
            // The logo goes through ImageLoaderHelper rather than Glide directly, with no size
            // override.
            ImageLoaderHelper.get().load(holder.ivLogo, showAdModel.logo);
        } catch (Exception e) {
            // Any failure while loading is only printed, so the dialog still shows, possibly
            // without the picture.
            e.printStackTrace();
        }
    }

    /**
     * Fills the native ad views for one ad model, loads its images and hooks clicks; a null model
     * leaves the views as inflated.
     */
    private void loadedAd(HttpDialogRewardInfo dialogRewardInfo, final NativeViewHolderNew holder, ShowAdModel data) {
        if (data == null) return;
        String titleStr = StringUtils.getLongStr(data.title, data.desc, true);

        // An empty video ad list selects the plain layout, using tvAdDes and tvSure; a non-empty
        // one uses the bottom bar, the ad title and tvSure2.
        boolean isNotAD = ListUtils.isEmpty(dialogRewardInfo.video_ad);

        if (isNotAD) {
            holder.rlBottom.setVisibility(View.GONE);
            holder.tvAdTitle.setVisibility(View.GONE);
            // An empty title leaves tvAdDes with whatever visibility and text the layout gives it.
            if (StringUtils.isNotEmpty(titleStr)) {
                holder.tvAdDes.setVisibility(View.VISIBLE);
                holder.tvAdDes.setText(titleStr);
            }
            holder.tvSure.setVisibility(View.VISIBLE);
            String tipStr = data.isDownload ? "点我下载" : "查看详情";
            holder.tvSure.setText(tipStr);
        } else {
            holder.rlBottom.setVisibility(View.VISIBLE);
            holder.tvAdTitle.setVisibility(View.VISIBLE);
            holder.tvAdTitle.setText(titleStr);
            holder.tvLogoText.setText(titleStr);
            holder.tvSure2.setVisibility(View.VISIBLE);
            String tipStr = data.isDownload ? "点我下载" : "查看详情";
            holder.tvSure2.setText(tipStr);
        }

        loadImg(holder, data);

        // The three renderers are checked independently, so a model carrying several registers
        // each. render2 and renderGDT2 receive dismiss as a callback and render does not. All
        // three are given the tvSure2, tvSure and ivImg ids.
        if (data.render2 != null) {
            data.render2.registerView(holder.rlLayout, this::dismiss, com.xzkj.sharewifimanage.R.id.tvSure2, R.id.tvSure,
                    com.xzkj.sharewifimanage.R.id.ivImg);
        }

        //注册广点通模板
        if (data.renderGDT2 != null) {
            data.renderGDT2.registerView(holder.fl_container, this::dismiss, com.xzkj.sharewifimanage.R.id.tvSure2,
                    R.id.tvSure, com.xzkj.sharewifimanage.R.id.ivImg);
        }
        if (data.render != null) {
            data.render.registerView(holder.rlLayout, com.xzkj.sharewifimanage.R.id.tvSure2, R.id.tvSure,
                    com.xzkj.sharewifimanage.R.id.ivImg);
        }

        // When handleClick is set, the image and both confirm buttons forward their clicks to it
        // and then report the click to analytics.
        if (data.handleClick != null) {
            holder.ivImg.setOnClickListener(v -> {
                data.handleClick.onCallBack(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            holder.tvSure2.setOnClickListener(v -> {
                data.handleClick.onCallBack(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            holder.tvSure.setOnClickListener(v -> {
                data.handleClick.onCallBack(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * 激励视频
     */
    public static io.reactivex.disposables.Disposable rewardLookVideo(Context context) {
        // Returns the subscription and does not dispose it; a response with success false is
        // ignored, and errors are only printed.
        return ApiService.Companion.getInstance().gameVideoReward()
                .subscribe(model -> {
                    if (model.success) {
                        DialogInfo items = (DialogInfo) model.items;
                        CustomDialog.getInstance(context).isFromNativeViewVideo(items, "game");
                    }
                }, Throwable::printStackTrace);
    }

    public static void rewardUMStart() {
    }

    public void request(final HttpDialogRewardInfo dialogRewardInfo) {
        // Nothing is shown without an activity, reward info and an img_ad entry.
        if (mActivity == null || dialogRewardInfo == null || dialogRewardInfo.img_ad == null) return;
        mDialog.setCanceledOnTouchOutside(false);
        // Touching outside never cancels; the back key cancels only when MyApp.isDebug() returns
        // true.
        mDialog.setCancelable(MyApp.isDebug());
        NativeViewHolderNew holder = new NativeViewHolderNew(mDialog);
        //设置文案
        RunUtils.run(() -> holder.tvScore.setText(Html.fromHtml(dialogRewardInfo.title)));
        if (dialogRewardInfo.button != null) {
            holder.tvInvite.setVisibility(View.VISIBLE);
            holder.tvInvite.setText(dialogRewardInfo.button.title);
            holder.tvInvite.setOnClickListener(view -> {
                NavHelper.nav(mActivity, dialogRewardInfo.button);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        // The earn-more button appears only when button2 exists, marks itself as a reward video
        // button, and at least one video ad is configured.
        if (dialogRewardInfo.button2 != null && dialogRewardInfo.button2.isRewardVideoButton() && ListUtils.isNotEmpty(dialogRewardInfo.video_ad)) {
            final String source = dialogRewardInfo.dialog_type;
            holder.tvEarnMore.setVisibility(View.VISIBLE);
            holder.tvEarnMore.setText(dialogRewardInfo.button2.title);
            holder.tvEarnMore.setOnClickListener(new CustomClickAdapterListener() {
                @Override
                public void onSingleClick() {
                    rewardUMStart();
                    // The completion callback dismisses this dialog first and then requests the
                    // reward, whose follow-up dialog is opened from the response.
                    VideoHelper.get().init(source, dialogRewardInfo.video_ad)
                            .showAd(mActivity, source, () -> {
                                RewardAdWhiteTwoDialog.this.dismiss();
                                rewardLookVideo(mActivity);
                            });
                }
            });
            // Preloads when the dialog opens, so the video can be ready by the time of the click;
            // the click handler calls init again with the same source and list.
            VideoHelper.get().init(source, dialogRewardInfo.video_ad).preLoadAd(source);
        }

        RewardImgAdHelper.newInstance().setBack(o -> {
            final ShowAdModel showAdModel = (ShowAdModel) o;
            // A TT template takes precedence, then render2, and only a model with neither is
            // filled by loadedAd. Both template paths draw into rlBorder.
            if (showAdModel.renderTTTemplate != null) {
                //穿山甲模板渲染
                showAdModel.renderTTTemplate.registerView(holder.rlBorder, null, 0);
            } else if (showAdModel.render2 != null) {
                showAdModel.render2.registerView(holder.rlBorder, null, 0);
            } else {
                loadedAd(dialogRewardInfo, holder, showAdModel);
            }
        }).showAd(dialogRewardInfo.img_ad);
        // Called right after showAd is invoked, whether or not the ad callback has run yet.
        showDialog();
    }

    /**
     * Holds the views of the image reward layout; the constructor binds them to the dialog's
     * window through RewardAdWhiteTwoDialog$NativeViewHolderNew_ViewBinding.
     */
    public static class NativeViewHolderNew {
        @BindView(com.xzkj.sharewifimanage.R.id.ivPrizeBg)
        public ImageView ivPrizeBg;
        @BindView(com.xzkj.sharewifimanage.R.id.tvScore)
        public TextView tvScore;
        @BindView(com.xzkj.sharewifimanage.R.id.tvInvite)
        public RoundTextView tvInvite;
        @BindView(R.id.tvAdDes)
        public TextView tvAdDes;
        @BindView(com.xzkj.sharewifimanage.R.id.tvEarnMore)
        public RoundTextView tvEarnMore;
        @BindView(R.id.tvSure)
        public RoundTextView tvSure;
        @BindView(com.xzkj.sharewifimanage.R.id.tvAdTitle)
        public TextView tvAdTitle;
        @BindView(com.xzkj.sharewifimanage.R.id.ivImg)
        public ImageView ivImg;
        @BindView(R.id.ivLogo)
        public ImageView ivLogo;
        @BindView(R.id.tvLogoText)
        public TextView tvLogoText;
        @BindView(R.id.tvDesc)
        public TextView tvDesc;
        @BindView(com.xzkj.sharewifimanage.R.id.tvSure2)
        public RoundTextView tvSure2;
        @BindView(R.id.rl_bottom)
        public RelativeLayout rlBottom;
        @BindView(com.xzkj.sharewifimanage.R.id.rlBorder)
        public LinearLayout rlBorder;
        @BindView(R.id.rlLayout)
        public LinearLayout rlLayout;
        @BindView(com.xzkj.sharewifimanage.R.id.ivClose)
        public ImageView ivClose;
        @BindView(cn.callerio.news.video.R.id.tvTitle)
        public TextView tvTitle;
        @BindView(com.xzkj.sharewifimanage.R.id.fl_container)
        public FrameLayout fl_container;

        public NativeViewHolderNew(Dialog dialog) {
            ButterKnife.bind(this, dialog);
        }
    }
}
