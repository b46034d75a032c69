package cn.callerio.news.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.callerio.news.R;

public class RecordListHolder_ViewBinding implements Unbinder {
    public RecordListHolder target;

    @UiThread
    public RecordListHolder_ViewBinding(RecordListHolder holder, View view) {
        this.target = holder;
        holder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        holder.money = Utils.findRequiredViewAsType(view, R.id.money, "field 'money'", TextView.class);
        holder.time = Utils.findRequiredViewAsType(view, R.id.time, "field 'time'", TextView.class);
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
