/*
 * Connects CommentDialog's annotated fields and click handler to views inside its window. The
 * one-argument constructor searches the window's decor view, so it can find the views only after
 * the content view is set. Each required lookup fails when its id is missing from the layout.
 * Clicks on the post and close views reach CommentDialog.onClick through debouncing listeners, and
 * unbind clears the fields and listeners and may run only once.
 */
package cn.callerio.news.view.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.view.CustomEditText;

import com.xzkj.sharewifimanage.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class CommentDialog_ViewBinding implements Unbinder {
    public CommentDialog target;

    public View postView;
    public View cancelView;

    @UiThread
    public CommentDialog_ViewBinding(CommentDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentDialog_ViewBinding(final CommentDialog target, View source) {
        this.target = target;

        View view;
        // The post view is kept here as well as in the dialog field so unbind can still remove its
        // listener after nulling that field.
        view = Utils.findRequiredView(source, R.id.tv_comment_post, "field 'mPostView' and method 'onClick'");
        target.mPostView = (View) view;
        postView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.editor = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.et_editor, "field 'editor'", CustomEditText.class);
        target.mCount = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tv_text_count, "field 'mCount'", TextView.class);
        target.commentProgress = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.pb_comment_progress, "field 'commentProgress'", ProgressBar.class);

        // The close view has no dialog field; cancelView is the only reference kept.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        cancelView = (View) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }


    @Override
    @CallSuper
    public void unbind() {
        CommentDialog target = this.target;
        if (target == null) {
            // A second unbind throws because the first one already cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPostView = null;
        target.editor = null;
        target.mCount = null;
        target.commentProgress = null;

        postView.setOnClickListener(null);
        postView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
