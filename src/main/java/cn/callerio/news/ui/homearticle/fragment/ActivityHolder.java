package cn.callerio.news.ui.homearticle.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import cn.callerio.news.R;

/**
 * The activity banner row of the reading progress list. Views are bound by ActivityHolder_ViewBinding.
 */
public class ActivityHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.activity_logo)
    public ImageView des;

    public ActivityHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
