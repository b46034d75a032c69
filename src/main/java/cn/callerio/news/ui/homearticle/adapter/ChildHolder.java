/*
 * Holds the views of one comment row: a header, text fields, and a load area with an image and an
 * arrow. It binds them to itemView itself in the constructor.
 */
package cn.callerio.news.ui.homearticle.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.callerio.news.R;
import cn.callerio.news.view.adapter.QuickViewHolder;
import cn.callerio.news.view.comment.CommentHeader;

public class ChildHolder extends QuickViewHolder {

    @BindView(R.id.ch_healder)
    public CommentHeader header;

    @BindView(R.id.cl_comment_layout)
    public LinearLayout layout;

    @BindView(R.id.tv_comment_name)
    public TextView name;

    @BindView(R.id.tv_comment_floor)
    public TextView floor;

    @BindView(R.id.tv_comment_info)
    public TextView info;

    /**
     * The load area, its image and the arrow are kept as plain Views, so anything beyond generic
     * View calls needs a cast.
     */
    @BindView(R.id.ll_load)
    public View load;

    @BindView(R.id.iv_load_image)
    public View loadImage;

    @BindView(R.id.iv_arrow)
    public View ivArrow;

    public ChildHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
