/*
 * Connects WebActivity's view fields and click handlers to a laid-out view tree, and later
 * disconnects them. The constructor finds each required view by id, casts it to the field's type
 * and stores it on the activity. It then attaches four debounced listeners: two views call close()
 * and two call reload(). The listener views are kept in this object's own fields so unbind() can
 * detach them later. unbind() must follow binding exactly once: it nulls every field it set and
 * clears the listeners, and a second call throws.
 */
package cn.callerio.news.third.zqgame;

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
import butterknife.internal.DebouncingOnClickListener;

/**
 * Holds the activity only between binding and unbind(); a null target marks the binding as already
 * cleared.
 */
public class WebActivity_ViewBinding implements Unbinder {
    public WebActivity target;
    /**
     * These views live here rather than on the activity because only their listeners need undoing
     * later; each pair routes two views to the same action.
     */
    public View viewClose;
    public View viewClose2;
    public View viewRefresh;
    public View viewRefresh2;

    @UiThread
    public WebActivity_ViewBinding(WebActivity target) {
        // Searches the whole window through its decor view, so it only succeeds once the
        // activity's content view is set; before that a required view is absent and the lookup
        // throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebActivity_ViewBinding(final WebActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class, and the
        // quoted text names the field in that error. Ids here come from two different R classes,
        // so each view must exist under the id of the class that line uses.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", GrayImageView.class);
        target.tvClose = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tv_close, "field 'tvClose'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.iv_more, "field 'ivMore'", GrayImageView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.rl_title, "field 'rlTitle'", DivideRelativeLayout.class);
        target.regReqCodeGifView = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.reg_req_code_gif_view, "field 'regReqCodeGifView'", ProgressBar.class);
        target.fvFrame = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.fv_frame, "field 'fvFrame'", FrameView.class);
        target.customProgress5 = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.custom_progress5, "field 'customProgress5'", CircleProgressBar.class);
        target.newsIncomeContainer = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.news_income_container, "field 'newsIncomeContainer'", RelativeLayout.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
        target.articleRecordHintText = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.article_record_hint_text, "field 'articleRecordHintText'", TextView.class);
        target.articleRecordHintLayout = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.article_record_hint_layout, "field 'articleRecordHintLayout'", RelativeLayout.class);
        target.flAd = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.flAd, "field 'flAd'", FrameLayout.class);
        target.flAdTop = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.flAdTop, "field 'flAdTop'", FrameLayout.class);
        target.flAdLandscapeTop = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.flAdLandscapeTop, "field 'flAdLandscapeTop'", FrameLayout.class);
        target.flAdLandscapeBottom = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.flAdLandscapeBottom, "field 'flAdLandscapeBottom'", FrameLayout.class);
        target.ciMain = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.ciMain, "field 'ciMain'", ImageView.class);
        target.gameLayout = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.rl_game, "field 'gameLayout'", LinearLayout.class);
        target.gameLayout2 = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.rl_game2, "field 'gameLayout2'", LinearLayout.class);
        // Unlike the other fields, dividerView is taken as a plain View with no type check.
        target.dividerView = Utils.findRequiredView(source, cn.callerio.news.R.id.view_divider, "field 'dividerView'");
        target.webviewContainer = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.webview_container, "field 'webviewContainer'", FrameLayout.class);
        viewClose = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
        // The listener captures the final target parameter, so it keeps the activity reachable
        // until unbind() removes it; the debouncing base class drops a rapid repeat tap.
        viewClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.close();
            }
        });
        // A second close control; both views end in the same close() call, so removing either from
        // the layout also requires removing its lookup here, or binding throws.
        viewClose2 = Utils.findRequiredView(source, cn.callerio.news.R.id.iv_close2, "method 'close'");
        viewClose2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.close();
            }
        });
        // Both refresh views route to reload(); like every lookup above, a missing view stops
        // binding with an exception, leaving only the earlier fields set.
        viewRefresh = Utils.findRequiredView(source, cn.callerio.news.R.id.iv_refresh, "method 'reload'");
        viewRefresh.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.reload();
            }
        });
        viewRefresh2 = Utils.findRequiredView(source, cn.callerio.news.R.id.iv_refresh2, "method 'reload'");
        viewRefresh2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.reload();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WebActivity target = this.target;
        // Stops a second unbind(), which would otherwise reach the listener fields already set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so any later unbind() call hits the guard above.
        this.target = null;

        target.ivBack = null;
        target.tvClose = null;
        target.tvTitle = null;
        target.ivMore = null;
        target.rlTitle = null;
        target.regReqCodeGifView = null;
        target.fvFrame = null;
        target.customProgress5 = null;
        target.newsIncomeContainer = null;
        target.pbProgress = null;
        target.articleRecordHintText = null;
        target.articleRecordHintLayout = null;
        target.flAd = null;
        target.flAdTop = null;
        target.flAdLandscapeTop = null;
        target.flAdLandscapeBottom = null;
        target.ciMain = null;
        target.gameLayout = null;
        target.gameLayout2 = null;
        target.dividerView = null;
        target.webviewContainer = null;

        // Detaching each listener drops its captured reference to the activity; the field is
        // nulled afterwards so this binding no longer holds the view.
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewClose2.setOnClickListener(null);
        viewClose2 = null;
        viewRefresh.setOnClickListener(null);
        viewRefresh = null;
        viewRefresh2.setOnClickListener(null);
        viewRefresh2 = null;
    }
}
