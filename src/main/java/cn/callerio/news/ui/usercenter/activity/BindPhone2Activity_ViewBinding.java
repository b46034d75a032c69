/*
 * Connects each view field of BindPhone2Activity to its view in the layout. The constructor looks
 * up every id in a root view, the window's decor view by default, and assigns the typed result to
 * the activity's public fields. unbind resets all those fields to null and can run only once.
 */
package cn.callerio.news.ui.usercenter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.flyco.roundview.RoundLinearLayout;
import com.xzkj.sharewifimanage.R;

import butterknife.internal.Utils;

public class BindPhone2Activity_ViewBinding implements Unbinder {
   public BindPhone2Activity target;

   @UiThread
   public BindPhone2Activity_ViewBinding(BindPhone2Activity target) {
      // Uses the decor view so that lookups cover the whole layout set by setContentView. This
      // means the binder can only be built after the layout has been set.
      this(target, target.getWindow().getDecorView());
   }

   @UiThread
   public BindPhone2Activity_ViewBinding(BindPhone2Activity target, View source) {
      this.target = target;
      // The close button's id comes from the imported R class, while every other id is fully
      // qualified as cn.callerio.news.R. findRequiredViewAsType fails when a view is missing or
      // has the wrong type, and the quoted field name identifies which binding failed.
      target.ivClose = Utils.findRequiredViewAsType(source, R.id.w3, "field 'ivClose'", TextView.class);
      target.tvContactService = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tv_contact_service, "field 'tvContactService'", TextView.class);
      target.titlebarContainer = Utils.findRequiredView(source, cn.callerio.news.R.id.titlebar_container, "field 'titlebarContainer'");
      target.tvPhone = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tv_phone, "field 'tvPhone'", TextView.class);
      target.etCode0 = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.et_code0, "field 'etCode0'", EditText.class);
      target.etLine0 = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.et_line0, "field 'etLine0'", RoundLinearLayout.class);
      target.etCode1 = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.et_code1, "field 'etCode1'", EditText.class);
      target.etLine1 = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.et_line1, "field 'etLine1'", RoundLinearLayout.class);
      target.etCode2 = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.et_code2, "field 'etCode2'", EditText.class);
      target.etLine2 = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.et_line2, "field 'etLine2'", RoundLinearLayout.class);
      target.etCode3 = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.et_code3, "field 'etCode3'", EditText.class);
      target.etLine3 = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.et_line3, "field 'etLine3'", RoundLinearLayout.class);
      target.llCodes = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.ll_codes, "field 'llCodes'", LinearLayout.class);
      target.llCenter = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.ll_center, "field 'llCenter'", LinearLayout.class);
      target.tvSendStatus = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tv_send_status, "field 'tvSendStatus'", TextView.class);
      target.tvSendStatusCode = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tv_send_status_code, "field 'tvSendStatusCode'", TextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      BindPhone2Activity target = this.target;
      // A second unbind throws instead of running again, because target is emptied below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      // Target is cleared before the fields, so any later unbind call fails at the check above.
      this.target = null;

      target.ivClose = null;
      target.tvContactService = null;
      target.titlebarContainer = null;
      target.tvPhone = null;
      target.etCode0 = null;
      target.etLine0 = null;
      target.etCode1 = null;
      target.etLine1 = null;
      target.etCode2 = null;
      target.etLine2 = null;
      target.etCode3 = null;
      target.etLine3 = null;
      target.llCodes = null;
      target.llCenter = null;
      target.tvSendStatus = null;
      target.tvSendStatusCode = null;
   }
}
