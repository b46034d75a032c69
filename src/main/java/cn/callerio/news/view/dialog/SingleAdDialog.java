/*
 * Shows a single ad in a dialog along with optional reward text. The constructor passes the layout
 * to BaseDialog.init, and show() then binds a fresh ViewHolder to the inherited mDialog. It fills
 * the image, logo, reward rows and title from ShowAdModel and LoadAd, gives the ad container to
 * whichever render objects are set, and installs click handlers only when handleClick exists. Only
 * after all of that does it display the dialog.
 */
package cn.callerio.news.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.callerio.news.R;
import cn.callerio.news.model.LoadAd;
import cn.callerio.news.model.ShowAdModel;
import cn.callerio.news.utils.ArticleThumbUtils;
import cn.callerio.news.utils.ImageLoaderHelper;
import cn.callerio.news.utils.StringUtils;
import cn.callerio.news.view.RoundButton;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SingleAdDialog extends BaseDialog {

    public SingleAdDialog(Context context) {
        super(context);
        init(R.layout.single_ad_dialog);
    }

    /**
     * Binds the ad and its reward info to the dialog's views and shows it.
     */
    public void show(ShowAdModel showAdModel, LoadAd result) {
        // Each call binds a new holder against mDialog, and the layout must contain all thirteen
        // bound ids or ButterKnife throws here.
        ViewHolder viewHolder = new ViewHolder(mDialog);
        // The image view is sized by ArticleThumbUtils from a 1280 by 720 reference before any
        // image is loaded into it.
        ArticleThumbUtils.setCommentAdImageItemSize(viewHolder.ivImg, 1280.0F, 720.0F);
        // Load failures are only printed, so the dialog still opens without its picture or logo.
        try {
            ImageLoaderHelper.get().load(viewHolder.ivImg, showAdModel.image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (StringUtils.isEmpty(showAdModel.logo)) {
                viewHolder.ivAdLogo.setVisibility(View.GONE);
            } else {
                ImageLoaderHelper.get().load(viewHolder.ivAdLogo, showAdModel.logo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty rewardWhy hides only the coin text, while an empty rewardTitle hides the whole
        // title layout.
        if (StringUtils.isNotEmpty(result.rewardWhy)) {
            viewHolder.rewardCoin.setText(result.rewardWhy);
        } else {
            viewHolder.rewardCoin.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(result.rewardTitle)) {
            viewHolder.rewardTitle.setText(Html.fromHtml(result.rewardTitle));
        } else {
            viewHolder.rewardTitleLayout.setVisibility(View.GONE);
        }
        viewHolder.tvTitle.setText(StringUtils.getLongStr(showAdModel.desc, showAdModel.title, true));
        // A positive type is used as a drawable resource id for the logo; if the logo string was
        // empty the view stays GONE, because setImageResource does not change visibility.
        if (showAdModel.type > 0){
            viewHolder.ivAdLogo.setImageResource(showAdModel.type);
        }
        // The three render hooks are checked independently, so more than one can register the same
        // adContainer; render2 and renderGDT2 also receive a callback that dismisses this dialog,
        // and renderGDT2 is additionally given the title id.
        if (showAdModel.render != null){
            showAdModel.render.registerView(viewHolder.adContainer, R.id.tvSure, com.xzkj.sharewifimanage.R.id.iv_img);
        }
        if (showAdModel.render2 != null){
            showAdModel.render2.registerView(viewHolder.adContainer, () -> {
                dismiss();
            }, R.id.tvSure, com.xzkj.sharewifimanage.R.id.iv_img);
        }
        if (showAdModel.renderGDT2 != null){
            showAdModel.renderGDT2.registerView(viewHolder.adContainer, () -> {
                dismiss();
            }, cn.callerio.news.video.R.id.tvTitle, R.id.tvSure, com.xzkj.sharewifimanage.R.id.iv_img);
        }
        // Listeners are installed only if handleClick is non-null when show runs; each click runs
        // the callback, then dismisses, then reports the click to the analytics helper.
        if (showAdModel.handleClick != null) {
            viewHolder.tvSure.setOnClickListener(v -> {
                if (showAdModel.handleClick != null) showAdModel.handleClick.onCallBack(v);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            viewHolder.ivImg.setOnClickListener(v -> {
                showAdModel.handleClick.onCallBack(v);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        // Outside touches are not allowed to cancel, and showDialog comes last so every view is
        // populated before the dialog appears.
        mDialog.setCanceledOnTouchOutside(false);
        showDialog();
    }

    /**
     * ButterKnife fills these public fields through SingleAdDialog$ViewHolder_ViewBinding, which
     * assigns them directly.
     */
    public static class ViewHolder {
        @BindView(R.id.reward_icon)
        public ImageView rewardIcon;
        @BindView(com.xzkj.sharewifimanage.R.id.reward_title)
        public TextView rewardTitle;
        @BindView(R.id.reward_coin)
        public TextView rewardCoin;
        @BindView(com.xzkj.sharewifimanage.R.id.iv_img)
        public ImageView ivImg;
        @BindView(R.id.ivAdLogo)
        public ImageView ivAdLogo;
        @BindView(R.id.flMain)
        public FrameLayout flMain;
        @BindView(R.id.reward_title_layout)
        public RelativeLayout rewardTitleLayout;
        @BindView(cn.callerio.news.video.R.id.tvTitle)
        public TextView tvTitle;
        @BindView(com.xzkj.sharewifimanage.R.id.iv_close)
        public RoundButton ivClose;
        @BindView(R.id.tvSure)
        public RoundButton tvSure;
        @BindView(R.id.rlLayout)
        public ViewGroup rlLayout;
        @BindView(R.id.adContainer)
        public ViewGroup adContainer;
        @BindView(com.xzkj.sharewifimanage.R.id.fl_container)
        public ViewGroup fl_container;
        public ViewHolder(Dialog view) {
            // Binding against the Dialog looks views up in its window's decor view, so the content
            // must already be set by init.
            ButterKnife.bind(this, view);
        }
    }
}
