/*
 * Finds the favorites fragment's two required views in the inflated layout and stores them in the
 * fragment's fields. unbind clears those fields and can run only once per binding.
 */
package cn.callerio.news.ui.usercenter.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.R;
import cn.callerio.news.view.FrameView;
import cn.callerio.news.view.listview.PullToRefreshListView;

import butterknife.internal.Utils;

public class MyFavoriteFragment_ViewBinding implements Unbinder {

    public MyFavoriteFragment target;

    @UiThread
    public MyFavoriteFragment_ViewBinding(MyFavoriteFragment target, View source) {
        this.target = target;

        target.mFrameView = Utils.findRequiredViewAsType(source, R.id.fv_frame, "field 'mFrameView'", FrameView.class);
        target.mListview = Utils.findRequiredViewAsType(source, R.id.lv_home_list, "field 'mListview'", PullToRefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFavoriteFragment target = this.target;
        // A second unbind throws because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFrameView = null;
        target.mListview = null;
    }
}
