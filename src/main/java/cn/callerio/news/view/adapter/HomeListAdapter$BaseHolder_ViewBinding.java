/*
 * Binds the views of one list row to the public fields of HomeListAdapter.BaseHolder and clears
 * them again later. Every lookup in the constructor is optional, so a field stays null when the
 * row layout has no view with that id, which lets one holder base serve several row layouts.
 * unbind may run once per binding: it drops the holder reference, then nulls each field, and a
 * second call throws IllegalStateException. Subclass bindings fill their own extra fields after
 * this constructor and clear them before calling this unbind.
 */
package cn.callerio.news.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.callerio.news.R;

public class HomeListAdapter$BaseHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it becomes null after unbind, and that is how a repeated unbind is
   * detected.
   */
  public HomeListAdapter.BaseHolder target;

  @UiThread
  public HomeListAdapter$BaseHolder_ViewBinding(HomeListAdapter.BaseHolder target, View source) {
    this.target = target;

    target.title = Utils.findOptionalViewAsType(source, R.id.tv_article_title, "field 'title'", TextView.class);
    target.thumb = Utils.findOptionalViewAsType(source, R.id.iv_article_thumb, "field 'thumb'", ImageView.class);
    target.sort = Utils.findOptionalViewAsType(source, R.id.tv_item_sort, "field 'sort'", TextView.class);
    target.artilceIcon = Utils.findOptionalViewAsType(source, R.id.iv_article_flag, "field 'artilceIcon'", ImageView.class);
    target.articleFlag = Utils.findOptionalViewAsType(source, R.id.tv_article_flag, "field 'articleFlag'", TextView.class);
    target.spread = Utils.findOptionalViewAsType(source, R.id.tv_spread_label, "field 'spread'", TextView.class);
    target.accountName = Utils.findOptionalViewAsType(source, R.id.tv_account_name, "field 'accountName'", TextView.class);
    target.accountName2 = Utils.findOptionalViewAsType(source, R.id.tv_account_name2, "field 'accountName2'", TextView.class);
    target.catName = Utils.findOptionalViewAsType(source, R.id.tv_catname, "field 'catName'", TextView.class);
    target.readCount = Utils.findOptionalViewAsType(source, R.id.tv_read_count, "field 'readCount'", TextView.class);
    target.inviteTime = Utils.findOptionalViewAsType(source, R.id.tv_invite_time, "field 'inviteTime'", TextView.class);
    target.delete = Utils.findOptionalViewAsType(source, R.id.iv_delete_item, "field 'delete'", ImageView.class);
    target.tvDelete = Utils.findOptionalViewAsType(source, R.id.tv_delete_item, "field 'tvDelete'", TextView.class);
    target.tvDelete2 = Utils.findOptionalViewAsType(source, R.id.tv_delete_item_include, "field 'tvDelete2'", TextView.class);
    // Plain findViewById also yields null when the id is absent, and the field is a generic View,
    // so no typed lookup is needed here.
    target.padding = source.findViewById(R.id.padding);
    target.bottom2 = Utils.findOptionalViewAsType(source, R.id.rl_bottom2, "field 'bottom2'", RelativeLayout.class);
    target.bottom = Utils.findOptionalViewAsType(source, R.id.rl_bottom, "field 'bottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeListAdapter.BaseHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind fails the check above.
    this.target = null;

    target.title = null;
    target.thumb = null;
    target.sort = null;
    target.artilceIcon = null;
    target.articleFlag = null;
    target.spread = null;
    target.accountName = null;
    target.accountName2 = null;
    target.catName = null;
    target.readCount = null;
    target.inviteTime = null;
    target.delete = null;
    target.tvDelete = null;
    target.tvDelete2 = null;
    target.padding = null;
    target.bottom2 = null;
    target.bottom = null;
  }
}
