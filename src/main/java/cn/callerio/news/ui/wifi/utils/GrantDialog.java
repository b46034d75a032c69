/*
 * Builds a centered permission prompt whose visible rows depend on the requested type and on which
 * of three permissions are still missing. The constructor reads grant states for
 * PermissionsManager.permissions in index order, sizes the window, picks the title and rows by
 * type, then hides rows for permissions already granted. Clicks reach onClick through the binding
 * and are passed on to any listener set with setOnClickListener.
 */
package cn.callerio.news.ui.wifi.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import cn.callerio.news.R;
import cn.callerio.news.databinding.DialogGrantBinding;
import cn.callerio.news.utils.GrantManger;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.blankj.utilcode.util.ScreenUtils;

/**
 * 弹出权限框
 */
public class GrantDialog extends BaseDialog<DialogGrantBinding> {

    public static final int DIALOG_TYPE_CONNECT_FIRST = 1;//wifi扫描第一次权限弹窗
    public static final int DIALOG_TYPE_CONNECT_SECOND = 2;//wifi扫描第二次权限弹窗
    public static final int DIALOG_TYPE_GARBAGE = 3;//垃圾扫描

    public int dialogType = DIALOG_TYPE_CONNECT_FIRST;

    public GrantDialog(Context mContext, int type) {
        super(mContext);

        // Indices 0, 1 and 2 of PermissionsManager.permissions are location, storage and phone
        // state; reordering that array would mismatch these rows.
        int locationPermissionState = ContextCompat.checkSelfPermission(mContext, PermissionsManager.permissions[0]);
        // On Q and above, unless isOPPO() is true, storage is treated as granted: 0 equals
        // PackageManager.PERMISSION_GRANTED, so the storage row is later hidden.
        int storagePermissionState = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !GrantManger.getInstance().isOPPO()) ? 0 :
                ContextCompat.checkSelfPermission(mContext, PermissionsManager.permissions[1]);
        int phonePermissionState = ContextCompat.checkSelfPermission(mContext, PermissionsManager.permissions[2]);

        boolean permissionLocationHave;
        boolean permissionStorageHave;
        boolean permissionPhoneHave;

        permissionLocationHave = locationPermissionState == PackageManager.PERMISSION_GRANTED;
        permissionPhoneHave = phonePermissionState == PackageManager.PERMISSION_GRANTED;
        permissionStorageHave = storagePermissionState == PackageManager.PERMISSION_GRANTED;

        this.dialogType = type;

        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Width is 80 percent of screen width, truncated to int; a 1080 pixel screen gives 864.
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.8F);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        dialogWindow.setGravity(Gravity.CENTER);

        // Routes the layout's click bindings to this dialog's onClick.
        binding.setListener(this);
        switch (dialogType) {
            case DIALOG_TYPE_CONNECT_FIRST:
                binding.tvTitle.setText("为了帮您连接WiFi和优化手机速度，需您授予以下权限:");
                binding.llLocation.setVisibility(View.VISIBLE);
                binding.llStorage.setVisibility(View.VISIBLE);
                binding.llDevice.setVisibility(View.VISIBLE);
                break;
            case DIALOG_TYPE_CONNECT_SECOND:
                binding.tvTitle.setText("为了帮您连接WiFi，需您授予以下权限：");
                ((LinearLayout.LayoutParams) binding.llLocation.getLayoutParams()).topMargin = 0;
                binding.llLocation.setLayoutParams(binding.llLocation.getLayoutParams());
                binding.llLocation.setVisibility(View.VISIBLE);
                binding.llStorage.setVisibility(View.GONE);
                binding.llDevice.setVisibility(View.GONE);
                break;
            case DIALOG_TYPE_GARBAGE:
                binding.tvTitle.setText("为了帮您优化手机速度，需您授予以下权限：");
                ((LinearLayout.LayoutParams) binding.llStorage.getLayoutParams()).topMargin = 0;
                binding.llStorage.setLayoutParams(binding.llStorage.getLayoutParams());
                binding.llLocation.setVisibility(View.GONE);
                binding.llStorage.setVisibility(View.VISIBLE);
                binding.llDevice.setVisibility(View.GONE);
                break;
        }

        // Same condition as the storage check above: on Q and above, unless isOPPO() is true, the
        // device row stays hidden for every type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !GrantManger.getInstance().isOPPO()) {
            binding.llDevice.setVisibility(View.GONE);
        }

        // These checks run after the switch so a granted permission hides its row whatever the
        // type; an unknown type or a fully granted set can leave no row visible.
        if (permissionLocationHave) {
            binding.llLocation.setVisibility(View.GONE);
        }
        if (permissionStorageHave) {
            binding.llStorage.setVisibility(View.GONE);
        }
        if (permissionPhoneHave) {
            binding.llDevice.setVisibility(View.GONE);
        }
    }

    public View.OnClickListener mOnClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_grant;
    }

    @Override
    public boolean isOutSideCancel() {
        return false;
    }

    /**
     * Runs the base handling first, then the caller's listener when one is set, then records the
     * click for analytics.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
