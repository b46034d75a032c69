package cn.callerio.news.utils;

import android.content.res.Resources;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.component.common.base.BaseApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FileUtils {

    /** Human-readable size: B, KB, MB or GB with two decimals. */
    public static String formetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#0.00");
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return df.format(size / 1024d) + "KB";
        if (size < 1024L * 1024 * 1024) return df.format(size / (1024d * 1024)) + "MB";
        return df.format(size / (1024d * 1024 * 1024)) + "GB";
    }

    /** The text of an asset file, or "" when it cannot be read. */
    public static String getContentFromAssets(Resources resources, String fileName) {
        StringBuilder sb = new StringBuilder();
        try (InputStream in = resources.getAssets().open(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return sb.toString();
    }

    /**
     * Downloads a picture through Glide's cache and emits its file (on the main thread). With
     * showLoading, the loading text is toasted first.
     */
    public static Observable<File> getFileByUrl(final String url, boolean showLoading, int loadingRes) {
        if (showLoading && loadingRes != 0) {
            ToastUtils.toast(loadingRes);
        }
        return Observable.<File>fromCallable(() -> {
            if (TextUtils.isEmpty(url)) throw new IllegalArgumentException("empty url");
            return Glide.with(BaseApplication.getAppContext()).asFile().load(url).submit().get();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Writes the text into a file of that name under the app's files/log directory. */
    public static boolean writeFile(String fileName, String content) {
        File dir = new File(BaseApplication.getAppContext().getFilesDir(), "log");
        if (!dir.exists() && !dir.mkdirs()) return false;
        try (FileWriter writer = new FileWriter(new File(dir, fileName))) {
            writer.write(content == null ? "" : content);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
