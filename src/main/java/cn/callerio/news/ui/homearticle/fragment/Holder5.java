package cn.callerio.news.ui.homearticle.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import cn.callerio.news.R;

/**
 * The tip row at the end of the reading progress list. Views are bound by Holder5_ViewBinding.
 */
public class Holder5 extends RecyclerView.ViewHolder {
    @BindView(R.id.task_des)
    public TextView des;

    public Holder5(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
