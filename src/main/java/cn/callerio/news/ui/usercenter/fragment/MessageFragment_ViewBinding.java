/*
 * Fills MessageFragment's title bar, view pager and tab indicator from its inflated layout, and
 * clears those references on unbind.
 */
package cn.callerio.news.ui.usercenter.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.callerio.news.R;
import cn.callerio.news.view.CustomViewPager;
import cn.callerio.news.view.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MessageFragment_ViewBinding implements Unbinder {
    public MessageFragment target;

    @UiThread
    public MessageFragment_ViewBinding(MessageFragment target, View source) {
        this.target = target;

        // Required lookups: if any of the three ids is missing or has the wrong view type, binding
        // fails right away and the error names the field.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar_container, "field 'mTitleBar'", TitleBar.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, com.xzkj.sharewifimanage.R.id.vp_messagecetner, "field 'mViewPager'", CustomViewPager.class);
        target.rlTabLayout = Utils.findRequiredViewAsType(source, com.xzkj.sharewifimanage.R.id.rl_tab_layout, "field 'rlTabLayout'", MagicIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageFragment target = this.target;
        // A repeated unbind throws because target was already set to null. Nulling the three
        // fields drops the fragment's references to the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mViewPager = null;
        target.rlTabLayout = null;
    }
}
