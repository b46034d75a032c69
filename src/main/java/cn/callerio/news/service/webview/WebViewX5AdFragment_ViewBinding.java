/*
 * Looks up fourteen views in the fragment's inflated layout and stores them in its fields, then
 * nulls those same fields in unbind so the fragment stops holding the views. The constructor needs
 * the layout to exist already, and unbind may run only once per binding because a second call
 * throws.
 */
package cn.callerio.news.service.webview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.view.DivideRelativeLayout;
import cn.callerio.news.view.FrameView;

import com.xzkj.sharewifimanage.R;

import butterknife.internal.Utils;

/**
 * Binds the fragment's layout views to its fields and clears them again in unbind. Ids come from
 * two R classes, the app's own and cn.callerio.news.R.
 */
public class WebViewX5AdFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; a null here marks the binding as already
   * cleared.
   */
  public WebViewX5AdFragment target;

  /**
   * Each lookup throws if the id is missing from source or the view has another type, naming the
   * quoted field in the message, so a layout that drops or retypes one of these views fails here.
   */
  @UiThread
  public WebViewX5AdFragment_ViewBinding(WebViewX5AdFragment target, View source) {
    this.target = target;

    // ivBack is bound as a TextView. Ids vt, auw and w3 come from the app's R class, and the rest
    // come from cn.callerio.news.R.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.vt, "field 'ivBack'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tv_close, "field 'tvClose'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.auw, "field 'tvTitle'", TextView.class);
    target.newTitle = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.new_title, "field 'newTitle'", DivideRelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.pb_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mFrameView = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.fv_frame, "field 'mFrameView'", FrameView.class);
    target.ciMain = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.ciMain, "field 'ciMain'", ImageView.class);
    target.more = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.iv_more, "field 'more'", ImageView.class);
    target.mRefreshImageView = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.iv_refresh, "field 'mRefreshImageView'", ImageView.class);
    target.mCloseImageView = Utils.findRequiredViewAsType(source, R.id.w3, "field 'mCloseImageView'", ImageView.class);
    target.article_record_hint_text = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.article_record_hint_text, "field 'article_record_hint_text'", TextView.class);
    target.article_record_hint_layout = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.article_record_hint_layout, "field 'article_record_hint_layout'", RelativeLayout.class);
    target.flAd = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.flAd, "field 'flAd'", FrameLayout.class);
    target.mWebViewContainer = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.webview_container, "field 'mWebViewContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local before clearing the field lets the nulling below still reach the
    // fragment.
    WebViewX5AdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call hits the check above.
    this.target = null;

    // Every field set in the constructor is nulled here, so a view added there needs a matching
    // line here.
    target.ivBack = null;
    target.tvClose = null;
    target.tvTitle = null;
    target.newTitle = null;
    target.mProgressBar = null;
    target.mFrameView = null;
    target.ciMain = null;
    target.more = null;
    target.mRefreshImageView = null;
    target.mCloseImageView = null;
    target.article_record_hint_text = null;
    target.article_record_hint_layout = null;
    target.flAd = null;
    target.mWebViewContainer = null;
  }
}
