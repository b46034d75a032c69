/*
 * Holds a row with a single title text, bound to itemView in the constructor; callers set the text
 * through titleTv.
 */
package cn.callerio.news.ui.homearticle.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.callerio.news.R;
import cn.callerio.news.view.adapter.QuickViewHolder;

public class CommentMoreViewHolder extends QuickViewHolder {

    @BindView(R.id.title_tv)
    public TextView titleTv;


    public CommentMoreViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }
}
