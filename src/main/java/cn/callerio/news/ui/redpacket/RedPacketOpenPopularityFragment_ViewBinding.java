/*
 * Wires the popularity fragment's close button, sort area, icon and text views from its layout
 * into fields. unbind clears all seven and refuses a second call.
 */
package cn.callerio.news.ui.redpacket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.R;

import butterknife.internal.Utils;

public final class RedPacketOpenPopularityFragment_ViewBinding implements Unbinder {
    public RedPacketOpenPopularityFragment target;

    @UiThread
    public RedPacketOpenPopularityFragment_ViewBinding(RedPacketOpenPopularityFragment target,
                                                       View source) {
        this.target = target;

        // btnClose and popularitySortView are bound as plain View, and the others are cast to
        // ImageView or TextView. A view of another class under one of those ids fails the cast
        // here.
        target.btnClose = Utils.findRequiredView(source, R.id.img_close, "field 'btnClose'");
        target.textDesc2 = Utils.findRequiredViewAsType(source, R.id.text_bottom_des2, "field 'textDesc2'", TextView.class);
        target.popularitySortView = Utils.findRequiredView(source, R.id.llayout_popularity_sort, "field 'popularitySortView'");
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
        target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
        target.textPopularity = Utils.findRequiredViewAsType(source, R.id.text_popularity, "field 'textPopularity'", TextView.class);
        target.textDes = Utils.findRequiredViewAsType(source, R.id.text_des, "field 'textDes'", TextView.class);
    }

    @Override
    public void unbind() {
        RedPacketOpenPopularityFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Because target is nulled before the fields, the check above catches any repeated unbind.
        this.target = null;

        // Dropping these references lets the detached views be collected while the fragment object
        // itself lives on.
        target.btnClose = null;
        target.textDesc2 = null;
        target.popularitySortView = null;
        target.imgIcon = null;
        target.textName = null;
        target.textPopularity = null;
        target.textDes = null;
    }
}
