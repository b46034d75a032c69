/*
 * Wires CommentSuccessDialog's close view to its onClick through a debouncing listener, finding
 * the view in the dialog's decor view, so the content view must already be set. unbind removes
 * that listener and may run only once.
 */
package cn.callerio.news.view.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.xzkj.sharewifimanage.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class CommentSuccessDialog_ViewBinding implements Unbinder {
    public CommentSuccessDialog target;

    public View clickView;

    @UiThread
    public CommentSuccessDialog_ViewBinding(CommentSuccessDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentSuccessDialog_ViewBinding(final CommentSuccessDialog target, View source) {
        this.target = target;

        View view;
        // The lookup fails when the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.iv_success_close, "method 'onClick'");
        clickView = (View) view;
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
        CommentSuccessDialog target = this.target;
        // Throws on a repeated unbind since target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        clickView.setOnClickListener(null);
        clickView = null;
    }
}
