/*
 * Binds titleTv from the source view and releases it on unbind.
 */
package cn.callerio.news.ui.homearticle.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.R;

import butterknife.internal.Utils;

public class CommentMoreViewHolder_ViewBinding implements Unbinder {
    public CommentMoreViewHolder target;

    @UiThread
    public CommentMoreViewHolder_ViewBinding(CommentMoreViewHolder target, View source) {
        this.target = target;

        // Required lookup: a layout without title_tv, or with a non-TextView under that id, throws
        // instead of binding.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentMoreViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target makes a second unbind throw IllegalStateException.
        this.target = null;

        target.titleTv = null;
    }
}
