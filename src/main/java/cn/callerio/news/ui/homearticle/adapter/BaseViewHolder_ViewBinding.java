/*
 * Binds and releases the title view shared by every BaseViewHolder. Subclass bindings call this
 * constructor first and this unbind last.
 */
package cn.callerio.news.ui.homearticle.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.R;

import butterknife.internal.Utils;

public class BaseViewHolder_ViewBinding implements Unbinder {
    public BaseViewHolder target;

    @UiThread
    public BaseViewHolder_ViewBinding(BaseViewHolder target, View source) {
        this.target = target;

        // Optional lookup: a layout without tv_article_title leaves title null instead of
        // throwing.
        target.title = Utils.findOptionalViewAsType(source, R.id.tv_article_title, "field 'title'", TextView.class);
    }

    /**
     * Subclass unbinds must call this after clearing their own fields. A repeat call throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        BaseViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title = null;
    }
}
