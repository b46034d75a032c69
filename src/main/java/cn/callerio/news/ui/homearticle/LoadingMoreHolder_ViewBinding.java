/*
 * Wires LoadingMoreHolder's two fields to views found by id under the given root, and clears them
 * again on unbind.
 */
package cn.callerio.news.ui.homearticle;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.callerio.news.R;

public class LoadingMoreHolder_ViewBinding implements Unbinder {
    public LoadingMoreHolder target;

    @UiThread
    public LoadingMoreHolder_ViewBinding(LoadingMoreHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and the message
        // names the field.
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.footer_load_layout, "field 'loadingLayout'", LinearLayout.class);
        target.tipsTextView = Utils.findRequiredViewAsType(source, R.id.text2, "field 'tipsTextView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LoadingMoreHolder target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingLayout = null;
        target.tipsTextView = null;
    }
}
