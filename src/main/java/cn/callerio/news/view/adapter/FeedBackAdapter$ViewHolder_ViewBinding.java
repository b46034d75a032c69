/*
 * Binds the five views of a FeedBackAdapter.ViewHolder, three text views and two image views, to
 * the children of a message row, and clears them on unbind. Each lookup is by id with its expected
 * class, and findRequiredViewAsType throws when a view is missing or of another type.
 */
package cn.callerio.news.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.callerio.news.R;

public class FeedBackAdapter$ViewHolder_ViewBinding implements Unbinder {
    public FeedBackAdapter.ViewHolder target;

    @UiThread
    public FeedBackAdapter$ViewHolder_ViewBinding(FeedBackAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.mDate = Utils.findRequiredViewAsType(view, R.id.tv_message_date, "field 'mDate'", TextView.class);
        viewHolder.mUserCover = Utils.findRequiredViewAsType(view, R.id.iv_user_cover, "field 'mUserCover'", ImageView.class);
        viewHolder.mUserName = Utils.findRequiredViewAsType(view, com.xzkj.sharewifimanage.R.id.ave, "field 'mUserName'", TextView.class);
        viewHolder.mContent = Utils.findRequiredViewAsType(view, R.id.tv_message_content, "field 'mContent'", TextView.class);
        viewHolder.mThumb = Utils.findRequiredViewAsType(view, R.id.iv_message_thumb, "field 'mThumb'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedBackAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder == null) {
            // A repeated unbind finds target already null and throws, so each binding clears only
            // once.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            viewHolder.mDate = null;
            viewHolder.mUserCover = null;
            viewHolder.mUserName = null;
            viewHolder.mContent = null;
            viewHolder.mThumb = null;
        }
    }
}
