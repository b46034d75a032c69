/*
 * Assigns DebugConfigFragment's two labels, two buttons and container from the inflated view by id
 * and type, and nulls them again in unbind(); click handling is set up by the fragment itself, not
 * here.
 */
package cn.callerio.news.ui.debug;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.R;

import butterknife.internal.Utils;

public class DebugConfigFragment_ViewBinding implements Unbinder {
    public DebugConfigFragment target;

    /**
     * Throws on the first missing id or wrong view class, leaving any fields assigned before it
     * set.
     */
    @UiThread
    public DebugConfigFragment_ViewBinding(DebugConfigFragment target, View source) {
        this.target = target;

        target.tvShengchan = Utils.findRequiredViewAsType(source, R.id.tvShengchan, "field 'tvShengchan'", TextView.class);
        target.btnUse = Utils.findRequiredViewAsType(source, R.id.btn_use, "field 'btnUse'", Button.class);
        target.tvTest = Utils.findRequiredViewAsType(source, R.id.tvTest, "field 'tvTest'", TextView.class);
        target.btnDebugUrl = Utils.findRequiredViewAsType(source, R.id.btn_debug_url, "field 'btnDebugUrl'", Button.class);
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DebugConfigFragment target = this.target;
        // Clearing target first makes a repeated unbind() hit this check and throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvShengchan = null;
        target.btnUse = null;
        target.tvTest = null;
        target.btnDebugUrl = null;
        target.llContainer = null;
    }
}
