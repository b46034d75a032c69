/*
 * Fills a list row that shows three thumbnails side by side, on top of the shared article binding.
 * Sizes are set once at construction and set again for type 9. bind loads the first three entries
 * of extra, or clears the images when fewer exist. It then toggles the video flag and switches
 * between showing the read count and showing the delete and invite-time views, depending on the
 * type.
 */
package cn.callerio.news.ui.homearticle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.callerio.news.R;
import cn.callerio.news.model.Article;
import cn.callerio.news.utils.ArticleThumbUtils;
import cn.callerio.news.utils.ImageLoaderHelper;
import cn.callerio.news.utils.old.UnitUtils;
import cn.callerio.news.view.adapter.OnArticleClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ThreeImageViewHolder extends ArticleBaseViewHolder {

    @BindView(R.id.iv_article_thumb1)
    public ImageView imageView1;
    @BindView(R.id.iv_article_thumb2)
    public ImageView imageView2;
    @BindView(R.id.iv_article_thumb3)
    public ImageView imageView3;
    @BindView(R.id.iv_article_video)
    public ImageView videoFlag;

    public ThreeImageViewHolder(@NotNull View itemView, @NotNull Context context, @Nullable OnArticleClickListener listener) {
        super(itemView, context, listener);
        // All three views get the same 226 by 150 sizing, so the strip stays even.
        ArticleThumbUtils.setImageItemSize(imageView1, 226.0F, 150.0F, false);
        ArticleThumbUtils.setImageItemSize(imageView2, 226.0F, 150.0F, false);
        ArticleThumbUtils.setImageItemSize(imageView3, 226.0F, 150.0F, false);
    }


    @Override
    public void bind(@NotNull Article item, int p, float audioProgress, final int type) {
        super.bind(item, p, audioProgress, type);
        // Type 9 sizes all three views again with the extra padding argument. Later binds of other
        // types do not restore the constructor size.
        if (type == 9) {
            int paddingDp = UnitUtils.dip2px(getMContext(), 30.0F);
            ArticleThumbUtils.setImageItemSize(imageView1, 226.0F, 150.0F, false, 1.0f, paddingDp);
            ArticleThumbUtils.setImageItemSize(imageView2, 226.0F, 150.0F, false, 1.0f, paddingDp);
            ArticleThumbUtils.setImageItemSize(imageView3, 226.0F, 150.0F, false, 1.0f, paddingDp);
        }

        // Images load only when extra has at least 3 entries. With fewer, the views are cleared,
        // and entries past the third are ignored.
        if (item.extra != null && item.extra.size() >= 3) {
            // Left corners are rounded on the first image, none on the middle one, and right
            // corners on the last, so the three read as one rounded strip.
            ImageLoaderHelper.get().loadLeftRoundCorner(imageView1, item.extra.get(0), BaseViewHolder.IMAGE_RADIUS, true);
            ImageLoaderHelper.get().load(imageView2, item.extra.get(1));
            ImageLoaderHelper.get().loadRightRoundCorner(imageView3, item.extra.get(2), BaseViewHolder.IMAGE_RADIUS, true);
        } else {
            imageView1.setImageDrawable(null);
            imageView2.setImageDrawable(null);
            imageView3.setImageDrawable(null);
        }
        // Set on every bind, so a recycled row never keeps the flag from an earlier item.
        videoFlag.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);

        // Types 7, 8 and 9 show the read count and hide delete and invite time. Every other type
        // shows the opposite set, so each bind fully decides these three views.
        if (type == 7 || type == 8 || type == 9) {
            readCount.setVisibility(View.VISIBLE);
            delete.setVisibility(View.GONE);
            inviteTime.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.VISIBLE);
            readCount.setVisibility(View.GONE);
            inviteTime.setVisibility(View.VISIBLE);
        }
    }

}
