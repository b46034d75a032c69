/*
 * Connects the four SwitchView fields of DebugInfoFragment to views in an inflated layout, and
 * later releases them. The constructor stores the fragment as target and fills each field by id
 * through Utils.findRequiredViewAsType. unbind nulls target and the four fields, so a second
 * unbind finds target already null and throws IllegalStateException.
 */
package cn.callerio.news.ui.debug;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.R;
import cn.callerio.news.view.SwitchView;

import butterknife.internal.Utils;

public class DebugInfoFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind uses it as the only marker of
     * whether bindings are still live.
     */
    public DebugInfoFragment target;

    @UiThread
    public DebugInfoFragment_ViewBinding(DebugInfoFragment debugInfoFragment, View view) {
        this.target = debugInfoFragment;
        // The quoted description names the field in the error ButterKnife reports when the id is
        // absent from the layout or the view is not a SwitchView.
        debugInfoFragment.mDebugMode = Utils.findRequiredViewAsType(view, R.id.sv_debug_mode, "field 'mDebugMode'", SwitchView.class);
        debugInfoFragment.mCacheMode = Utils.findRequiredViewAsType(view, R.id.sv_cache_mode, "field 'mCacheMode'", SwitchView.class);
        debugInfoFragment.mRunInfo = Utils.findRequiredViewAsType(view, R.id.sv_run_info, "field 'mRunInfo'", SwitchView.class);
        debugInfoFragment.mErrorInfo = Utils.findRequiredViewAsType(view, R.id.sv_error_info, "field 'mErrorInfo'", SwitchView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        DebugInfoFragment debugInfoFragment = this.target;
        if (debugInfoFragment != null) {
            // Target is cleared before the fields, so a repeated call reaches the throw below.
            this.target = null;
            debugInfoFragment.mDebugMode = null;
            debugInfoFragment.mCacheMode = null;
            debugInfoFragment.mRunInfo = null;
            debugInfoFragment.mErrorInfo = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
