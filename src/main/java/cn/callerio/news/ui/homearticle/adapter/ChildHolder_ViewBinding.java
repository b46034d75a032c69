/*
 * Looks up every ChildHolder view by id on the given source view and clears them again on unbind.
 * All eight lookups are required, so the row layout must contain each id or binding throws. unbind
 * may run once; after that target is null and another call throws.
 */
package cn.callerio.news.ui.homearticle.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.R;
import cn.callerio.news.view.comment.CommentHeader;

import butterknife.internal.Utils;

public class ChildHolder_ViewBinding implements Unbinder {
    public ChildHolder target;

    @UiThread
    public ChildHolder_ViewBinding(ChildHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // missing or the view is not of the given class.
        target.header = Utils.findRequiredViewAsType(source, R.id.ch_healder, "field 'header'", CommentHeader.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.cl_comment_layout, "field 'layout'", LinearLayout.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.tv_comment_name, "field 'name'", TextView.class);
        target.floor = Utils.findRequiredViewAsType(source, R.id.tv_comment_floor, "field 'floor'", TextView.class);
        target.info = Utils.findRequiredViewAsType(source, R.id.tv_comment_info, "field 'info'", TextView.class);
        // findRequiredView skips the cast and returns the view as a plain View.
        target.load = Utils.findRequiredView(source, R.id.ll_load, "field 'load'");
        target.loadImage = Utils.findRequiredView(source, R.id.iv_load_image, "field 'loadImage'");
        target.ivArrow = Utils.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ChildHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropped before the fields are nulled so the guard fires on the next call.
        this.target = null;

        target.header = null;
        target.layout = null;
        target.name = null;
        target.floor = null;
        target.info = null;
        target.load = null;
        target.loadImage = null;
        target.ivArrow = null;
    }
}
