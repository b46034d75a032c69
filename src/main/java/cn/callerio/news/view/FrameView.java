package cn.callerio.news.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A page frame that shows one of: its content (the children from the layout), a progress
 * indicator, an empty view (icon, text, subtitle) or an error view. The empty and error views are
 * built in code and placed over the content; tapping the error view runs the repeat action (or its
 * listener).
 */
public class FrameView extends FrameLayout {
    private LinearLayout progressView;
    private LinearLayout emptyView;
    private ImageView emptyIcon;
    private TextView emptyInfo;
    private TextView emptySubtitle;
    private LinearLayout errorView;
    protected TextView errorInfo;
    private OnClickListener emptyListener;
    private OnClickListener errorListener;
    private Runnable repeatRunnable;

    public FrameView(Context context) {
        super(context);
    }

    public FrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected boolean isStatusView(View v) {
        return v != null && (v == progressView || v == emptyView || v == errorView);
    }

    /** Shows the content children, or hides them behind a status view. */
    public void setContainerShown(boolean shown) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isStatusView(child)) {
                if (shown) child.setVisibility(GONE);
            } else {
                child.setVisibility(shown ? VISIBLE : GONE);
            }
        }
    }

    public void setProgressShown(boolean shown) {
        if (shown) {
            showStatus(progress());
        } else if (progressView != null) {
            progressView.setVisibility(GONE);
        }
    }

    public void setEmptyShown(boolean shown) {
        if (shown) {
            showStatus(empty());
        } else if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
    }

    public void setErrorShown(boolean shown) {
        if (shown) {
            showStatus(error());
        } else if (errorView != null) {
            errorView.setVisibility(GONE);
        }
    }

    public void setEmptyListener(OnClickListener listener) {
        emptyListener = listener;
    }

    public void setErrorListener(OnClickListener listener) {
        errorListener = listener;
    }

    /** The action a tap on the error view repeats (used when no error listener is set). */
    public void setRepeatRunnable(Runnable runnable) {
        repeatRunnable = runnable;
    }

    public void setEmptyInfo(int resId) {
        empty();
        emptyInfo.setText(resId);
    }

    public void setEmptySubtitle(int resId) {
        empty();
        emptySubtitle.setText(resId);
        emptySubtitle.setVisibility(VISIBLE);
    }

    public void setEmptyIcon(int resId) {
        empty();
        emptyIcon.setImageResource(resId);
        emptyIcon.setVisibility(VISIBLE);
    }

    public void setEmptyDrawable(Drawable drawable) {
        empty();
        emptyIcon.setImageDrawable(drawable);
        emptyIcon.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    /** Hides the content and every status view except the given one. */
    protected void showStatus(View shown) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == shown ? VISIBLE : GONE);
        }
        shown.bringToFront();
    }

    private LinearLayout box() {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setClickable(true);
        box.setVisibility(GONE);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return box;
    }

    protected TextView text(float sp, int color) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    protected View progress() {
        if (progressView == null) {
            progressView = box();
            progressView.addView(new ProgressBar(getContext()));
        }
        return progressView;
    }

    protected View empty() {
        if (emptyView == null) {
            emptyView = box();
            emptyIcon = new ImageView(getContext());
            emptyIcon.setVisibility(GONE);
            emptyView.addView(emptyIcon);
            emptyInfo = text(15, Color.parseColor("#666666"));
            emptyInfo.setText("暂无内容");
            emptyView.addView(emptyInfo);
            emptySubtitle = text(13, Color.parseColor("#999999"));
            emptySubtitle.setVisibility(GONE);
            emptyView.addView(emptySubtitle);
            emptyView.setOnClickListener(v -> {
                if (emptyListener != null) emptyListener.onClick(v);
            });
        }
        return emptyView;
    }

    protected View error() {
        if (errorView == null) {
            errorView = box();
            errorInfo = text(15, Color.parseColor("#666666"));
            errorInfo.setText("加载失败，点击重试");
            errorView.addView(errorInfo);
            errorView.setOnClickListener(v -> {
                if (errorListener != null) {
                    errorListener.onClick(v);
                } else if (repeatRunnable != null) {
                    setProgressShown(true);
                    repeatRunnable.run();
                }
            });
        }
        return errorView;
    }
}
