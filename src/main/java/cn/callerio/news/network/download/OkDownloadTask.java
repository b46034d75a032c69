package cn.callerio.news.network.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one request into its file on a worker thread, resuming from the bytes already on
 * disk, and reports to its listener on the main thread.
 */
public class OkDownloadTask implements Runnable {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long PROGRESS_INTERVAL_MS = 300;

    private final OkHttpClient client;
    private final OkDatabaseHelp database;
    private final OkDownloadRequest request;
    private final OkDownloadEnqueueListener listener;
    private final Runnable onDone;
    private volatile boolean paused;
    private volatile boolean cancelled;

    OkDownloadTask(OkHttpClient client, OkDatabaseHelp database, OkDownloadRequest request,
                   OkDownloadEnqueueListener listener, Runnable onDone) {
        this.client = client;
        this.database = database;
        this.request = request;
        this.listener = listener;
        this.onDone = onDone;
    }

    public OkDownloadRequest getRequest() {
        return request;
    }

    public OkDownloadEnqueueListener getListener() {
        return listener;
    }

    /** Stops the download; the bytes already written stay for a later resume. */
    public void pause() {
        paused = true;
    }

    /** Stops the download and deletes what was written. */
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        request.setStatus(OkDownloadRequest.STATUS_RUNNING);
        try {
            download();
        } finally {
            if (request.getStatus() == OkDownloadRequest.STATUS_RUNNING) {
                request.setStatus(OkDownloadRequest.STATUS_STOPPED);
            }
            if (onDone != null) {
                onDone.run();
            }
        }
    }

    private void download() {
        String url = request.getUrl();
        String path = request.getFilePath();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            post(() -> listener.onError(new OkDownloadError(OkDownloadError.ERROR_REQUEST, "no url or file path")));
            return;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long downloaded = file.exists() ? file.length() : 0;
        long knownTotal = database.queryTotal(url, path);
        if (knownTotal > 0 && downloaded >= knownTotal) {
            database.save(url, path, downloaded, knownTotal, OkDatabaseHelp.STATUS_FINISHED);
            post(() -> listener.onFinish());
            return;
        }
        final int startPercent = percent(downloaded, knownTotal);
        post(() -> listener.onStart(startPercent));

        Request.Builder builder = new Request.Builder().url(url);
        if (downloaded > 0) {
            builder.header("Range", "bytes=" + downloaded + "-");
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                int code = response.code();
                post(() -> listener.onError(new OkDownloadError(OkDownloadError.ERROR_HTTP, "HTTP " + code)));
                return;
            }
            ResponseBody body = response.body();
            if (body == null) {
                post(() -> listener.onError(new OkDownloadError(OkDownloadError.ERROR_HTTP, "empty body")));
                return;
            }
            if (response.code() != 206) {
                // the server sends the whole file: start over
                downloaded = 0;
            }
            long length = body.contentLength();
            long total = length < 0 ? -1 : downloaded + length;
            database.save(url, path, downloaded, total, OkDatabaseHelp.STATUS_RUNNING);
            try (InputStream in = body.byteStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.setLength(downloaded);
                out.seek(downloaded);
                byte[] buffer = new byte[8192];
                long lastReport = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (cancelled) {
                        break;
                    }
                    if (paused) {
                        request.setStatus(OkDownloadRequest.STATUS_PAUSED);
                        database.save(url, path, downloaded, total, OkDatabaseHelp.STATUS_PAUSED);
                        post(() -> listener.onPause());
                        return;
                    }
                    out.write(buffer, 0, read);
                    downloaded += read;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        final long current = downloaded;
                        post(() -> listener.onProgress(percent(current, total), current, total));
                    }
                }
            }
            if (cancelled) {
                file.delete();
                database.execDelete(OkDatabaseHelp.COLUMN_FILE_PATH, path);
                post(() -> listener.onCancel());
                return;
            }
            final long current = downloaded;
            final long finalTotal = total < 0 ? downloaded : total;
            database.save(url, path, current, finalTotal, OkDatabaseHelp.STATUS_FINISHED);
            post(() -> {
                listener.onProgress(100, current, finalTotal);
                listener.onFinish();
            });
        } catch (IOException e) {
            if (cancelled) {
                file.delete();
                post(() -> listener.onCancel());
            } else {
                post(() -> listener.onError(new OkDownloadError(OkDownloadError.ERROR_NETWORK, String.valueOf(e.getMessage()), e)));
            }
        }
    }

    private static int percent(long current, long total) {
        return total > 0 ? (int) Math.min(100, current * 100 / total) : 0;
    }

    private void post(Runnable runnable) {
        if (listener != null) {
            MAIN.post(runnable);
        }
    }
}
