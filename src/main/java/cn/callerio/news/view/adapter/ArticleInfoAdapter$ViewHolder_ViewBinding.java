/*
 * Binds the single article-info TextView of a row into ArticleInfoAdapter.ViewHolder when
 * constructed. unbind clears it exactly once and throws on any later call.
 */
package cn.callerio.news.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.R;

import butterknife.internal.Utils;

public class ArticleInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ArticleInfoAdapter.ViewHolder target;

  @UiThread
  public ArticleInfoAdapter$ViewHolder_ViewBinding(ArticleInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup is typed, so the id must point to a TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_article_info, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleInfoAdapter.ViewHolder target = this.target;
    // Guards against a double unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
