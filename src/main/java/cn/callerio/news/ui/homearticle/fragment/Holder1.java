package cn.callerio.news.ui.homearticle.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * The title row of the reading progress list. Views are bound by Holder1_ViewBinding.
 */
public class Holder1 extends RecyclerView.ViewHolder {
    @BindView(butterknife.R.id.title)
    public TextView title;

    public Holder1(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
