/*
 * Gives DebugAppInfoFragment its 17 view fields. The constructor finds each one by id inside the
 * inflated view passed in and casts it to the field's type, and unbind() nulls them all again.
 * There are no listeners, so binding and unbinding touch only the fragment's fields. The fragment
 * reaches this class through ButterKnife.bind(this, view), which passes its own inflated layout
 * rather than a window.
 */
package cn.callerio.news.ui.debug;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.R;
import cn.callerio.news.view.DivideTextView;

import butterknife.internal.Utils;

public class DebugAppInfoFragment_ViewBinding implements Unbinder {
    public DebugAppInfoFragment target;

    /**
     * Only a view-taking constructor exists, so the caller must supply the inflated layout; a
     * missing id or a view of another class throws at the first failing line, leaving the earlier
     * fields set.
     */
    @UiThread
    public DebugAppInfoFragment_ViewBinding(DebugAppInfoFragment target, View source) {
        this.target = target;

        target.tv_umeng_channel = Utils.findRequiredViewAsType(source, R.id.tv_umeng_channel, "field 'tv_umeng_channel'", TextView.class);
        target.channel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'channel'", TextView.class);
        target.version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'version'", TextView.class);
        target.tv_inner_version = Utils.findRequiredViewAsType(source, R.id.tv_inner_version, "field 'tv_inner_version'", TextView.class);
        target.versionCode = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'versionCode'", TextView.class);
        target.osVersion = Utils.findRequiredViewAsType(source, R.id.tv_os_version, "field 'osVersion'", TextView.class);
        target.osApi = Utils.findRequiredViewAsType(source, R.id.tv_os_api, "field 'osApi'", TextView.class);
        target.deviceModel = Utils.findRequiredViewAsType(source, R.id.tv_device_model, "field 'deviceModel'", TextView.class);
        target.deviceBrand = Utils.findRequiredViewAsType(source, R.id.tv_device_brand, "field 'deviceBrand'", TextView.class);
        target.iid = Utils.findRequiredViewAsType(source, R.id.tv_iid, "field 'iid'", TextView.class);
        target.deviceId = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'deviceId'", TextView.class);
        target.imei = Utils.findRequiredViewAsType(source, R.id.tv_imei, "field 'imei'", TextView.class);
        target.androidId = Utils.findRequiredViewAsType(source, R.id.tv_android_id, "field 'androidId'", TextView.class);
        target.oaid = Utils.findRequiredViewAsType(source, R.id.tv_oaid, "field 'oaid'", TextView.class);
        target.tv_jpush_info = Utils.findRequiredViewAsType(source, R.id.tv_jpush_info, "field 'tv_jpush_info'", TextView.class);
        target.tv_pkg = Utils.findRequiredViewAsType(source, R.id.tv_pkg, "field 'tv_pkg'", TextView.class);
        // uuid is the only field bound as DivideTextView; a plain TextView at that id would fail
        // the type check and stop binding.
        target.uuid = Utils.findRequiredViewAsType(source, R.id.tv_uuid, "field 'uuid'", DivideTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DebugAppInfoFragment target = this.target;
        // A repeated unbind() throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling drops the fragment's references to views from this layout; it runs after the
        // target field is cleared.
        target.tv_umeng_channel = null;
        target.channel = null;
        target.version = null;
        target.tv_inner_version = null;
        target.versionCode = null;
        target.osVersion = null;
        target.osApi = null;
        target.deviceModel = null;
        target.deviceBrand = null;
        target.iid = null;
        target.deviceId = null;
        target.imei = null;
        target.androidId = null;
        target.oaid = null;
        target.tv_jpush_info = null;
        target.tv_pkg = null;
        target.uuid = null;
    }
}
