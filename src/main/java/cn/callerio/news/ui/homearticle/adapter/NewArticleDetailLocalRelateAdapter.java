package cn.callerio.news.ui.homearticle.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import cn.callerio.news.R;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.listener.OnCommentListener;
import cn.callerio.news.model.Article;
import cn.callerio.news.model.ArticleComment;
import cn.callerio.news.ui.homearticle.articledetail.holder.ArticleDetailsRedPackageHolder;
import cn.callerio.news.ui.homearticle.fragment.ArticleCommentFragment;
import cn.callerio.news.utils.ImageLoaderHelper;
import cn.callerio.news.view.adapter.QuickViewHolder;

/**
 * The list under an article: related articles (drawn as in the feed), the "related" and
 * "comments" titles, the related-list red packet, and the comments with their replies, the empty
 * row and the "more comments" / "all shown" rows. Comment rows are articles of item_type 45
 * carrying the comment; their view type is the comment's own row type (39 title, 43 empty, 54
 * more, 56 all shown), or {@link #TYPE_COMMENT} / {@link #TYPE_COMMENT_CHILD} for a comment and
 * a reply.
 */
public class NewArticleDetailLocalRelateAdapter extends ArticleFeedAdapter {

    public static final int TYPE_TITLE = 39;
    public static final int TYPE_COMMENT_EMPTY = 43;
    public static final int TYPE_RED_PACKAGE = 44;
    public static final int TYPE_COMMENT_ROW = 45;
    public static final int TYPE_COMMENT_MORE = 54;
    public static final int TYPE_COMMENT_ALL = 56;
    public static final int TYPE_COMMENT = 145;
    public static final int TYPE_COMMENT_CHILD = 146;

    /** The related-list red packet was tapped. */
    public interface OnRedPackageListener {
        void onRedPackageClick(int position);
    }

    private OnRedPackageListener mRedPackageListener;
    private OnCommentListener mCommentListener;

    public NewArticleDetailLocalRelateAdapter(Context context, ArrayList<Article> articleList) {
        super(context, articleList, 0, "");
        setShowLoadMore(false);
    }

    public void setOnRedPackageListener(OnRedPackageListener listener) {
        mRedPackageListener = listener;
    }

    public void setCommentListener(OnCommentListener listener) {
        mCommentListener = listener;
    }

    /** Shows or hides the loading footer without a refresh (the caller notifies). */
    public void setShowLoadingMoreNotNotify(boolean show) {
        showLoadMore = show;
    }

    /** Opens the comment dialog (the comment bar of the page was tapped). */
    public void postComment() {
        if (mCommentListener != null) {
            mCommentListener.onOpenCommentDialog();
        }
    }

    /** Destroys the ads held by the rows. */
    public void destroyAd() {
        for (Article article : getData()) {
            if (article.mobMaterial != null) {
                article.mobMaterial.destroy();
                article.mobMaterial = null;
            }
        }
    }

    /** Drops the listeners when the page goes away. */
    public void clearMemory() {
        mRedPackageListener = null;
        mCommentListener = null;
        mListener = null;
    }

