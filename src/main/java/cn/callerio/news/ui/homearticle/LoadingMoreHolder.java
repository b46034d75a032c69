/*
 * A list footer holder that shows either a loading row or a tappable tips line, never both at
 * once. Its two views are bound in the constructor, and both show methods switch visibility
 * through one shared helper.
 */
package cn.callerio.news.ui.homearticle;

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

    /**
     * The views are bound here, so both fields are set before any show method runs. The item
     * layout must contain both ids.
     */
    public LoadingMoreHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * 给targetView设置为可见，其它全设置为隐藏
     */
    private void showTargetView(View targetView) {
        // Views are matched by reference, so passing a view that is neither field hides both.
        loadingLayout.setVisibility(loadingLayout == targetView ? View.VISIBLE : View.GONE);
        tipsTextView.setVisibility(tipsTextView == targetView ? View.VISIBLE : View.GONE);
    }

    public void showLoadingLayout() {
        showTargetView(loadingLayout);
    }

    public void showTipsLayout(@NonNull String tips, View.OnClickListener callback) {
        showTargetView(tipsTextView);
        tipsTextView.setText(tips);
        // A null callback leaves the tips text with no click handler.
        tipsTextView.setOnClickListener(callback);
    }
}
