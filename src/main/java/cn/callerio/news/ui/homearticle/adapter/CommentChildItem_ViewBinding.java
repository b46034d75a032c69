/*
 * Binds each CommentChildItem field from the source view and nulls them all on unbind. Every
 * lookup except reply is required, so a missing id stops binding with an exception. unbind works
 * once and throws on any later call.
 */
package cn.callerio.news.ui.homearticle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.R;

import butterknife.internal.Utils;

public class CommentChildItem_ViewBinding implements Unbinder {
    public CommentChildItem target;

    @UiThread
    public CommentChildItem_ViewBinding(CommentChildItem target, View source) {
        this.target = target;

        target.cover = Utils.findRequiredViewAsType(source, R.id.ci_cover, "field 'cover'", ImageView.class);
        // Requires a TextView with this id in the source; a missing one throws like the other
        // required lookups.
        target.name = Utils.findRequiredViewAsType(source, com.xzkj.sharewifimanage.R.id.ave, "field 'name'", TextView.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.tv_prise_count, "field 'count'", TextView.class);
        // Optional: returns null when the layout has no such id, leaving reply null.
        target.reply = Utils.findOptionalViewAsType(source, R.id.iv_comment_reply, "field 'reply'", TextView.class);
        target.model = Utils.findRequiredViewAsType(source, R.id.tv_comment_model, "field 'model'", TextView.class);
        target.info = Utils.findRequiredViewAsType(source, R.id.tv_comment_info, "field 'info'", TextView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.rl_comment_header, "field 'header'", RelativeLayout.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.rl_comment_layout, "field 'container'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentChildItem target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeat call trips the guard rather than clearing an unbound holder
        // again.
        this.target = null;

        target.cover = null;
        target.name = null;
        target.count = null;
        target.reply = null;
        target.model = null;
        target.info = null;
        target.header = null;
        target.container = null;
    }
}
