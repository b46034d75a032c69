/*
 * Lists the three permissions the app asks for and reports whether a given one is granted.
 */
package cn.callerio.news.ui.wifi.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 权限管理
 */
public class PermissionsManager {

    /**
     * GrantDialog reads this array by index, so its order matters.
     */
    public static String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    public static boolean checkPermission(Context context, String permissionName) {
        int permissionState = ContextCompat.checkSelfPermission(context, permissionName);
        return permissionState == PackageManager.PERMISSION_GRANTED ? true : false;
    }

}
