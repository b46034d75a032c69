package cn.callerio.news.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callerio.news.R;
import cn.callerio.news.view.TitleBar;

/**
 * A fragment with the app's title bar above its content. Subclasses give the content in
 * {@link #onCreateView(Context, LayoutInflater, ViewGroup, Bundle)}; the back button closes the
 * host activity unless replaced.
 */
public abstract class TitleBarFragment extends MyFragment {
    private TitleBar titleBar;

    /** How the page was opened: the "fromType" argument (NavHelper passes it; "3" is from another app). */
    protected String fromType;

    public abstract View onCreateView(Context context, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        titleBar = new TitleBar(context);
        titleBar.setId(R.id.titlebar_container);
        titleBar.setBackListener(v -> finish());
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        View content = onCreateView(context, inflater, root, savedInstanceState);
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        fromType = arguments == null ? null : arguments.getString("fromType");
    }

    /** Closes the page: finishes the host activity. */
    public void closeActivity() {
        finish();
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    /** Shows or hides the title bar's progress indicator. */
    public void showIndeterminate(boolean show) {
        if (titleBar != null) titleBar.showIndeterminate(show);
    }

    public void setTitle(String title) {
        if (titleBar != null) titleBar.setTitle(title);
    }

    public void setTitle(int resId) {
        if (titleBar != null) titleBar.setTitle(resId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        titleBar = null;
    }
}
