package cn.callerio.news.ui.homearticle.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import cn.callerio.news.R;

/**
 * One reading task of the reading progress list: its time, reward, text, progress and state. Views are bound by TaskHolder_ViewBinding.
 */
public class TaskHolder extends RecyclerView.ViewHolder {
    @BindView(com.xzkj.sharewifimanage.R.id.dt)
    public View back;

    @BindView(R.id.time)
    public TextView time;

    @BindView(R.id.good_tv)
    public TextView good;

    @BindView(com.xzkj.sharewifimanage.R.id.je)
    public TextView des;

    @BindView(R.id.progress)
    public ProgressBar progress;

    @BindView(R.id.status)
    public ImageView status;

    @BindView(R.id.status_tv)
    public TextView statusTv;

    public TaskHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
