/*
 * Connects the fragment to its layout. The constructor looks up the pager, counter, save button
 * and back view in the inflated view, stores them in the fragment's fields and routes save-button
 * clicks to saveImage. unbind clears those fields and the click listener.
 */
package cn.callerio.news.ui.homearticle.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.view.CustomViewPager;

import com.xzkj.sharewifimanage.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ShowWebImageFragment_ViewBinding implements Unbinder {
  public ShowWebImageFragment target;

  public View mSaveView;

  @UiThread
  public ShowWebImageFragment_ViewBinding(final ShowWebImageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change fails at bind time.
    target.pager = Utils.findRequiredViewAsType(source, R.id.axv, "field 'pager'", CustomViewPager.class);
    target.textView = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tv_count, "field 'textView'", TextView.class);
    View view = Utils.findRequiredView(source, cn.callerio.news.R.id.tv_down, "field 'mSave' and method 'saveImage'");
    target.mSave = view;
    mSaveView = view;
    // The debouncing listener drops clicks that follow another one too closely, so a double tap
    // starts one permission request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.saveImage(clickedView);
      }
    });
    target.back = Utils.findRequiredView(source, R.id.vt, "field 'back'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowWebImageFragment target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.textView = null;
    target.mSave = null;
    target.back = null;

    mSaveView.setOnClickListener(null);
    mSaveView = null;
  }
}
