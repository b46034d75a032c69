/*
 * Binds the five views of a message row to a SystemMessageAdapter.ViewHolder by id and clears them
 * again in unbind. Each lookup throws, quoting the field description, when the id is absent or the
 * view has another type, so the row layout must hold all five.
 */
package cn.callerio.news.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.R;
import cn.callerio.news.view.DivideTextView;

import butterknife.internal.Utils;

public class SystemMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SystemMessageAdapter.ViewHolder target;

  @UiThread
  public SystemMessageAdapter$ViewHolder_ViewBinding(SystemMessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tvMessageTitle'", TextView.class);
    target.tvMessageDate = Utils.findRequiredViewAsType(source, R.id.tv_message_date, "field 'tvMessageDate'", TextView.class);
    target.seeStatusView = Utils.findRequiredViewAsType(source, R.id.see_status_view, "field 'seeStatusView'", ImageView.class);
    target.messageContentText = Utils.findRequiredViewAsType(source, R.id.message_content_text, "field 'messageContentText'", TextView.class);
    // The view at see_detail_view must be a DivideTextView, or this lookup fails.
    target.seeDetailView = Utils.findRequiredViewAsType(source, R.id.see_detail_view, "field 'seeDetailView'", DivideTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageAdapter.ViewHolder target = this.target;
    // target is nulled by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessageTitle = null;
    target.tvMessageDate = null;
    target.seeStatusView = null;
    target.messageContentText = null;
    target.seeDetailView = null;
  }
}
