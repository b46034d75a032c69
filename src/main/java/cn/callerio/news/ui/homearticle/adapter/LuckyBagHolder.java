package cn.callerio.news.ui.homearticle.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.callerio.news.R;
import cn.callerio.news.view.adapter.QuickViewHolder;

/**
 * The lucky bag row of the feed: its headline, count line and small description.
 */
public class LuckyBagHolder extends QuickViewHolder {

    public TextView tvTitle;
    public TextView tvCount;
    public TextView tvDesc;

    public LuckyBagHolder(@NonNull View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvCount = itemView.findViewById(R.id.tv_count);
        tvDesc = itemView.findViewById(R.id.tv_desc);
    }
}
