/*
 * Row holder with two required text views, both bound through ButterKnife when the holder is
 * built.
 */
package cn.callerio.news.ui.homearticle.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.callerio.news.R;
import cn.callerio.news.view.adapter.QuickViewHolder;

public class NameViewHolder extends QuickViewHolder {

    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.tvName2)
    public TextView tvName2;

    public NameViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
