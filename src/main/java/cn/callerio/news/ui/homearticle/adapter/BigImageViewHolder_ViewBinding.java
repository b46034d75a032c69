/*
 * Adds the big-image thumb and video flag to the article binding. The inherited views are bound
 * first, and on unbind this level's views are released before the parent's.
 */
package cn.callerio.news.ui.homearticle.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import cn.callerio.news.R;

import butterknife.internal.Utils;

public class BigImageViewHolder_ViewBinding extends ArticleBaseViewHolder_ViewBinding {
    public BigImageViewHolder target;

    @UiThread
    public BigImageViewHolder_ViewBinding(BigImageViewHolder target, View source) {
        super(target, source);

        this.target = target;

        // Required lookups: a layout lacking iv_article_video or iv_article_thumb makes binding
        // throw instead of leaving the field null.
        target.videoFlag = Utils.findRequiredViewAsType(source, R.id.iv_article_video, "field 'videoFlag'", ImageView.class);
        target.thumb = Utils.findRequiredViewAsType(source, R.id.iv_article_thumb, "field 'thumb'", ImageView.class);
    }

    @Override
    public void unbind() {
        BigImageViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // This level keeps its own target, so a repeat unbind throws here before any parent field
        // is touched.
        this.target = null;

        target.videoFlag = null;
        target.thumb = null;

        super.unbind();
    }
}
