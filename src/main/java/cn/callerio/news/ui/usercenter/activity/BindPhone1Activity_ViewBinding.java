/*
 * Binds the bind-phone screen's views by id into the activity's public fields and clears them
 * again on unbind. The one-argument constructor searches from the window's decor view. Every
 * lookup is required, so a missing view or a view of the wrong type fails at bind time rather than
 * later.
 */
package cn.callerio.news.ui.usercenter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.callerio.news.R;

import com.flyco.roundview.RoundTextView;

public class BindPhone1Activity_ViewBinding implements Unbinder {

    public BindPhone1Activity target;

    @UiThread
    public BindPhone1Activity_ViewBinding(BindPhone1Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindPhone1Activity_ViewBinding(BindPhone1Activity target,
                                          View source) {
        this.target = target;

        target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
        target.ivDeletePhone = Utils.findRequiredViewAsType(source, R.id.iv_delete_phone, "field 'ivDeletePhone'", ImageView.class);
        target.ivMobile = Utils.findRequiredViewAsType(source, R.id.iv_mobile, "field 'ivMobile'", ImageView.class);
        target.tvLogin = Utils.findRequiredViewAsType(source, com.xzkj.sharewifimanage.R.id.tv_login, "field 'tvLogin'", RoundTextView.class);
        target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, com.xzkj.sharewifimanage.R.id.img_close, "field 'ivClose'", ImageView.class);
        target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhone1Activity target = this.target;
        // A second unbind throws, since target is nulled on the first; the fields are then set to
        // null so the activity no longer holds the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etLoginPhone = null;
        target.ivDeletePhone = null;
        target.ivMobile = null;
        target.tvLogin = null;
        target.tvService = null;
        target.ivClose = null;
        target.tvPrompt = null;
    }
}
