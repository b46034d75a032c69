package cn.callerio.news.ui.homearticle.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import cn.callerio.news.R;

/**
 * The tip row at the end of the reading progress list. Views are bound by TipHolder_ViewBinding.
 */
public class TipHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.task_des)
    public TextView des;

    public TipHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
