package cn.callerio.news.ui.homearticle.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import cn.callerio.news.R;

import butterknife.internal.Utils;

/**
 * Adds the three thumbs and the video flag, all required, on top of the optional views in the
 * superclass.
 */
public class ThreeImageViewHolder_ViewBinding extends ArticleBaseViewHolder_ViewBinding {
    public ThreeImageViewHolder target;

    @UiThread
    public ThreeImageViewHolder_ViewBinding(ThreeImageViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.imageView1 = Utils.findRequiredViewAsType(source, R.id.iv_article_thumb1, "field 'imageView1'", ImageView.class);
        target.imageView2 = Utils.findRequiredViewAsType(source, R.id.iv_article_thumb2, "field 'imageView2'", ImageView.class);
        target.imageView3 = Utils.findRequiredViewAsType(source, R.id.iv_article_thumb3, "field 'imageView3'", ImageView.class);
        target.videoFlag = Utils.findRequiredViewAsType(source, R.id.iv_article_video, "field 'videoFlag'", ImageView.class);
    }

    @Override
    public void unbind() {
        ThreeImageViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imageView1 = null;
        target.imageView2 = null;
        target.imageView3 = null;
        target.videoFlag = null;

        super.unbind();
    }
}
