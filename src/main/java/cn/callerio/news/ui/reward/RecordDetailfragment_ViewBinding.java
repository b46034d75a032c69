/*
 * Connects the views of a record-detail layout to fields of a RecordDetailfragment and later
 * disconnects them. The constructor looks up each view by id under the given root view and stores
 * it on the target. unbind nulls those same fields and drops the target reference. The fragment's
 * fields are the state both methods share, so unbind must come after construction and can succeed
 * only once.
 */
package cn.callerio.news.ui.reward;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import cn.callerio.news.R;
import cn.callerio.news.view.FrameView;
import cn.callerio.news.view.StickyScrollView;
import cn.callerio.news.view.TabsLayout;
import cn.callerio.news.view.TitleBar;

import butterknife.internal.Utils;

public final class RecordDetailfragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as already
   * cleared.
   */
  public RecordDetailfragment target;

  @UiThread
  public RecordDetailfragment_ViewBinding(RecordDetailfragment target, View source) {
    this.target = target;

    target.titleBarContainer = Utils.findRequiredViewAsType(source, R.id.titlebar_container, "field 'titleBarContainer'", TitleBar.class);
    // These three use findRequiredView without a class argument, so only the id's presence is
    // checked, not the view's type.
    target.tabLayout = Utils.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.topContent = Utils.findRequiredView(source, R.id.top_content, "field 'topContent'");
    target.scrollContent = Utils.findRequiredView(source, R.id.scroll_content, "field 'scrollContent'");
    target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabsLayout'", TabsLayout.class);
    target.frameView = Utils.findRequiredViewAsType(source, R.id.frameView, "field 'frameView'", FrameView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.show_des, "field 'tips'", TextView.class);
    target.desMore = Utils.findRequiredViewAsType(source, R.id.des_more, "field 'desMore'", LinearLayout.class);
    target.up = Utils.findRequiredViewAsType(source, R.id.up, "field 'up'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.show_record, "field 'viewpager'", FrameLayout.class);
    target.arrowTips = Utils.findRequiredViewAsType(source, R.id.arrow_tips, "field 'arrowTips'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll, "field 'scrollView'", StickyScrollView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.fl_material_read_schedule_container, "field 'container'", FrameLayout.class);
    // This id and the one for template come from another package's R class, not cn.callerio.news.R.
    // Resource changes there also affect this binding.
    target.result = Utils.findRequiredViewAsType(source, com.xzkj.sharewifimanage.R.id.h_, "field 'result'", ConstraintLayout.class);
    // Binding returns to ids from the app's own R class for the schedule title, picture, action,
    // platform and delete views.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_material_read_schedule_title, "field 'title'", TextView.class);
    target.picture = Utils.findRequiredViewAsType(source, R.id.iv_material_read_schedule_picture, "field 'picture'", ImageView.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.tv_material_read_schedule_action, "field 'action'", TextView.class);
    target.platform = Utils.findRequiredViewAsType(source, R.id.iv_material_read_schedule_platform, "field 'platform'", ImageView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.iv_material_read_schedule_delete, "field 'delete'", ImageView.class);
    target.template = Utils.findRequiredViewAsType(source, com.xzkj.sharewifimanage.R.id.oq, "field 'template'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    RecordDetailfragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here, so the fragment keeps no references
    // to these views afterwards; a newly added binding needs its own clearing line.
    target.titleBarContainer = null;
    target.tabLayout = null;
    target.topContent = null;
    target.scrollContent = null;
    target.tabsLayout = null;
    target.frameView = null;
    target.tips = null;
    target.desMore = null;
    target.up = null;
    target.viewpager = null;
    target.arrowTips = null;
    target.scrollView = null;
    target.container = null;
    target.result = null;
    target.title = null;
    target.picture = null;
    target.action = null;
    target.platform = null;
    target.delete = null;
    target.template = null;
  }
}
