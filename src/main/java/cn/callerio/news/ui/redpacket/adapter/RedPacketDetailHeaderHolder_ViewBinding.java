/*
 * Binds the eleven views of the red packet detail header into the holder's fields, and clears them
 * in unbind. The reward, no-reward and add-reward areas are bound as plain views. The name,
 * remaining, description, rank and money views are cast to TextView, and the icon to ImageView.
 * Two separate views, under img_next and text_desc, both fill fields named for withdrawing.
 */
package cn.callerio.news.ui.redpacket.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.R;

import butterknife.internal.Utils;

public final class RedPacketDetailHeaderHolder_ViewBinding implements Unbinder {
    public RedPacketDetailHeaderHolder target;

    @UiThread
    public RedPacketDetailHeaderHolder_ViewBinding(RedPacketDetailHeaderHolder target,
                                                   View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source and names the field in the message,
        // so a layout change shows up at bind time rather than as a later null.
        target.btnAddReward = Utils.findRequiredView(source, R.id.btn_add_reward, "field 'btnAddReward'");
        target.getRewardView = Utils.findRequiredView(source, R.id.container_get_reward, "field 'getRewardView'");
        target.noRewardView = Utils.findRequiredView(source, R.id.llayout_no_reward_container, "field 'noRewardView'");
        target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
        target.textRemain = Utils.findRequiredViewAsType(source, R.id.text_remain, "field 'textRemain'", TextView.class);
        target.textTopDes = Utils.findRequiredViewAsType(source, R.id.text_top_des, "field 'textTopDes'", TextView.class);
        target.textSort = Utils.findRequiredViewAsType(source, R.id.text_sort, "field 'textSort'", TextView.class);
        target.textMoney = Utils.findRequiredViewAsType(source, com.xzkj.sharewifimanage.R.id.air, "field 'textMoney'", TextView.class);
        target.withDrawBtn = Utils.findRequiredView(source, R.id.img_next, "field 'withDrawBtn'");
        target.withDrawBtn1 = Utils.findRequiredView(source, R.id.text_desc, "field 'withDrawBtn1'");
    }

    @Override
    public void unbind() {
        RedPacketDetailHeaderHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields is what makes the guard above reject a repeated unbind.
        this.target = null;

        target.btnAddReward = null;
        target.getRewardView = null;
        target.noRewardView = null;
        target.textName = null;
        target.imgIcon = null;
        target.textRemain = null;
        target.textTopDes = null;
        target.textSort = null;
        target.textMoney = null;
        target.withDrawBtn = null;
        target.withDrawBtn1 = null;
    }
}
