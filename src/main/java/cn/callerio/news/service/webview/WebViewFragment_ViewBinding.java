/*
 * Connects a WebViewFragment to the views of its inflated layout. The constructor finds 26
 * required views by id under source and assigns each to a field of the target. unbind nulls the
 * same 26 fields and forgets the target. It must be built once on the main thread after inflation,
 * and unbind may run only once, since a second call throws IllegalStateException.
 */
package cn.callerio.news.service.webview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.view.DivideRelativeLayout;
import cn.callerio.news.view.FrameView;
import cn.callerio.news.view.GrayImageView;
import cn.callerio.news.view.progressbar.CircleProgressBar;

import com.xzkj.sharewifimanage.R;

import butterknife.internal.Utils;

/**
 * Kept until unbind; a null value here means the bindings are already cleared.
 */
public class WebViewFragment_ViewBinding implements Unbinder {
    public WebViewFragment target;

    @UiThread
    public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
        this.target = target;

        // The view at this id must be a GrayImageView here, while WebViewAdFragment_ViewBinding
        // binds the same id as a TextView. Each layout must therefore use the class its own
        // binding expects.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.vt, "field 'ivBack'", GrayImageView.class);
        target.tvClose = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tv_close, "field 'tvClose'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.auw, "field 'tvTitle'", TextView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.iv_more, "field 'ivMore'", GrayImageView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.rl_title, "field 'rlTitle'", DivideRelativeLayout.class);
        // A lookup that misses its id, or finds the wrong class, throws IllegalStateException with
        // the quoted field name in the message.
        target.regReqCodeGifView = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.reg_req_code_gif_view, "field 'regReqCodeGifView'", ProgressBar.class);
        target.fvFrame = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.fv_frame, "field 'fvFrame'", FrameView.class);
        target.coinBgImage = Utils.findRequiredViewAsType(source, R.id.hz, "field 'coinBgImage'", ImageView.class);
        target.customProgress5 = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.custom_progress5, "field 'customProgress5'", CircleProgressBar.class);
        target.coinFrontTextImage = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.coin_front_text_image, "field 'coinFrontTextImage'", ImageView.class);
        target.coinBgFrontImage = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.coin_bg_front_image, "field 'coinBgFrontImage'", TextView.class);
        // Bound as a RelativeLayout here, which is narrower than the ViewGroup that
        // WebViewAdFragment_ViewBinding accepts for the same id.
        target.newsIncomeContainer = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.news_income_container, "field 'newsIncomeContainer'", RelativeLayout.class);
        target.nonVideoLayout = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.nonVideoLayout, "field 'nonVideoLayout'", FrameLayout.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
        target.articleRecordHintText = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.article_record_hint_text, "field 'articleRecordHintText'", TextView.class);
        target.articleRecordHintLayout = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.article_record_hint_layout, "field 'articleRecordHintLayout'", RelativeLayout.class);
        target.flAd = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.flAd, "field 'flAd'", FrameLayout.class);
        // flAdTop, rlYiYou, tvSampleDesc and llSearchReward are bound only by this class, so its
        // layout needs them while WebViewAdFragment's does not.
        target.flAdTop = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.flAdTop, "field 'flAdTop'", FrameLayout.class);
        target.ciMain = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.ciMain, "field 'ciMain'", ImageView.class);
        target.rlYiYou = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.rlYiYou, "field 'rlYiYou'", RelativeLayout.class);
        target.shimmerText = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.shimmer_text, "field 'shimmerText'", FrameLayout.class);
        target.tvSampleDesc = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tv_sample_desc, "field 'tvSampleDesc'", TextView.class);
        target.tvSampleSecond = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tv_sample_second, "field 'tvSampleSecond'", TextView.class);
        // Looked up as a CircleProgressBar despite the field name, so the layout must provide that
        // class at this id.
        target.tvSampleProgress = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tv_sample_progress, "field 'tvSampleProgress'", CircleProgressBar.class);
        target.tvSampleImg = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tv_sample_img, "field 'tvSampleImg'", RelativeLayout.class);
        target.llSearchReward = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.llSearchReward, "field 'llSearchReward'", LinearLayout.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and checked for null, which is how a repeated unbind is
        // detected.
        WebViewFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // The field is nulled before the view fields are cleared, so even if the method returned
        // early, a second call would still throw.
        this.target = null;
        // Each of the 26 fields bound in the constructor is nulled here in the same order. Binding
        // a new field also requires clearing it here.
        target.ivBack = null;
        target.tvClose = null;
        target.tvTitle = null;
        target.ivMore = null;
        target.rlTitle = null;
        target.regReqCodeGifView = null;
        target.fvFrame = null;
        target.coinBgImage = null;
        target.customProgress5 = null;
        target.coinFrontTextImage = null;
        target.coinBgFrontImage = null;
        target.newsIncomeContainer = null;
        target.nonVideoLayout = null;
        target.pbProgress = null;
        target.articleRecordHintText = null;
        target.articleRecordHintLayout = null;
        target.flAd = null;
        target.flAdTop = null;
        target.ciMain = null;
        target.rlYiYou = null;
        target.shimmerText = null;
        target.tvSampleDesc = null;
        target.tvSampleSecond = null;
        target.tvSampleProgress = null;
        target.tvSampleImg = null;
        target.llSearchReward = null;
    }
}
