package cn.callerio.news.utils;

import android.util.Log;

import com.component.common.base.BaseApplication;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Run-time log of the app's start path (push intents, splash). Debug lines go to logcat;
 * debugAndSave also appends the line to files/run_log.txt so it survives the process.
 */
public class RunLogger {
    public static final String TAG = "RunLogger";
    private static final String FILE_NAME = "run_log.txt";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debugAndSave(String msg) {
        d(msg);
        save(msg);
    }

    private static synchronized void save(String msg) {
        if (BaseApplication.getAppContext() == null) return;
        File file = new File(BaseApplication.getAppContext().getFilesDir(), FILE_NAME);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + msg + "\n");
        } catch (Exception e) {
            Log.e(TAG, "save failed", e);
        }
    }
}
