/*
 * Shows a video article row: a thumbnail fixed at 580 by 326 in the constructor, an optional
 * duration label and a video flag. bind picks the image URL and chooses plain or rounded loading
 * by mode. It then shows or hides the label and the flag from the article's fields.
 */
package cn.callerio.news.ui.homearticle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.callerio.news.R;
import cn.callerio.news.model.Article;
import cn.callerio.news.utils.ArticleThumbUtils;
import cn.callerio.news.utils.ImageLoaderHelper;
import cn.callerio.news.utils.old.UnitUtils;
import cn.callerio.news.view.adapter.OnArticleClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HomeVideoViewHolder extends ArticleBaseViewHolder {

    @BindView(R.id.iv_article_thumb)
    public ImageView thumb;

    @BindView(R.id.iv_article_video)
    public ImageView videoFlag;

    @BindView(R.id.tv_video_time)
    public TextView video_time;

    public HomeVideoViewHolder(@NotNull View itemView, @NotNull Context context, @Nullable OnArticleClickListener listener) {
        super(itemView, context, listener);
        // thumb must already be bound by the super constructor, since it is sized here right
        // after.
        ArticleThumbUtils.setImageItemSize(thumb, 580, 326, true);
    }

    @Override
    public void bind(@NotNull Article data, int position, float scale, int mode) {
        super.bind(data, position, scale, mode);
        // mode 9 needs extra horizontal padding
        if (mode == 9) {
            int paddingHor = UnitUtils.dip2px(getMContext(), 24);
            ArticleThumbUtils.setImageItemSize(thumb, 580, 326, true, 1, paddingHor);
        }

        // Falls back to small_thumb when thumb is null or empty.
        String url = TextUtils.isEmpty(data.thumb) ? data.small_thumb : data.thumb;
        // modes 7, 8 and 9 load the thumb without rounded corners
        if (mode == 7
                || mode == 8
                || mode == 9) {
            ImageLoaderHelper.get().load(thumb, url);
        } else {
            // All other modes round the corners with the inherited IMAGE_RADIUS.
            ImageLoaderHelper.get().loadRoundCorner(thumb, url, IMAGE_RADIUS);
        }
        // Without a duration the label is set to GONE so it takes no space, and a recycled row
        // never keeps a stale time.
        if (!TextUtils.isEmpty(data.video_time)) {
            video_time.setText(data.video_time);
            video_time.setVisibility(View.VISIBLE);
        } else {
            video_time.setVisibility(View.GONE);
        }
        // The flag shows only when ctype equals 3. Otherwise it is hidden, so a reused row drops
        // it.
        videoFlag.setVisibility(3 == data.ctype ? View.VISIBLE : View.GONE);
    }
}
