package cn.callerio.news.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.callerio.news.R;

public class TabsLayout_ViewBinding implements Unbinder {
    public TabsLayout target;

    @UiThread
    public TabsLayout_ViewBinding(TabsLayout tabsLayout, View view) {
        this.target = tabsLayout;
        tabsLayout.tab1 = Utils.findRequiredViewAsType(view, R.id.tab1, "field 'tab1'", TextView.class);
        tabsLayout.tab2 = Utils.findRequiredViewAsType(view, R.id.tab2, "field 'tab2'", TextView.class);
        tabsLayout.tab3 = Utils.findRequiredViewAsType(view, R.id.tab3, "field 'tab3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabsLayout tabsLayout = this.target;
        if (tabsLayout == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
    }
}
