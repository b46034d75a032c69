package cn.callerio.news.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.component.common.base.BaseApplication;

import java.io.File;

import cn.callerio.news.model.SpreadApp;

/**
 * Package queries and intents: this app's version, other apps' presence, launching and installing.
 */
public class PackageUtils {

    public interface PhoneNumberCallback {
        void onPhoneNumber(String phone);
    }

    private static Context app() {
        return BaseApplication.getAppContext();
    }

    private static PackageInfo selfInfo() {
        try {
            return app().getPackageManager().getPackageInfo(app().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppVersoin() {
        PackageInfo info = selfInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getAppCode() {
        PackageInfo info = selfInfo();
        return info == null ? 0 : info.versionCode;
    }

    /** Version name with its version code, e.g. "2.1.0.210". */
    public static String getInnerVersion() {
        return getAppVersoin() + "." + getAppCode();
    }

    public static String getAppPackage() {
        return app().getPackageName();
    }

    public static boolean appIsInstall(String packageName) {
        if (TextUtils.isEmpty(packageName)) return false;
        try {
            app().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getTargetPackageVersionName(String packageName) {
        if (TextUtils.isEmpty(packageName)) return "";
        try {
            String name = app().getPackageManager().getPackageInfo(packageName, 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Opens an installed app by package; the tip, when given, is toasted after it starts. */
    public static boolean launchApp(Context context, String packageName, String tip) {
        if (context == null || TextUtils.isEmpty(packageName)) return false;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ToastUtils.toast("应用未安装");
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (!TextUtils.isEmpty(tip)) {
            ToastUtils.toast(tip);
        }
        return true;
    }

    public static Intent getInstallIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(path);
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(app(), "com.xzkj.sharewifimanage.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (Exception e) {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    /** The install intent for a downloaded spread app; carries the app so its receiver can report it. */
    public static Intent getInstallIntent(SpreadApp spreadApp, String path) {
        Intent intent = getInstallIntent(path);
        if (spreadApp != null) {
            intent.putExtra("app", (android.os.Parcelable) spreadApp);
        }
        return intent;
    }

    public static void showInstalledAppDetails(Context context) {
        if (context == null) return;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Opens this app's page in an app market; falls back to the details settings page. */
    public static void customInstallFromMarket(Context context) {
        if (context == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showInstalledAppDetails(context);
        }
    }

    /** The system network settings (offered when the list cannot load). */
    public static void startSetting(Context context) {
        if (context == null) return;
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showInstalledAppDetails(context);
        }
    }

    public static void openNotification(Context context) {
        if (context == null) return;
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showInstalledAppDetails(context);
        }
    }

    /** Reads the SIM's own number when READ_PHONE_STATE is granted; null otherwise. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void getPhoneNumber(Context context, PhoneNumberCallback callback) {
        String number = null;
        try {
            if (context != null && context.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                number = tm == null ? null : tm.getLine1Number();
                if (number != null && number.startsWith("+86")) number = number.substring(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callback != null) callback.onPhoneNumber(TextUtils.isEmpty(number) ? null : number);
    }

    /** Restarts the app at its launcher activity. */
    public static void restartApp() {
        Context context = app();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
