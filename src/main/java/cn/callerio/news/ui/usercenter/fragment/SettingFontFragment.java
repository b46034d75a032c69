/*
 * Lets the user pick a font size and previews it on sample text. The current index from FontHelper
 * sets both the sample's size and the checked option, and each check applies and saves the new
 * index through FontHelper. The sample text is the configured HTML description when it is
 * non-empty, and a string resource otherwise. The dismiss view closes the screen, and the views
 * are unbound when the view is destroyed.
 */
package cn.callerio.news.ui.usercenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.callerio.news.R;
import cn.callerio.news.base.TitleBarFragment;
import cn.callerio.news.helper.FontHelper;
import cn.callerio.news.model.ConfigExplainModel;
import cn.callerio.news.view.DivideLinearLayout;
import cn.callerio.news.view.MusicProgressBar;
import cn.callerio.news.view.OptionGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SettingFontFragment extends TitleBarFragment {

    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.imageview_textfontpop_zitidaxiao)
    public ImageView imageviewTextfontpopZitidaxiao;
    @BindView(R.id.og_font_size)
    public OptionGroup ogFontSize;
    @BindView(R.id.ll_light)
    public DivideLinearLayout llLight;
    @BindView(R.id.tv_setting_dismiss)
    public TextView tvSettingDismiss;
    @BindView(R.id.tv_prompt)
    public TextView tvPrompt;
    @BindView(R.id.container)
    public RelativeLayout container;
    public Unbinder unbinder;
    /**
     * This id comes from com.xzkj.sharewifimanage.R, unlike the other bindings, which use
     * cn.callerio.news.R. The binding class reads it the same way.
     */
    @BindView(com.xzkj.sharewifimanage.R.id.auw)
    public TextView tvTitle;
    @BindView(R.id.ImageView02)
    public ImageView ImageView02;
    @BindView(R.id.seekbar_textfontpop)
    public MusicProgressBar seekbarTextfontpop;
    @BindView(R.id.ImageView03)
    public ImageView ImageView03;

    @Override
    public String getSensorsPageName() {
        return "my_setting_font_page";
    }

    @Override
    public String getSensorsPageTitle() {
        return "字体大小页面";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The light row is hidden whatever the stored settings are.
        llLight.setVisibility(View.GONE);
        int fontSizeIndex = FontHelper.getInstance().getFontSizeIndex();
        // A checked index is applied to the sample and saved through FontHelper in the same
        // callback, so the stored size always follows the last pick.
        ogFontSize.setOnCheckListener((index, checked) -> {
            tvContent.setTextSize(FontHelper.getInstance().getFontSize(index));
            FontHelper.getInstance().setFontSize(index, true);
        });

        ConfigExplainModel configExplainModel = ConfigExplainModel.get();
        // font_set_describe is treated as HTML. An empty or null value falls back to
        // R.string.font_setting_content.
        if (!TextUtils.isEmpty(configExplainModel.font_set_describe)) {
            tvContent.setText(Html.fromHtml(configExplainModel.font_set_describe));
        } else {
            tvContent.setText(R.string.font_setting_content);
        }
        getTitleBar().setTitle(R.string.setting_font_size);
        // The sample size and the checked option both come from the index read before the listener
        // was attached.
        tvContent.setTextSize(FontHelper.getInstance().getFontSize(fontSizeIndex));
        ogFontSize.setCheck(fontSizeIndex);
        tvSettingDismiss.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    @Nullable
    @Override
    public View onCreateView(Context container, LayoutInflater inflater,
                             @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting_font, parent, false);
        // The returned Unbinder is kept so onDestroyView can clear these bindings.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws IllegalStateException if the bindings were already cleared. The catch
        // prints such errors and does not rethrow them.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
