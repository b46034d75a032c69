/*
 * Binds textView from tvMain on the source view and nulls it on unbind.
 */
package cn.callerio.news.ui.homearticle.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.R;

import butterknife.internal.Utils;

public class DefTT_ViewBinding implements Unbinder {
    public DefTT target;

    @UiThread
    public DefTT_ViewBinding(DefTT target, View source) {
        this.target = target;

        // Throws when tvMain is absent or not a TextView, since the lookup is required.
        target.textView = Utils.findRequiredViewAsType(source, R.id.tvMain, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DefTT target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // After this, any further unbind call hits the guard and throws.
        this.target = null;

        target.textView = null;
    }
}
