/*
 * Holds a row showing one TextView from tvMain, bound to itemView in the constructor so textView
 * is ready once it returns.
 */
package cn.callerio.news.ui.homearticle.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.callerio.news.R;
import cn.callerio.news.view.adapter.QuickViewHolder;

public class DefTT extends QuickViewHolder {

    @BindView(R.id.tvMain)
    public TextView textView;

    public DefTT(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
