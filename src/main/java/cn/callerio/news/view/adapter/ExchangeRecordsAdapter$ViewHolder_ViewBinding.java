/*
 * Binds the four text views of an ExchangeRecordsAdapter.ViewHolder to the children of a row, and
 * later clears them. The constructor fetches each view by id as a TextView, and
 * findRequiredViewAsType throws when a view is missing or of another type. unbind nulls target and
 * all four fields.
 */
package cn.callerio.news.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xzkj.sharewifimanage.R;

public class ExchangeRecordsAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ExchangeRecordsAdapter.ViewHolder target;

    @UiThread
    public ExchangeRecordsAdapter$ViewHolder_ViewBinding(ExchangeRecordsAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.title = Utils.findRequiredViewAsType(view, R.id.auw, "field 'title'", TextView.class);
        viewHolder.tip_name = Utils.findRequiredViewAsType(view, cn.callerio.news.R.id.tv_tip_name, "field 'tip_name'", TextView.class);
        viewHolder.tip_or_time = Utils.findRequiredViewAsType(view, cn.callerio.news.R.id.tv_tip_or_time, "field 'tip_or_time'", TextView.class);
        viewHolder.status = Utils.findRequiredViewAsType(view, cn.callerio.news.R.id.tv_status, "field 'status'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeRecordsAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder == null) {
            // Calling unbind again after the fields were cleared finds target null and throws,
            // instead of clearing silently.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            viewHolder.title = null;
            viewHolder.tip_name = null;
            viewHolder.tip_or_time = null;
            viewHolder.status = null;
        }
    }
}
