/*
 * Binds UpdateDialog's views found in its window and routes clicks on the close and download views
 * to close() and download(). ButterKnife.bind(this) in the dialog's onCreate reaches this class by
 * name through the one-argument constructor, after setContentView has run. unbind clears the
 * fields and detaches both listeners, and only the first call succeeds.
 */
package cn.callerio.news.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xzkj.sharewifimanage.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  public UpdateDialog target;

  /**
   * Kept so unbind can remove the click listener, which holds the dialog.
   */
  public View mCloseView;

  public View mDownloadView;

  @UiThread
  public UpdateDialog_ViewBinding(UpdateDialog target) {
    // Looks views up in the decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
    this.target = target;

    View view;
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    target.mUpdateContentTextView = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tv_update_content, "field 'mUpdateContentTextView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.update_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mProgressTextView = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tv_progress, "field 'mProgressTextView'", TextView.class);
    target.mProgressLinearLayout = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.ll_progress, "field 'mProgressLinearLayout'", LinearLayout.class);
    // The view is found once and used both for the field, through castView, and for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mCloseImageView' and method 'close'");
    target.mCloseImageView = Utils.castView(view, R.id.iv_close, "field 'mCloseImageView'", ImageView.class);
    mCloseView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one quick double tap runs close or
    // download at most once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, cn.callerio.news.R.id.tv_download, "field 'mDownloadTextView' and method 'download'");
    target.mDownloadTextView = Utils.castView(view, cn.callerio.news.R.id.tv_download, "field 'mDownloadTextView'", TextView.class);
    mDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.download();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialog target = this.target;
    // A second unbind throws instead of touching the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mUpdateContentTextView = null;
    target.mProgressBar = null;
    target.mProgressTextView = null;
    target.mProgressLinearLayout = null;
    target.mCloseImageView = null;
    target.mDownloadTextView = null;

    // Detaching the listeners stops the views from keeping the dialog reachable through their
    // click handlers.
    mCloseView.setOnClickListener(null);
    mCloseView = null;
    mDownloadView.setOnClickListener(null);
    mDownloadView = null;
  }
}
