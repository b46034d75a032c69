/*
 * Connects a WebViewAdFragment to the views of its inflated layout. The constructor looks up 28
 * views by id under source and stores each in a field of the target. unbind sets those same 28
 * fields back to null. The expected order is one construction on the main thread after the layout
 * exists, then at most one unbind. A second unbind throws, because the first one clears the stored
 * target. Every lookup is required, so a layout that lacks any of these ids, or holds a view of
 * another class under one of them, fails during construction and not later.
 */
package cn.callerio.news.service.webview;

import android.view.View;
import android.view.ViewGroup;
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
import cn.callerio.news.view.progressbar.CircleProgressBar;

import com.xzkj.sharewifimanage.R;

import butterknife.internal.Utils;

/**
 * Holds the fragment between binding and unbind; unbind uses a null target to detect a repeated
 * call.
 */
public class WebViewAdFragment_ViewBinding implements Unbinder {
    public WebViewAdFragment target;

    @UiThread
    public WebViewAdFragment_ViewBinding(WebViewAdFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is
        // not of the given class. The quoted "field 'ivBack'" text only names the field in that
        // message. Ids come from two R classes: the imported one and the cn.callerio.news.R class
        // written out in full.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.vt, "field 'ivBack'", TextView.class);
        // Every line below follows the same rule. The class argument must match the view in the
        // layout and also be assignable to the fragment's field.
        target.tvClose = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tv_close, "field 'tvClose'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.auw, "field 'tvTitle'", TextView.class);
        target.newTitle = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.new_title, "field 'newTitle'", DivideRelativeLayout.class);
        target.nonVideoLayout = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.nonVideoLayout, "field 'nonVideoLayout'", FrameLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.pb_progress, "field 'mProgressBar'", ProgressBar.class);
        target.mFrameView = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.fv_frame, "field 'mFrameView'", FrameView.class);
        target.ciMain = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.ciMain, "field 'ciMain'", ImageView.class);
        target.more = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.iv_more, "field 'more'", ImageView.class);
        target.mRefreshImageView = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.iv_refresh, "field 'mRefreshImageView'", ImageView.class);
        target.mCloseImageView = Utils.findRequiredViewAsType(source, R.id.w3, "field 'mCloseImageView'", ImageView.class);
        target.circleProgressBar = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.custom_progress5, "field 'circleProgressBar'", CircleProgressBar.class);
        // Typed only as ViewGroup, so any container layout at this id is accepted.
        target.news_income_container = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.news_income_container, "field 'news_income_container'", ViewGroup.class);
        target.article_record_hint_text = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.article_record_hint_text, "field 'article_record_hint_text'", TextView.class);
        target.article_record_hint_layout = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.article_record_hint_layout, "field 'article_record_hint_layout'", RelativeLayout.class);
        target.flAd = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.flAd, "field 'flAd'", FrameLayout.class);
        target.mWebViewContainer = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.webview_container, "field 'mWebViewContainer'", LinearLayout.class);
        target.coinBgImage = Utils.findRequiredViewAsType(source, R.id.hz, "field 'coinBgImage'", ImageView.class);
        target.coinFrontTextImage = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.coin_front_text_image, "field 'coinFrontTextImage'", ImageView.class);
        // Looked up as a TextView, so the view at coin_bg_front_image must be a TextView or a
        // subclass of it.
        target.coinBgFrontImage = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.coin_bg_front_image, "field 'coinBgFrontImage'", TextView.class);
        target.shimmerText = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.shimmer_text, "field 'shimmerText'", FrameLayout.class);
        target.tvSampleSecond = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tv_sample_second, "field 'tvSampleSecond'", TextView.class);
        // Looked up as a CircleProgressBar, not a TextView, so the layout must use that class
        // here.
        target.tvSampleProgress = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tv_sample_progress, "field 'tvSampleProgress'", CircleProgressBar.class);
        target.tvSampleImg = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tv_sample_img, "field 'tvSampleImg'", RelativeLayout.class);
        // Uses the same DivideRelativeLayout class as newTitle; a plain RelativeLayout at this id
        // would fail the type check.
        target.ad_record_hint_layout = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.ad_record_hint_layout, "field 'ad_record_hint_layout'", DivideRelativeLayout.class);
        target.task_progress = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.task_progress, "field 'task_progress'", ProgressBar.class);
        target.ad_record_hint_text = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.ad_record_hint_text, "field 'ad_record_hint_text'", TextView.class);
        target.ad_record_time_text = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.ad_record_time_text, "field 'ad_record_time_text'", TextView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is nulled, so the fields below can
        // still be cleared through it.
        WebViewAdFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Clearing the field first makes any later unbind call hit the exception above instead of
        // running twice.
        this.target = null;
        // Each bound field is nulled in the same order as it was bound, so the fragment stops
        // referring to these views. A field added to the constructor needs a matching line here.
        target.ivBack = null;
        target.tvClose = null;
        target.tvTitle = null;
        target.newTitle = null;
        target.nonVideoLayout = null;
        target.mProgressBar = null;
        target.mFrameView = null;
        target.ciMain = null;
        target.more = null;
        target.mRefreshImageView = null;
        target.mCloseImageView = null;
        target.circleProgressBar = null;
        target.news_income_container = null;
        target.article_record_hint_text = null;
        target.article_record_hint_layout = null;
        target.flAd = null;
        target.mWebViewContainer = null;
        target.coinBgImage = null;
        target.coinFrontTextImage = null;
        target.coinBgFrontImage = null;
        target.shimmerText = null;
        target.tvSampleSecond = null;
        target.tvSampleProgress = null;
        target.tvSampleImg = null;
        target.ad_record_hint_layout = null;
        target.task_progress = null;
        target.ad_record_hint_text = null;
        target.ad_record_time_text = null;
    }
}
