/*
 * Static permission helpers. checkPermission reports whether every permission in mPermissions is
 * granted. checkSdCardPermission runs its callback at once when storage access is already granted.
 * Otherwise it asks through RxPermissions, runs the callback once the user grants, and after a
 * permanent denial offers a dialog that leads to the app's settings.
 */
package cn.callerio.news.ui.splash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import cn.callerio.news.utils.PackageUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import com.blankj.utilcode.util.PermissionUtils;

public class ZQPermissionUtils {


    public static final int REQUEST_CODE_READ_PHONE_STATE_PERMISSION = 1;

    /**
     * checkPermission needs every entry in this array to be granted, so adding a permission here
     * tightens that check.
     */
    public static final String[] mPermissions = new String[]{
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    public static boolean checkPermission() {
        return PermissionUtils.isGranted(mPermissions);
    }


    /**
     * SD卡读写权限
     */
    public static void checkSdCardPermission(final Context context, final Runnable yesRun) {
        if (PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (yesRun != null) {
                yesRun.run();
            }
            return;
        }

        // A context that is not a FragmentActivity cannot host RxPermissions, so the method
        // returns silently and yesRun never runs.
        if (!(context instanceof FragmentActivity)) {
            return;
        }

        // requestEachCombined emits a single combined result for the requested permission, and
        // that result drives the branches below.
        new RxPermissions((FragmentActivity) context)
                .requestEachCombined("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(permission -> {
                    //如果同意了
                    if (permission.granted) {
                        //执行我们的操作
                        if (yesRun != null) {
                            yesRun.run();
                        }
                    } else if (!permission.shouldShowRequestPermissionRationale){
                        //点击了如果勾选不在询问，就提示给去设置权限
                        if (context instanceof Activity) {
                            // Showing a dialog on a finishing or destroyed activity would fail
                            // with a window token error, so the dialog is skipped in that case.
                            if (!(((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                                new AlertDialog.Builder(context)
                                        .setTitle("提示")
                                        .setMessage("系统检测到应用缺少 存储权限 \n请点击 '去设置' - '权限'-打开所有权限\n重新打开应用即可")
                                        .setNegativeButton("不授权", (dialog, which) -> {
                                            dialog.dismiss();
                                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                        })
                                        .setPositiveButton("去设置", (dialog, which) -> {
                                            //去设置
                                            PackageUtils.showInstalledAppDetails(context);
                                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                        })
                                        .create()
                                        .show();
                            }
                        }
                    }
                }, throwable -> {

                });
    }
}
