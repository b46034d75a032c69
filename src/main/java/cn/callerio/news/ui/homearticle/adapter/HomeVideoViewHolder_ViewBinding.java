/*
 * Adds the video row's duration label, flag and thumbnail on top of the shared article bindings,
 * which the parent constructor sets first. unbind clears these three and then hands over to the
 * parent.
 */
package cn.callerio.news.ui.homearticle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import cn.callerio.news.R;

import butterknife.internal.Utils;

public class HomeVideoViewHolder_ViewBinding extends ArticleBaseViewHolder_ViewBinding {
    public HomeVideoViewHolder target;

    @UiThread
    public HomeVideoViewHolder_ViewBinding(HomeVideoViewHolder target, View source) {
        super(target, source);

        this.target = target;

        // All three lookups are required, so the video layout must hold each id or binding throws.
        target.video_time = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'video_time'", TextView.class);
        target.videoFlag = Utils.findRequiredViewAsType(source, R.id.iv_article_video, "field 'videoFlag'", ImageView.class);
        target.thumb = Utils.findRequiredViewAsType(source, R.id.iv_article_thumb, "field 'thumb'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeVideoViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // A second unbind throws here, before the parent's guard is reached.
        this.target = null;

        target.video_time = null;
        target.videoFlag = null;
        target.thumb = null;

        super.unbind();
    }
}
