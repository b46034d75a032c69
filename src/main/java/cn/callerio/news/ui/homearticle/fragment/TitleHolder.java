package cn.callerio.news.ui.homearticle.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * The title row of the reading progress list. Views are bound by TitleHolder_ViewBinding.
 */
public class TitleHolder extends RecyclerView.ViewHolder {
    @BindView(butterknife.R.id.title)
    public TextView title;

    public TitleHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
