/*
 * Fills the five view fields of InviteCodeNewFragment by looking up their ids in the inflated
 * layout, and clears them again on unbind.
 */
package cn.callerio.news.ui.usercenter.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.callerio.news.R;

import com.flyco.roundview.RoundTextView;

public class InviteCodeNewFragment_ViewBinding implements Unbinder {
    public InviteCodeNewFragment target;

    @UiThread
    public InviteCodeNewFragment_ViewBinding(InviteCodeNewFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a view of the wrong type fails at bind time
        // with the quoted field name in the error. Four views are cast to their declared types,
        // while llInput is kept as a plain View.
        target.inviteRewardMsg = Utils.findRequiredViewAsType(source, R.id.invite_reward_msg, "field 'inviteRewardMsg'", TextView.class);
        target.evInput = Utils.findRequiredViewAsType(source, R.id.ev_input, "field 'evInput'", EditText.class);
        target.llInput = Utils.findRequiredView(source, R.id.rl_input, "field 'llInput'");
        target.tvSure = Utils.findRequiredViewAsType(source, com.xzkj.sharewifimanage.R.id.tv_sure, "field 'tvSure'", RoundTextView.class);
        target.mNoBindTv = Utils.findRequiredViewAsType(source, R.id.tv_no_bind_data, "field 'mNoBindTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteCodeNewFragment target = this.target;
        // unbind works only once. target is nulled before the fields, so a second call throws
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inviteRewardMsg = null;
        target.evInput = null;
        target.llInput = null;
        target.tvSure = null;
        target.mNoBindTv = null;
    }
}
