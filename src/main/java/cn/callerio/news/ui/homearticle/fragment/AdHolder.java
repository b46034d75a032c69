package cn.callerio.news.ui.homearticle.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import cn.callerio.news.R;

/**
 * The ad row of the reading progress list (a material ad drawn into the result views). Views are bound by AdHolder_ViewBinding.
 */
public class AdHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.fl_material_read_schedule_container)
    public FrameLayout container;

    @BindView(com.xzkj.sharewifimanage.R.id.h_)
    public ConstraintLayout result;

    @BindView(R.id.tv_material_read_schedule_title)
    public TextView title;

    @BindView(R.id.iv_material_read_schedule_picture)
    public ImageView picture;

    @BindView(R.id.tv_material_read_schedule_action)
    public TextView action;

    @BindView(R.id.iv_material_read_schedule_platform)
    public ImageView platform;

    @BindView(R.id.iv_material_read_schedule_delete)
    public ImageView delete;

    public AdHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
