package cn.callerio.news.service.download;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.component.common.base.BaseApplication;

import java.io.File;

import cn.callerio.news.model.SpreadApp;

/**
 * Where downloads go and how they start. A file being downloaded has a ".tmp" name
 * ({@link #getUnTargetPath}); once complete it is renamed to its target ({@link #getTargetPath}).
 * Names come from the url's hash.
 */
public class DownManager {

    public static final String APK_FOLDER = "apk";
    public static final String VIDEO_FOLDER = "video";
    private static final String TEMP_SUFFIX = ".tmp";

    private static File folder(String name) {
        Context context = BaseApplication.getAppContext();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static String fileName(String url) {
        return String.valueOf(url == null ? 0 : url.hashCode()).replace('-', 'm');
    }

    /** The finished apk of url. */
    public static String getTargetPath(String url) {
        return getTarget(url).getAbsolutePath();
    }

    public static File getTarget(String url) {
        return new File(folder(APK_FOLDER), fileName(url) + ".apk");
    }

    /** The apk of url while it downloads. */
    public static String getUnTargetPath(String url) {
        return getUnTarget(url).getAbsolutePath();
    }

    public static File getUnTarget(String url) {
        return new File(folder(APK_FOLDER), fileName(url) + ".apk" + TEMP_SUFFIX);
    }

    /** The saved video of url, in the public movies folder when there is one. */
    public static String getTargetPathVideo(String url) {
        File dir = new File(getFileFolderPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName(url) + ".mp4").getAbsolutePath();
    }

    /** The folder saved videos go to. */
    public static String getFileFolderPath() {
        File movies = BaseApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        return (movies != null ? movies : folder(VIDEO_FOLDER)).getAbsolutePath();
    }

    /** Starts downloading the app's apk (DownSerivce shows the progress and opens the installer). */
    public static void downApkFile(Context context, SpreadApp app) {
        if (context == null || app == null || TextUtils.isEmpty(app.url)) {
            return;
        }
        if (app.id == 0) {
            app.id = app.url.hashCode();
        }
        Intent intent = new Intent(context, DownSerivce.class);
        intent.putExtra("app", (android.os.Parcelable) app);
        context.startService(intent);
    }
}
