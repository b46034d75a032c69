/*
 * Shows an article row with one large rounded thumbnail. The image is sized once in the
 * constructor to the device's big-image width with half that height, a 2:1 box. bind reapplies the
 * sizing with added horizontal padding for style 9, then loads the thumb URL.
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

import com.component.common.utils.DeviceScreenUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BigImageViewHolder extends ArticleBaseViewHolder {

    @BindView(R.id.iv_article_thumb)
    public ImageView thumb;

    @BindView(R.id.iv_article_video)
    public ImageView videoFlag;

    public BigImageViewHolder(@NotNull View itemView, @NotNull Context context, @Nullable OnArticleClickListener listener) {
        // thumb is used right below, so it must already be bound when the super constructor
        // returns.
        super(itemView, context, listener);
        float bigImageWidth = DeviceScreenUtils.getBigImageWidth();
        // Height is half the width: a width of 1000 gives a 1000 by 500 thumb.
        ArticleThumbUtils.setImageItemSize(thumb, bigImageWidth, bigImageWidth / 2, true);
    }

    @Override
    public void bind(@NotNull Article mData, int mPosition, float mScale, int mStyle) {
        super.bind(mData, mPosition, mScale, mStyle);

        // style 9 needs extra horizontal padding
        if (mStyle == 9) {
            // Converts 24dp to pixels with the holder's context, so the padding scales with screen
            // density.
            int paddingHor = UnitUtils.dip2px(getMContext(), 24);
            float bigImageWidth = DeviceScreenUtils.getBigImageWidth();
            ArticleThumbUtils.setImageItemSize(thumb, bigImageWidth, bigImageWidth / 2, true, 1, paddingHor);
        }
        // Loads mData.thumb with the inherited IMAGE_RADIUS corner rounding on every bind,
        // whatever the style.
        ImageLoaderHelper.get().loadRoundCorner(thumb, mData.thumb, IMAGE_RADIUS);
    }
}
