/*
 * Wires SettingFontFragment's eleven bound fields to views looked up by id in the inflated layout,
 * each one required and cast to its declared type. unbind sets all eleven fields back to null and
 * records that it has run by clearing target, so the fragment must not touch these views after
 * unbinding.
 */
package cn.callerio.news.ui.usercenter.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.view.DivideLinearLayout;
import cn.callerio.news.view.MusicProgressBar;
import cn.callerio.news.view.OptionGroup;

import com.xzkj.sharewifimanage.R;

import butterknife.internal.Utils;

public class SettingFontFragment_ViewBinding implements Unbinder {

    public SettingFontFragment target;

    @UiThread
    public SettingFontFragment_ViewBinding(SettingFontFragment target, View source) {
        this.target = target;

        // R here is imported from com.xzkj.sharewifimanage, so tvTitle's id comes from that
        // resource class. Every other id is qualified with cn.callerio.news.R.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.auw, "field 'tvTitle'", TextView.class);
        // findRequiredViewAsType fails when an id is missing from the layout or its view is not of
        // the given class, so every one of these views must exist in fragment_setting_font.
        target.tvContent = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tv_content, "field 'tvContent'", TextView.class);
        target.ImageView02 = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.ImageView02, "field 'ImageView02'", ImageView.class);
        target.seekbarTextfontpop = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.seekbar_textfontpop, "field 'seekbarTextfontpop'", MusicProgressBar.class);
        target.ImageView03 = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.ImageView03, "field 'ImageView03'", ImageView.class);
        target.llLight = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.ll_light, "field 'llLight'", DivideLinearLayout.class);
        target.imageviewTextfontpopZitidaxiao = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.imageview_textfontpop_zitidaxiao, "field 'imageviewTextfontpopZitidaxiao'", ImageView.class);
        target.ogFontSize = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.og_font_size, "field 'ogFontSize'", OptionGroup.class);
        target.tvSettingDismiss = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tv_setting_dismiss, "field 'tvSettingDismiss'", TextView.class);
        target.tvPrompt = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.container, "field 'container'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingFontFragment target = this.target;
        // This exception is what SettingFontFragment.onDestroyView catches if unbind runs a second
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a later call sees null and throws rather than
        // clearing them again.
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.ImageView02 = null;
        target.seekbarTextfontpop = null;
        target.ImageView03 = null;
        target.llLight = null;
        target.imageviewTextfontpopZitidaxiao = null;
        target.ogFontSize = null;
        target.tvSettingDismiss = null;
        target.tvPrompt = null;
        target.container = null;
    }
}
