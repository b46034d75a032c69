/*
 * Looks up the seven views of a task row under a root view into TaskHolder's fields, and unbind()
 * sets them back to null. Construction throws IllegalStateException at the first id that is
 * missing or has the wrong view type.
 */
package cn.callerio.news.ui.homearticle.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.xzkj.sharewifimanage.R;

import butterknife.internal.Utils;

/**
 * Binds TaskHolder's seven views. Ids come from two different R classes, so each id must exist in the
 * class named on its line.
 */
public final class TaskHolder_ViewBinding implements Unbinder {
  public TaskHolder target;

  @UiThread
  public TaskHolder_ViewBinding(TaskHolder target, View source) {
    this.target = target;

    // back is stored as a plain View, so its type is not checked; the other six must match the
    // class given.
    target.back = Utils.findRequiredView(source, R.id.dt, "field 'back'");
    // An id written with the full package comes from the news app's R class, while a bare R means
    // the one imported above.
    target.time = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.time, "field 'time'", TextView.class);
    target.good = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.good_tv, "field 'good'", TextView.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.je, "field 'des'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.progress, "field 'progress'", ProgressBar.class);
    target.status = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.status, "field 'status'", ImageView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.status_tv, "field 'statusTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskHolder target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder no longer references the row's views.
    target.back = null;
    target.time = null;
    target.good = null;
    target.des = null;
    target.progress = null;
    target.status = null;
    target.statusTv = null;
  }
}
