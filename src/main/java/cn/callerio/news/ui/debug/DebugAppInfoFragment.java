/*
 * Shows a debug screen of app, device and push registration details, read when the view is
 * created. The title comes from the fragment arguments in onCreate, and Butter Knife fills the
 * view fields in onCreateView. onViewCreated then writes each label from a string resource paired
 * with a value taken from build info, device info utilities, preferences or the push SDK. The push
 * block is filled from a callback, and the push, IMEI and OAID labels copy text to the clipboard
 * on tap.
 */
package cn.callerio.news.ui.debug;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.base.TitleBarFragment;
import cn.callerio.news.service.point.xlhd.TokenUtils;
import cn.callerio.news.utils.CopyUtils;
import cn.callerio.news.utils.DeviceInfoUtils;
import cn.callerio.news.utils.PackageUtils;
import cn.callerio.news.view.DivideTextView;

import com.component.common.base.BaseApplication;
import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.component.common.utils.DeviceScreenUtils;
import com.component.common.utils.Logcat;
import com.mob.pushsdk.MobPush;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.commonsdk.utils.UMUtils;

public class DebugAppInfoFragment extends TitleBarFragment {
    @BindView(R.id.tv_umeng_channel)
    public TextView tv_umeng_channel;
    @BindView(R.id.tv_channel)
    public TextView channel;
    @BindView(R.id.tv_version)
    public TextView version;
    @BindView(R.id.tv_inner_version)
    public TextView tv_inner_version;
    @BindView(R.id.tv_version_code)
    public TextView versionCode;
    @BindView(R.id.tv_os_version)
    public TextView osVersion;
    @BindView(R.id.tv_os_api)
    public TextView osApi;
    @BindView(R.id.tv_device_model)
    public TextView deviceModel;
    @BindView(R.id.tv_device_brand)
    public TextView deviceBrand;
    @BindView(R.id.tv_iid)
    public TextView iid;
    @BindView(R.id.tv_device_id)
    public TextView deviceId;
    @BindView(R.id.tv_imei)
    public TextView imei;
    @BindView(R.id.tv_android_id)
    public TextView androidId;
    @BindView(R.id.tv_oaid)
    public TextView oaid;
    @BindView(R.id.tv_jpush_info)
    public TextView tv_jpush_info;
    @BindView(R.id.tv_pkg)
    public TextView tv_pkg;
    @BindView(R.id.tv_uuid)
    public DivideTextView uuid;

    /**
     * Stays null unless the arguments carry a "title" string; set in onCreate, which runs before
     * onViewCreated passes it to setTitle.
     */
    public String title;

    public DebugAppInfoFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
        }
    }

    @Nullable
    @Override
    public View onCreateView(Context context, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_debug_app_info, parent, false);
        // Binding here, before the view is returned, is what makes every @BindView field non-null
        // by the time onViewCreated runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(title);
        // Each label pairs a string resource with one value; the channel is read through UMUtils
        // using the application context.
        tv_umeng_channel.setText(DeviceScreenUtils.getStr(R.string.umeng_channel_value, UMUtils.getChannel(BaseApplication.getAppContext())));
        tv_pkg.setText(DeviceScreenUtils.getStr(R.string.pkg_value, "com.example.app"));
        version.setText(DeviceScreenUtils.getStr(R.string.app_version_value, PackageUtils.getAppVersoin()));
        // Uses the same app_version_value resource as the line above, so the two labels differ
        // only by the version value passed in.
        tv_inner_version.setText(DeviceScreenUtils.getStr(R.string.app_version_value, PackageUtils.getInnerVersion()));
        versionCode.setText(DeviceScreenUtils.getStr(R.string.app_code_value, PackageUtils.getAppCode()));
        // The block below runs when the push SDK delivers the id through this callback, so
        // tv_jpush_info keeps its layout text until then.
        MobPush.getRegistrationId(rid -> {
            StringBuilder builder = new StringBuilder();
            builder.append("当前 uid：" + MyApp.getUser().uid + "\n");
            builder.append("心力互动token_id：" + TokenUtils.getUserID() + "\n");
            builder.append("RegistrationID：" + rid + "\n");
            // Preference keys 535 and 534 are read with an empty-string default, so a missing
            // value shows as a bare label.
            builder.append("alias：" + PrefernceUtils.getString(535, "") + "\n");
            builder.append("tag：" + PrefernceUtils.getString(534, "") + "\n");
            // Appends the connection flag to the view's current text instead of replacing it; the
            // copy handler below uses only the builder, so the flag is never part of the copied
            // text.
            MobPush.checkTcpStatus(serviceEnable -> {
                tv_jpush_info.setText(tv_jpush_info.getText() + "connection：" + serviceEnable);
            });
            tv_jpush_info.setText(builder.toString());
            Logcat.d("RegistrationID %s", builder.toString());
            tv_jpush_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CopyUtils.copyText(builder.toString(), "复制成功");
                }
            });
        });
        // These values come straight from android.os.Build, with the SDK level passed as an int.
        osVersion.setText(DeviceScreenUtils.getStr(R.string.os_version_value, Build.DISPLAY));
        osApi.setText(DeviceScreenUtils.getStr(R.string.os_api_value, Build.VERSION.SDK_INT));
        deviceModel.setText(DeviceScreenUtils.getStr(R.string.device_model_value, Build.MODEL));
        deviceBrand.setText(DeviceScreenUtils.getStr(R.string.device_brand_value, Build.BRAND));

        // The formatted label is built once and captured, so a tap copies the whole label as
        // shown, not the raw DEVICE_IMEI value.
        final String imeiText = DeviceScreenUtils.getStr(R.string.imei_value, DeviceInfoUtils.DEVICE_IMEI);
        imei.setText(imeiText);
        imei.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                CopyUtils.copyText(imeiText, "复制成功");
                // The click is reported to the analytics helper after the copy, once per tap.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        final String oaid_value = DeviceScreenUtils.getStr(R.string.oaid_value, DeviceInfoUtils.DEVICE_OAID);
        oaid.setText(oaid_value);
        oaid.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                CopyUtils.copyText(oaid_value, "复制成功");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Preference keys 60 and 59 use the single-argument getString, unlike the alias and tag
        // lookups above that pass an explicit default.
        iid.setText(DeviceScreenUtils.getStr(R.string.iid_value, PrefernceUtils.getString(60)));
        androidId.setText(DeviceScreenUtils.getStr(R.string.android_id_value, DeviceInfoUtils.DEVICE_ANDROID_ID));
        uuid.setText(DeviceScreenUtils.getStr(R.string.uuid_value, PrefernceUtils.getString(59)));
    }
}
