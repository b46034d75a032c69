/*
 * Binds SmallImageViewHolder's own views on top of the base article bindings. The constructor
 * calls the base binding first and then looks up thirteen required views, so a layout missing any
 * of them throws. unbind clears those fields and then hands off to the base unbind.
 */
package cn.callerio.news.ui.homearticle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import cn.callerio.news.R;

import butterknife.internal.Utils;

/**
 * Extends the base binding, so one instance covers the inherited fields as well as this subclass's
 * fields.
 */
public class SmallImageViewHolder_ViewBinding extends ArticleBaseViewHolder_ViewBinding {
  public SmallImageViewHolder target;

  @UiThread
  public SmallImageViewHolder_ViewBinding(SmallImageViewHolder target, View source) {
    // Runs first so that the inherited fields are populated before the subclass lookups below.
    super(target, source);

    this.target = target;

    target.videoFlag = Utils.findRequiredViewAsType(source, R.id.iv_article_video, "field 'videoFlag'", ImageView.class);
    target.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_article_video, "field 'tvVideoTime'", TextView.class);
    target.accountName2 = Utils.findRequiredViewAsType(source, R.id.tv_account_name2, "field 'accountName2'", TextView.class);
    target.catName2 = Utils.findRequiredViewAsType(source, R.id.tv_catname2, "field 'catName2'", TextView.class);
    target.readCount2 = Utils.findRequiredViewAsType(source, R.id.tv_read_count2, "field 'readCount2'", TextView.class);
    target.delete2 = Utils.findRequiredViewAsType(source, R.id.iv_delete_item2, "field 'delete2'", ImageView.class);
    target.tv_delete_item = Utils.findRequiredViewAsType(source, R.id.tv_delete_item, "field 'tv_delete_item'", TextView.class);
    target.tv_delete_item_include = Utils.findRequiredViewAsType(source, R.id.tv_delete_item_include, "field 'tv_delete_item_include'", TextView.class);
    target.bottom2 = Utils.findRequiredViewAsType(source, R.id.rl_bottom2, "field 'bottom2'", RelativeLayout.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'bottom'", RelativeLayout.class);
    target.tvHot2 = Utils.findRequiredViewAsType(source, R.id.tv_hot2, "field 'tvHot2'", TextView.class);
    // The field is a plain View, so the untyped required lookup is used. It still throws when the
    // id is absent.
    target.padding = Utils.findRequiredView(source, R.id.padding, "field 'padding'");
    target.thumb = Utils.findRequiredViewAsType(source, R.id.iv_article_thumb, "field 'thumb'", ImageView.class);
  }

  @Override
  public void unbind() {
    SmallImageViewHolder target = this.target;
    // A repeated unbind throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoFlag = null;
    target.tvVideoTime = null;
    target.accountName2 = null;
    target.catName2 = null;
    target.readCount2 = null;
    target.delete2 = null;
    target.tv_delete_item = null;
    target.tv_delete_item_include = null;
    target.bottom2 = null;
    target.bottom = null;
    target.tvHot2 = null;
    target.padding = null;
    target.thumb = null;

    // Called last, after the subclass fields are cleared, so the base class releases its own
    // fields.
    super.unbind();
  }
}
