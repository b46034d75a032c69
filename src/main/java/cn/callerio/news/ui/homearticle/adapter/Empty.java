/*
 * Holds a row with no bound views; the bind call in its constructor has no fields to fill.
 */
package cn.callerio.news.ui.homearticle.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import cn.callerio.news.view.adapter.QuickViewHolder;

public class Empty extends QuickViewHolder {
    public Empty(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
