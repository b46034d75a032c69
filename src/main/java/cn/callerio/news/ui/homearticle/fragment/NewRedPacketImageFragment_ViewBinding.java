package cn.callerio.news.ui.homearticle.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.callerio.news.R;

public class NewRedPacketImageFragment_ViewBinding implements Unbinder {
    public NewRedPacketImageFragment target;

    @UiThread
    public NewRedPacketImageFragment_ViewBinding(NewRedPacketImageFragment target, View source) {
        this.target = target;

        target.ivHomeAd = Utils.findRequiredViewAsType(source, R.id.ivHomeAd, "field 'ivHomeAd'", ImageView.class);
        target.tvPass = Utils.findRequiredViewAsType(source, R.id.tv_pass, "field 'tvPass'", TextView.class);
        target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewRedPacketImageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHomeAd = null;
        target.tvPass = null;
        target.llMain = null;
    }
}
