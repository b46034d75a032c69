/*
 * Binds the text-only row layout to HomeListAdapter.NoImageHolder, which stands alone rather than
 * extending the shared holder. Nine views are required, so the constructor throws if the layout
 * lacks any of them; only tvDelete is optional. unbind drops the holder reference and nulls all
 * ten fields, and a second call throws IllegalStateException. Because this class implements
 * Unbinder directly, there is no base unbind to call.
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

public class HomeListAdapter$NoImageHolder_ViewBinding implements Unbinder {
  public HomeListAdapter.NoImageHolder target;

  @UiThread
  public HomeListAdapter$NoImageHolder_ViewBinding(HomeListAdapter.NoImageHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'title'", TextView.class);
    target.sort = Utils.findRequiredViewAsType(source, R.id.tv_item_sort, "field 'sort'", TextView.class);
    target.artilceIcon = Utils.findRequiredViewAsType(source, R.id.iv_article_flag, "field 'artilceIcon'", ImageView.class);
    target.spread = Utils.findRequiredViewAsType(source, R.id.tv_spread_label, "field 'spread'", TextView.class);
    target.accountName = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'accountName'", TextView.class);
    target.readCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'readCount'", TextView.class);
    target.catName = Utils.findRequiredViewAsType(source, R.id.tv_catname, "field 'catName'", TextView.class);
    target.inviteTime = Utils.findRequiredViewAsType(source, R.id.tv_invite_time, "field 'inviteTime'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.iv_delete_item, "field 'delete'", ImageView.class);
    // Optional lookup: a missing tv_delete_item leaves tvDelete null, and the adapter null-checks
    // it before showing the delete button.
    target.tvDelete = Utils.findOptionalViewAsType(source, R.id.tv_delete_item, "field 'tvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeListAdapter.NoImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind fails the check above.
    this.target = null;

    target.title = null;
    target.sort = null;
    target.artilceIcon = null;
    target.spread = null;
    target.accountName = null;
    target.readCount = null;
    target.catName = null;
    target.inviteTime = null;
    target.delete = null;
    target.tvDelete = null;
  }
}
