/*
 * Footer row for a paged list that shows either a loading indicator or a tappable message. The two
 * views are mutually exclusive. Each public method routes through showTargetView, which makes one
 * view visible and hides the other.
 */
package cn.callerio.news.ui.homearticle.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.callerio.news.R;
import cn.callerio.news.view.adapter.QuickViewHolder;

public class LoadingMoreHolder extends QuickViewHolder {

    @BindView(R.id.footer_load_layout)
    public LinearLayout loadingLayout;
    @BindView(R.id.text2)
    public TextView tipsTextView;

    public LoadingMoreHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * 是否展示
     */
    private void showTargetView(View targetView) {
        // Both lines compare by identity. Passing loadingLayout shows only the loading view,
        // passing tipsTextView shows only the text, and passing any other view hides both.
        loadingLayout.setVisibility(loadingLayout == targetView ? View.VISIBLE : View.GONE);
        tipsTextView.setVisibility(tipsTextView != targetView ? View.GONE : View.VISIBLE);
    }

    /**
     * 展示 loading
     */
    public void showLoadingLayout() {
        showTargetView(loadingLayout);
    }

    /**
     * 展示提示信息
     */
    public void showTipsLayout(@NonNull String message, View.OnClickListener clickListener) {
        showTargetView(tipsTextView);
        tipsTextView.setText(message);
        // This replaces any listener set by an earlier call, so a tap triggers only the latest
        // action.
        tipsTextView.setOnClickListener(clickListener);
    }
}
