/*
 * Binds six views of a WithDrawFragment's layout to the fragment's fields and clears them again
 * through ButterKnife's Unbinder contract. The constructor looks up each id in the source view and
 * casts it to the field's type. unbind nulls the same six fields and may run only once.
 */
package cn.callerio.news.ui.usercenter.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.ui.usercenter.view.ExtendsRefreshLayout;
import cn.callerio.news.ui.usercenter.view.WithDrawExchangeMallLayout;

import com.flyco.roundview.RoundTextView;
import com.xzkj.sharewifimanage.R;

import butterknife.internal.Utils;

public class WithDrawFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings were already cleared.
   */
  public WithDrawFragment target;

  @UiThread
  public WithDrawFragment_ViewBinding(WithDrawFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type. A layout change therefore fails here at bind time rather than later. The ids come from
    // two different R classes.
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.auk, "field 'tvSure'", RoundTextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.a_u, "field 'mRefreshLayout'", ExtendsRefreshLayout.class);
    target.exchangeMallLayout = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.exchange_mall_layout, "field 'exchangeMallLayout'", WithDrawExchangeMallLayout.class);
    target.ivBackUp = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.iv_back_top, "field 'ivBackUp'", ImageView.class);
    target.tvNeedScore = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tvNeedScore, "field 'tvNeedScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing these references lets the views be collected while the fragment object lives on.
    target.tvSure = null;
    target.rlBottom = null;
    target.mRefreshLayout = null;
    target.exchangeMallLayout = null;
    target.ivBackUp = null;
    target.tvNeedScore = null;
  }
}
