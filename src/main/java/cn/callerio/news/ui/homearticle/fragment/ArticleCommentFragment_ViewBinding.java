/*
 * Connects ArticleCommentFragment's comment-panel views to a root view and routes clicks on two of
 * them to the fragment's onClick. The two clickable views are also kept in fields of this binding
 * so that unbind() can detach their listeners after the fragment's fields are cleared. Build it
 * only after the layout exists, and call unbind() only once, since a second call throws.
 */
package cn.callerio.news.ui.homearticle.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.R;
import cn.callerio.news.view.FrameView;
import cn.callerio.news.view.listview.PullToRefreshListView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ArticleCommentFragment_ViewBinding implements Unbinder {
    public ArticleCommentFragment target;
    /**
     * Kept only so unbind() can remove the listener; the fragment's own field holds the same view
     * cast to RelativeLayout.
     */
    public View rlCommentLayoutView;
    /**
     * The fragment has no field for empty_container, so this reference is how unbind() reaches its
     * listener.
     */
    public View emptyContainerView;

    @UiThread
    public ArticleCommentFragment_ViewBinding(ArticleCommentFragment articleCommentFragment, View view) {
        this.target = articleCommentFragment;
        articleCommentFragment.tvCommentInfo = Utils.findRequiredViewAsType(view, R.id.tv_comment_info, "field 'tvCommentInfo'", TextView.class);
        // Fetched as a plain View because the same view both fills a field and gets a listener;
        // castView then checks that it is a RelativeLayout.
        View requiredView = Utils.findRequiredView(view, R.id.rl_comment_layout, "field 'rlCommentLayout' and method 'onClick'");
        articleCommentFragment.rlCommentLayout = Utils.castView(requiredView, R.id.rl_comment_layout, "field 'rlCommentLayout'", RelativeLayout.class);
        this.rlCommentLayoutView = requiredView;
        // Clicks reach the fragment's onClick only through doClick of DebouncingOnClickListener.
        requiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                articleCommentFragment.onClick(v);
            }
        });
        articleCommentFragment.rlContainer = Utils.findRequiredViewAsType(view, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
        articleCommentFragment.mListView = Utils.findRequiredViewAsType(view, R.id.listview_articlecomment, "field 'mListView'", PullToRefreshListView.class);
        articleCommentFragment.mFrameView = Utils.findRequiredViewAsType(view, R.id.fv_comment_layout, "field 'mFrameView'", FrameView.class);
        articleCommentFragment.mTitleJoker = Utils.findRequiredViewAsType(view, R.id.ll_comment_title_joker, "field 'mTitleJoker'", LinearLayout.class);
        articleCommentFragment.mIvClose = Utils.findRequiredViewAsType(view, R.id.iv_close_comment, "field 'mIvClose'", ImageView.class);
        articleCommentFragment.mTvComment = Utils.findRequiredViewAsType(view, R.id.tv_comment_counts, "field 'mTvComment'", TextView.class);
        // The description names only the method, because no field receives this view.
        View emptyContainer = Utils.findRequiredView(view, R.id.empty_container, "method 'onClick'");
        this.emptyContainerView = emptyContainer;
        // Both listeners share DebouncingOnClickListener's single enabled flag, so a quick second
        // click on either view is dropped until the flag resets.
        emptyContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                articleCommentFragment.onClick(v);
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        ArticleCommentFragment articleCommentFragment = this.target;
        if (articleCommentFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        articleCommentFragment.tvCommentInfo = null;
        articleCommentFragment.rlCommentLayout = null;
        articleCommentFragment.rlContainer = null;
        articleCommentFragment.mListView = null;
        articleCommentFragment.mFrameView = null;
        articleCommentFragment.mTitleJoker = null;
        articleCommentFragment.mIvClose = null;
        articleCommentFragment.mTvComment = null;
        // Each listener captures the fragment, so removing it drops the view's hold on the
        // fragment; this needs both views still referenced here.
        this.rlCommentLayoutView.setOnClickListener(null);
        this.rlCommentLayoutView = null;
        this.emptyContainerView.setOnClickListener(null);
        this.emptyContainerView = null;
    }
}
