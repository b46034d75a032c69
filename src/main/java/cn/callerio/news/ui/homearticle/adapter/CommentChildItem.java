/*
 * Holds one comment's views and binds them to itemView in its constructor. These are two
 * containers, a cover image, a name, a like count, a model label, the comment text and an optional
 * reply view.
 */
package cn.callerio.news.ui.homearticle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.callerio.news.R;
import cn.callerio.news.view.adapter.QuickViewHolder;

public class CommentChildItem extends QuickViewHolder {
    @BindView(R.id.rl_comment_layout)
    public RelativeLayout container;
    @BindView(R.id.rl_comment_header)
    public RelativeLayout header;


    @BindView(R.id.ci_cover)
    public ImageView cover;

    /**
     * This id comes from the com.xzkj.sharewifimanage R class, not cn.callerio.news.R. The binding
     * class uses the same one.
     */
    @BindView(com.xzkj.sharewifimanage.R.id.ave)
    public TextView name;

    @BindView(R.id.tv_prise_count)
    public TextView count;

    /**
     * The only nullable field. Its binding uses an optional lookup, so layouts without
     * iv_comment_reply leave it null and callers must check before use.
     */
    @Nullable
    @BindView(R.id.iv_comment_reply)
    public TextView reply;

    @BindView(R.id.tv_comment_model)
    public TextView model;

    @BindView(R.id.tv_comment_info)
    public TextView info;

    public CommentChildItem(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
