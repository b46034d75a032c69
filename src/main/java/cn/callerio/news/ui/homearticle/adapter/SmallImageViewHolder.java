/*
 * Fills a list row for an article with a single thumbnail, on top of the shared article binding.
 * bind runs the base binding first, then loads the thumbnail and picks one of two bottom bars.
 * That pick happens only after the title has been laid out, inside a callback posted to the view,
 * so it lands after bind returns. Finally, types 7, 8 and 9 hide the delete, read-count,
 * invite-time and duration views.
 */
package cn.callerio.news.ui.homearticle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.callerio.news.R;
import cn.callerio.news.model.Article;
import cn.callerio.news.utils.ArticleThumbUtils;
import cn.callerio.news.utils.ImageLoaderHelper;
import cn.callerio.news.utils.old.UnitUtils;
import cn.callerio.news.view.LayoutedTextView;
import cn.callerio.news.view.adapter.OnArticleClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SmallImageViewHolder extends ArticleBaseViewHolder {
    @BindView(R.id.iv_article_video)
    public ImageView videoFlag;
    @BindView(R.id.tv_article_video)
    public TextView tvVideoTime;
    @BindView(R.id.tv_account_name2)
    public TextView accountName2;
    @BindView(R.id.tv_catname2)
    public TextView catName2;
    @BindView(R.id.tv_read_count2)
    public TextView readCount2;
    @BindView(R.id.iv_delete_item2)
    public ImageView delete2;
    @BindView(R.id.tv_delete_item)
    public TextView tv_delete_item;
    @BindView(R.id.tv_delete_item_include)
    public TextView tv_delete_item_include;
    @BindView(R.id.rl_bottom2)
    public RelativeLayout bottom2;
    @BindView(R.id.rl_bottom)
    public RelativeLayout bottom;
    @BindView(R.id.tv_hot2)
    public TextView tvHot2;
    @BindView(R.id.padding)
    public View padding;
    @BindView(R.id.iv_article_thumb)
    public ImageView thumb;

    public SmallImageViewHolder(@NotNull View itemView, @NotNull Context context, @Nullable OnArticleClickListener listener) {
        super(itemView, context, listener);
        // Relies on thumb already being bound when super returns, because this class does no view
        // binding of its own.
        ArticleThumbUtils.setImageItemSize(thumb, 226.0F, 150.0F, 1.0f);
    }


    @Override
    public void bind(@NotNull Article item, int p, float audioProgress, final int type) {
        super.bind(item, p, audioProgress, type);
        final int position = p;

        // Type 9 sizes the thumbnail again with the extra padding argument, so a holder reused for
        // another type keeps the type-9 size from an earlier bind.
        if (type == 9) {
            int paddingDp = UnitUtils.dip2px(getMContext(), 24.0F);
            ArticleThumbUtils.setImageItemSize(thumb, 226.0F, 150.0F, false, 1.0f, paddingDp);
        }
        // TextUtils.isEmpty is true for both null and "". A missing or empty small_thumb therefore
        // falls back to thumb.
        String url = TextUtils.isEmpty(item.small_thumb) ? item.thumb : item.small_thumb;
        ImageLoaderHelper.get().loadRoundCorner(thumb, url, BaseViewHolder.IMAGE_RADIUS, true);
        // 标题不足三行时改用第二种底部布局
        if (title instanceof LayoutedTextView) {
            ((LayoutedTextView) title).setOnLayoutListener(view -> {
                // The line count is read in the layout callback because a TextView reports 0 lines
                // before it has a layout. A title that wraps to 2 lines selects the second bar,
                // and one that wraps to 3 or more selects the first.
                boolean hide = title.getLineCount() < 3;
                if (hide) {
                    // Posting moves the visibility swap and the bottom binding out of the layout
                    // callback and into a later message-queue turn.
                    bottom.post(() -> {
                        bottom.setVisibility(View.GONE);
                        bottom2.setVisibility(View.VISIBLE);
                        padding.setVisibility(View.VISIBLE);
                        // Binds the second bar's own views instead of the base ones. Its account,
                        // hot, read-count, category and delete views are passed together with this
                        // row's position and type.
                        super.bindBottom(item, itemView, accountName2, tvHot2, null, readCount2, catName2, delete2, true, position, type);

                    });

                } else {
                    bottom.post(() -> {
                        bottom.setVisibility(View.VISIBLE);
                        bottom2.setVisibility(View.GONE);
                        padding.setVisibility(View.GONE);
                        // The base overload fills the default bottom bar for this item.
                        super.bindBottom(item, position, type);
                    });
                }
            });
        }
        // The video flag is always hidden in this layout, whatever the item holds.
        videoFlag.setVisibility(View.GONE);
        int changeType = item.change_type;
        // For change_type 4 or 5 the duration view is not touched here, so it keeps whatever state
        // it had from an earlier bind.
        if (4 != changeType && 5 != changeType) {
            if (!TextUtils.isEmpty(item.video_time)) {
                tvVideoTime.setText(item.video_time);
                // The text is set whenever a duration exists, but it is shown only for ctype 3.
                // For example, video_time "03:20" with ctype 1 is written into the view and left
                // hidden.
                tvVideoTime.setVisibility(3 == item.ctype ? View.VISIBLE : View.GONE);
            } else {
                tvVideoTime.setVisibility(View.GONE);
            }
        }
        // For these types the duration view is hidden even when the branch above made it visible.
        // The hiding runs here in bind, before the posted bottom binding.
        if (type == 7
                || type == 8
                || type == 9) {
            if (null != delete) {
                delete.setVisibility(View.GONE);
            }
            //删除item
            delete2.setVisibility(View.GONE);
            readCount2.setVisibility(View.GONE);

            tv_delete_item.setVisibility(View.GONE);
            tv_delete_item_include.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            tvVideoTime.setVisibility(View.GONE);
            if (readCount != null)
                readCount.setVisibility(View.GONE);
            if (inviteTime != null)
                inviteTime.setVisibility(View.GONE);
        }
    }

}
