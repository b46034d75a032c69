package cn.callerio.news.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.callerio.news.R;

public class TotalTimeHolder_ViewBinding implements Unbinder {
    public TotalTimeHolder target;

    @UiThread
    public TotalTimeHolder_ViewBinding(TotalTimeHolder holder, View view) {
        this.target = holder;
        holder.total_second = Utils.findRequiredViewAsType(view, R.id.total_second, "field 'total_second'", TextView.class);
        holder.total_bean = Utils.findRequiredViewAsType(view, R.id.total_bean, "field 'total_bean'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
    }
}
