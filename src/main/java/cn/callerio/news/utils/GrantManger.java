/*
 * Requests runtime permissions through RxPermissions and turns the results for each permission
 * into one all-or-nothing outcome. dialogType selects the set: 3 uses permissions[2], 2 uses
 * permissions[0], and any other value uses all three, with permissions[1] included only below
 * Android Q or on OPPO devices. clickViewByGrant checks isGrant and shows GrantDialog when
 * something is missing. The dialog's confirm button calls grant(), which on full success posts the
 * refresh event and replays the stored click, and offers the app settings screen when no refusal
 * can be asked again. grantLaucher and grantPermissions report through OnGrantListener instead,
 * and all three request methods share and reset the same counter fields.
 */
package cn.callerio.news.utils;

import io.reactivex.functions.Consumer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import cn.callerio.news.R;
import cn.callerio.news.ui.wifi.utils.EventBusUtils;
import cn.callerio.news.ui.wifi.utils.EventConstants;
import cn.callerio.news.ui.wifi.utils.EventMessage;
import cn.callerio.news.ui.wifi.utils.GrantDialog;
import cn.callerio.news.ui.wifi.utils.PermissionsManager;

import com.component.common.utils.Logcat;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class GrantManger {

    public static final String TAG = "GrantManger";

    public FragmentActivity activity;
    /**
     * 调起授权的view
     */
    public View clickView;
    /**
     * 判断是否去了设置来授权
     */
    public boolean isGrantSet = false;

    /**
     * Counts the results received in the current request. Reaching the list size marks the last
     * emission, where the outcome is decided.
     */
    public int grantIndex;

    /**
     * 拒绝次数
     */
    public int grantNoIndex;
    /**
     * 同意次数
     */
    public int grantSuccessIndex;

    /**
     * 权限弹窗
     */
    public GrantDialog grantDialog;

    /**
     * 设置授权弹窗
     */
    public AlertDialog settingDialog;

    /**
     * 弹窗类型
     * 1 全部
     * 2 位置
     * 3 存储
     */
    public int dialogType = 1;

    /**
     * 授权操作中
     */
    public boolean isGrantRunning = false;

    private GrantManger() {
    }

    /**
     * Holding the instance in a nested class defers its creation until getInstance() first loads
     * Holder.
     */
    public static class Holder {
        public static GrantManger INSTANCE = new GrantManger();
    }

    /**
     * 获取实例对象
     *
     * @return GrantManger
     */
    public static GrantManger getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 是否同意授权
     *
     * @return true：同意   false：拒绝
     */
    public boolean isGrant(@NonNull FragmentActivity activity) {
        // Passing 0 keeps whatever dialogType was set last.
        return isGrant(activity, 0);
    }

    public boolean isGrant(@NonNull FragmentActivity activity, int type) {
        // A positive type is written into the shared dialogType and stays in effect for later
        // calls that pass 0 and for grant().
        if (type > 0) {
            dialogType = type;
        }
        int grant = ContextCompat.checkSelfPermission(activity, PermissionsManager.permissions[0]);
        // Left at 0, which equals PERMISSION_GRANTED, so a skipped check counts as granted.
        int grant2 = 0;

        // Android Q 及以上的非 OPPO 机型不检查 permissions[1]
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || isOPPO()) {
            grant2 = ContextCompat.checkSelfPermission(activity, PermissionsManager.permissions[1]);
        }
        int grant3 = ContextCompat.checkSelfPermission(activity, PermissionsManager.permissions[2]);
        if (dialogType == 3) {
            return grant3 == PackageManager.PERMISSION_GRANTED;
        } else if (dialogType == 2) {
            return grant == PackageManager.PERMISSION_GRANTED;
        } else {
            //一起检验授权
            int sum = grant + grant2 + grant3;
            // A denied check is PERMISSION_DENIED (-1) and a granted one is 0, so the sum is 0
            // only when all are granted. For example, granted, skipped and denied give 0 + 0 - 1 =
            // -1, which is false.
            return sum == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * 设置类型
     *
     * @param type
     */
    public void changeStatus(FragmentActivity activity, int type) {
        // Updates the target activity and type without showing anything. It clears clickView, so
        // the confirm button's grant() call replays no click.
        this.activity = activity;
        dialogType = type;
        clickView = null;
    }

    /**
     * 获取弹窗类型
     *
     * @return
     */
    public int getDialogType() {
        return dialogType;
    }

    /**
     * 是否去设置授权
     *
     * @return true：授权   false：不授权
     */
    public boolean isGrantSet() {
        return isGrantSet;
    }

    /**
     * 是否正在授权
     */
    public boolean isGrantRunning() {
        return isGrantRunning;
    }

    /**
     * 重置isGrantSet
     */
    public void resetGrantSet() {
        isGrantSet = false;
        // Clearing the flag also posts EVENT_RFFRESH_INIT_DATA, the same event grant() posts on
        // success.
        EventBusUtils.post(new EventMessage<>(EventConstants.EVENT_RFFRESH_INIT_DATA));
    }

    /**
     * 提示授权弹窗
     */
    private void showGrantDialog(FragmentActivity activity) {
        // A visible dialog is dismissed first so only one GrantDialog is on screen; the new one is
        // built for the current dialogType.
        if (grantDialog != null && grantDialog.isShowing()) {
            grantDialog.dismiss();
            grantDialog = null;
        }
        grantDialog = new GrantDialog(activity, dialogType);
        grantDialog.setOnClickListener(mOnClickListener);
        grantDialog.show();
    }

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Only the confirm button starts the request, using the activity and clickView stored
            // by clickViewByGrant or changeStatus. Every click is still passed to
            // SensorsDataAutoTrackHelper.
            if (v.getId() == R.id.tv_sure_grant) {
                //去授权
                dismiss();
                grant(activity, clickView);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @SuppressLint("CheckResult")
    public void grant(FragmentActivity activity, View clickView) {
        // The counters are shared fields, so each request resets them before subscribing.
        grantIndex = 0;
        grantNoIndex = 0;
        grantSuccessIndex = 0;
        RxPermissions rxPermissions = new RxPermissions(activity);
        List<String> permissionList = new ArrayList<>();
        if (dialogType == 3) {
            permissionList.add(PermissionsManager.permissions[2]);
        } else if (dialogType == 2) {
            permissionList.add(PermissionsManager.permissions[0]);
        } else {
            permissionList.add(PermissionsManager.permissions[0]);
            // 29 is Android Q, so this is the same rule isGrant uses for permissions[1].
            if(isOPPO() || Build.VERSION.SDK_INT < 29){
                permissionList.add(PermissionsManager.permissions[1]);
            }
            permissionList.add(PermissionsManager.permissions[2]);
        }

        int permissionsLen = permissionList.size();
        // Collects the display names of every requested permission, granted or not, in emission
        // order and joined with 、. With three results A, B and C, the text is A、B、C.
        StringBuilder sb = new StringBuilder();
        //申请的权限全部允许才算可以进行下一步操作，否则不允许操作
        rxPermissions.requestEach(permissionList.toArray(new String[permissionsLen])).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {

                if (permission.granted) {
                    grantSuccessIndex++;
                }
                // Rationale is true only for a denial that can still be asked about again, so
                // grantNoIndex stays 0 when every denial is permanent.
                if (permission.shouldShowRequestPermissionRationale) {
                    // 用户拒绝了该项权限，但未选中「不再提醒」
                    grantNoIndex++;
                }
                grantIndex++;
                // The result is decided only on the last emission, once each requested permission
                // has reported.
                if (grantIndex == permissionsLen) {
                    //拼接结束，拼接尾部
                    sb.append(convertPermission(permission.name));
                    if (grantSuccessIndex == grantIndex) {
                        //全部同意
                        EventBusUtils.post(new EventMessage<>(EventConstants.EVENT_RFFRESH_INIT_DATA));
                        if (clickView != null) {
                            // performClick re-runs the original view's click handler, so the
                            // action the user first tapped continues once access is given.
                            clickView.performClick();
                        }
                    } else {
                        //未同意，根据拒绝次数显示不同结果
                        if (grantNoIndex > 0) {
                            // With type 1, a partial result is still accepted when permissions[0]
                            // alone is granted. The isGrant(activity, 2) call also leaves
                            // dialogType at 2.
                            if (dialogType == 1) {
                                //判断位置权限是否已授权
                                if (isGrant(activity, 2)) {
                                    //位置权限已授权
                                    EventBusUtils.post(new EventMessage<>(EventConstants.EVENT_RFFRESH_INIT_DATA));
                                } else {
                                    ToastUtils.showToast("授权失败，请重试");
                                }
                            } else {
                                ToastUtils.showToast("授权失败，请重试");
                            }
                        } else {
                            // Reached only when not everything was granted and no denial can be
                            // asked again, so the user is pointed to settings with the names
                            // gathered in sb.
                            showSettingDialog(activity, sb.toString());
                        }
                    }
                } else {
                    //拼接中间
                    sb.append(convertPermission(permission.name) + "、");
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    public void grantLaucher(FragmentActivity activity, final OnGrantListener onGrantListener) {
        grantIndex = 0;
        grantNoIndex = 0;
        grantSuccessIndex = 0;
        // Stays true until the final emission, so isGrantRunning() tells callers a request is in
        // progress.
        isGrantRunning = true;
        RxPermissions rxPermissions = new RxPermissions(activity);
        List<String> permissionList = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || isOPPO()) {
            // Unlike grant(), permissions[1] is placed first in the request array when it is
            // included.
            permissionList.add(PermissionsManager.permissions[1]);
        }
        permissionList.add(PermissionsManager.permissions[0]);
        permissionList.add(PermissionsManager.permissions[2]);

        int permissionsLen = permissionList.size();
        //申请的权限全部允许才算可以进行下一步操作，否则不允许操作
        rxPermissions.requestEach(permissionList.toArray(new String[permissionsLen]))
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {

                        if (permission.granted) {
                            grantSuccessIndex++;
                        }
                        if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该项权限，但未选中「不再提醒」
                            grantNoIndex++;
                        }
                        grantIndex++;
                        if (grantIndex == permissionsLen) {
                            isGrantRunning = false;
                            // end(true) is called only when every requested permission was
                            // granted; any refusal, temporary or permanent, gives end(false).
                            if (grantSuccessIndex == grantIndex) {
                                //全部同意
                                if (onGrantListener != null) {
                                    onGrantListener.end(true);
                                }
                            } else {
                                if (onGrantListener != null) {
                                    onGrantListener.end(false);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 设置授权弹窗
     */
    private void showSettingDialog(Context context, String permissionNames) {
        // If a settings dialog is already visible, the call is dropped rather than stacking a
        // second one.
        if (settingDialog != null && settingDialog.isShowing()) {
            return;
        }
        // Not cancelable, so it closes only through one of its two buttons.
        settingDialog = new AlertDialog.Builder(context).setTitle("提示")
                .setMessage("系统检测到应用缺少" + permissionNames + "权限,\n请点击 '去设置' - '权限'-打开所有权限\n重新打开应用即可")
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before leaving for settings so that isGrantSet() reports the user
                        // went to grant manually; resetGrantSet() clears it.
                        isGrantSet = true;
                        dialog.dismiss();
                        appSettingDetail(context);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton("不授权", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
    }

    /**
     * 关闭权限弹窗
     */
    private void dismiss() {
        if (grantDialog != null) {
            grantDialog.dismiss();
            grantDialog = null;
        }

    }

    public View getClickView() {
        return clickView;
    }

    /**
     * 权限转换（方便用户看）
     */
    private String convertPermission(String permission) {
        // Names not listed below map to an empty string, which then leaves an empty slot in the
        // settings message.
        String RESULT = "";
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                // 读取存储
                RESULT = "存储";
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                // 写入存储
                RESULT = "存储";
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                // 精准位置
                RESULT = "位置信息";
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                // 粗略位置
                RESULT = "位置信息";
                break;
            case Manifest.permission.READ_PHONE_STATE:
                // 设备信息
                RESULT = "设备信息";
                break;
        }
        return RESULT;
    }

    public interface OnGrantListener {
        /**
         * isEnd is true only when all requested permissions were granted.
         */
        void end(boolean isEnd);
    }

    public static void appSettingDetail(Context context) {
        try {
            Intent _Intent = new Intent();
            // NEW_TASK lets this start from a Context that is not an Activity.
            _Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            _Intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package URI opens the details screen for this app rather than the general
            // settings list.
            _Intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            // If no activity handles the intent, the ActivityNotFoundException is swallowed and
            // nothing opens.
            context.startActivity(_Intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * 设置位置授权通过弹窗按钮点击事件
     * @param clickView
     */
    public void clickViewByGrant(FragmentActivity activity, View clickView) {
        this.activity = activity;
        this.clickView = clickView;
        // When everything is already granted, nothing is shown and the view's click is not
        // replayed here.
        if (!this.isGrant(activity)) {
            showGrantDialog(activity);
        }
    }

    /**
     * 设置位置授权通过弹窗按钮点击事件
     */
    public void clickViewByGrant(FragmentActivity activity, int type) {
        this.activity = activity;
        this.dialogType = type;
        // No view is stored, so a successful grant through the dialog only posts the refresh
        // event.
        this.clickView = null;
        if (!this.isGrant(activity)) {
            showGrantDialog(activity);
        }
    }

    /**
     * 判断是不是oppo
     *
     * @return true是oppo， false不是oppo
     */
    public boolean isOPPO() {
        Log.e("demo", "isOPPO: 判断机型");
        // The brand is compared case-insensitively, so any letter case of OPPO matches.
        return Build.BRAND.equalsIgnoreCase("OPPO");
    }

    @SuppressLint("CheckResult")
    public void grantPermissions(FragmentActivity activity, List<String> permissionList, final OnGrantListener onGrantListener) {
        // Uses the same counting as grantLaucher, but over the caller's list, and logs each
        // result's name and state.
        grantIndex = 0;
        grantNoIndex = 0;
        grantSuccessIndex = 0;
        isGrantRunning = true;
        RxPermissions rxPermissions = new RxPermissions(activity);
        // The list is copied to an array of its own size, and the outcome is decided when that
        // many results have arrived.
        int permissionsLen = permissionList.size();
        //申请的权限全部允许才算可以进行下一步操作，否则不允许操作
        rxPermissions.requestEach(permissionList.toArray(new String[permissionsLen]))
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {

                        Logcat.t("permission")
                                .printDebug(permission.name);

                        if (permission.granted) {
                            grantSuccessIndex++;
                            Logcat.t("permission")
                                    .printDebug("true");
                        }
                        if (permission.shouldShowRequestPermissionRationale) {
                            Logcat.t("permission")
                                    .printDebug("false");
                            // 用户拒绝了该项权限，但未选中「不再提醒」
                            grantNoIndex++;
                        }
                        grantIndex++;
                        if (grantIndex == permissionsLen) {
                            isGrantRunning = false;
                            if (grantSuccessIndex == grantIndex) {
                                //全部同意
                                if (onGrantListener != null) {
                                    onGrantListener.end(true);
                                }
                            } else {
                                if (onGrantListener != null) {
                                    onGrantListener.end(false);
                                }
                            }
                        }
                    }
                });
    }
}