    @Override
    public int getItemViewType(int position) {
        Article item = getItem(position);
        if (item != null && item.mobMaterial == null) {
            if (item.item_type == TYPE_COMMENT_ROW && item.articleComment != null) {
                int rowType = item.articleComment.item_type;
                if (rowType == TYPE_TITLE || rowType == TYPE_COMMENT_EMPTY
                        || rowType == TYPE_COMMENT_MORE || rowType == TYPE_COMMENT_ALL) {
                    return rowType;
                }
                return item.articleComment.parent != null ? TYPE_COMMENT_CHILD : TYPE_COMMENT;
            }
            if (item.redPackage != null && "44".equals(item.id)) {
                return TYPE_RED_PACKAGE;
            }
            if (item.item_type == TYPE_TITLE) {
                return TYPE_TITLE;
            }
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public QuickViewHolder newView(int type, ViewGroup parent) {
        switch (type) {
            case TYPE_TITLE:
                return new NameViewHolder(getInflate(R.layout.item_comment_name, parent));
            case TYPE_RED_PACKAGE:
                return new ArticleDetailsRedPackageHolder(getInflate(R.layout.article_detail_relate_red_package, parent));
            case TYPE_COMMENT:
                return new CommentChildItem(getInflate(R.layout.item_comment, parent));
            case TYPE_COMMENT_CHILD:
                return new ChildHolder(getInflate(R.layout.item_comment_child, parent));
            case TYPE_COMMENT_MORE:
            case TYPE_COMMENT_ALL:
                return new CommentMoreViewHolder(getInflate(R.layout.item_comment_more, parent));
            case TYPE_COMMENT_EMPTY: {
                TextView empty = new TextView(parent.getContext());
                empty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                empty.setGravity(Gravity.CENTER);
                int padding = (int) (parent.getResources().getDisplayMetrics().density * 24);
                empty.setPadding(padding, padding, padding, padding);
                return new Empty(empty);
            }
            default:
                return super.newView(type, parent);
        }
    }

    @Override
    public void newConvert(QuickViewHolder holder, Article item, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_TITLE: {
                NameViewHolder nameHolder = (NameViewHolder) holder;
                String title = item.articleComment != null ? item.articleComment.text : item.title;
                nameHolder.tvName.setText(title);
                nameHolder.tvName2.setVisibility(View.GONE);
                break;
            }
            case TYPE_RED_PACKAGE:
                ((ArticleDetailsRedPackageHolder) holder).bindData(position, mRedPackageListener);
                break;
            case TYPE_COMMENT:
                bindComment((CommentChildItem) holder, item.articleComment, position);
                break;
            case TYPE_COMMENT_CHILD:
                bindChild((ChildHolder) holder, item.articleComment, position);
                break;
            case TYPE_COMMENT_MORE:
            case TYPE_COMMENT_ALL: {
                CommentMoreViewHolder moreHolder = (CommentMoreViewHolder) holder;
                moreHolder.titleTv.setText(item.articleComment.text);
                if (type == TYPE_COMMENT_MORE) {
                    // All comments open on their own page.
                    moreHolder.itemView.setOnClickListener(v -> openAllComments(v.getContext()));
                } else {
                    moreHolder.itemView.setOnClickListener(null);
                }
                break;
            }
            case TYPE_COMMENT_EMPTY:
                ((TextView) holder.itemView).setText("暂无评论，快来抢沙发吧~");
                holder.itemView.setOnClickListener(v -> postComment());
                break;
            default:
                super.newConvert(holder, item, position);
                break;
        }
    }

    private void openAllComments(Context context) {
        if (TextUtils.isEmpty(mArticleId)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("articleid", mArticleId);
        MoreActivity.toActivity(context, ArticleCommentFragment.class, bundle);
    }

    private void bindComment(CommentChildItem holder, ArticleComment comment, int position) {
        holder.name.setText(comment.nickname);
        holder.info.setText(comment.content);
        holder.count.setText(TextUtils.isEmpty(comment.like_num) ? "0" : comment.like_num);
        holder.model.setText(comment.add_time);
        ImageLoaderHelper.get().loadCircle(holder.cover, comment.avatar);
        holder.reply.setOnClickListener(v -> {
            if (mCommentListener != null) {
                mCommentListener.onReply(v, position, comment);
            }
        });
        holder.container.setOnClickListener(v -> {
            if (mCommentListener != null) {
                mCommentListener.onClick(v, position, comment);
            }
        });
        holder.header.setOnClickListener(v -> {
            if (mCommentListener != null) {
                mCommentListener.toUserInfo(v, comment);
            }
        });
    }

    private void bindChild(ChildHolder holder, ArticleComment comment, int position) {
        String name = comment.nickname;
        if (!TextUtils.isEmpty(comment.reply_nickname)) {
            name = name + " 回复 " + comment.reply_nickname;
        }
        holder.name.setText(name);
        holder.info.setText(comment.content);
        holder.floor.setText(comment.floor > 0 ? comment.floor + "楼" : "");
        holder.load.setVisibility(comment.isLoad ? View.VISIBLE : View.GONE);
        holder.layout.setOnClickListener(v -> {
            if (mCommentListener != null) {
                mCommentListener.onChildReply(v, position, comment);
            }
        });
    }
}
