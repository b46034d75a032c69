package cn.callerio.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A container that shows either its content (the children from the layout) or one of the status
 * views: loading, empty, error, no network. The status views are built in code; a tap on the
 * empty, error or no-network view calls its listener (usually a retry).
 */
public class MultipleStatusView extends RelativeLayout {
    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_NO_NETWORK = 4;

    private int status = STATUS_CONTENT;
    private View loadingView, emptyView, errorView, noNetworkView;
    private OnClickListener onEmptyClick, onErrorClick, onNoNetworkClick;

    public MultipleStatusView(Context context) {
        super(context);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getViewStatus() {
        return status;
    }

    public boolean isContentStatus() {
        return status == STATUS_CONTENT;
    }

    public void setOnEmptyClickListener(OnClickListener l) {
        onEmptyClick = l;
    }

    public void setOnErrorClickListener(OnClickListener l) {
        onErrorClick = l;
    }

    public void setOnNoNetworkClickListener(OnClickListener l) {
        onNoNetworkClick = l;
    }

    public void showContent() {
        status = STATUS_CONTENT;
        showOnly(null);
    }

    public void showLoading() {
        status = STATUS_LOADING;
        if (loadingView == null) {
            LinearLayout box = box();
            box.addView(new ProgressBar(getContext()));
            box.addView(label("加载中..."));
            loadingView = box;
            addStatusView(loadingView);
        }
        showOnly(loadingView);
    }

    public void showEmpty() {
        status = STATUS_EMPTY;
        if (emptyView == null) {
            emptyView = statusText("暂无数据");
            addStatusView(emptyView);
        }
        emptyView.setOnClickListener(v -> {
            if (onEmptyClick != null) onEmptyClick.onClick(v);
        });
        showOnly(emptyView);
    }

    public void showError() {
        status = STATUS_ERROR;
        if (errorView == null) {
            errorView = statusText("加载失败，点击重试");
            addStatusView(errorView);
        }
        errorView.setOnClickListener(v -> {
            if (onErrorClick != null) onErrorClick.onClick(v);
        });
        showOnly(errorView);
    }

    public void showNoNetwork() {
        status = STATUS_NO_NETWORK;
        if (noNetworkView == null) {
            noNetworkView = statusText("网络不可用，点击重试");
            addStatusView(noNetworkView);
        }
        noNetworkView.setOnClickListener(v -> {
            if (onNoNetworkClick != null) onNoNetworkClick.onClick(v);
        });
        showOnly(noNetworkView);
    }

    private boolean isStatusView(View v) {
        return v != null && (v == loadingView || v == emptyView || v == errorView || v == noNetworkView);
    }

    /** Shows the given status view (or, for null, the content) and hides the rest. */
    private void showOnly(View shown) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isStatusView(child)) {
                child.setVisibility(child == shown ? VISIBLE : GONE);
            } else {
                child.setVisibility(shown == null ? VISIBLE : GONE);
            }
        }
    }

    private void addStatusView(View v) {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(v, lp);
    }

    private LinearLayout box() {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setClickable(true);
        return box;
    }

    private TextView label(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(0xff999999);
        tv.setTextSize(14);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private View statusText(String text) {
        LinearLayout box = box();
        box.addView(label(text));
        return box;
    }
}
