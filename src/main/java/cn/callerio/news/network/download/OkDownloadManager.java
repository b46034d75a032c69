package cn.callerio.news.network.download;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Runs downloads, three at a time; one task per request.
 */
public class OkDownloadManager {

    private static volatile OkDownloadManager instance;

    private final OkHttpClient client;
    private final OkDatabaseHelp database;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Map<Integer, OkDownloadTask> tasks = new HashMap<>();

    public static OkDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OkDownloadManager.class) {
                if (instance == null) {
                    instance = new OkDownloadManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private OkDownloadManager(Context context) {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        database = OkDatabaseHelp.getInstance(context);
    }

    /** Starts the download unless the same request is already running. */
    public synchronized void enqueue(OkDownloadRequest request, OkDownloadEnqueueListener listener) {
        final int id = request.getId();
        if (tasks.containsKey(id)) {
            return;
        }
        OkDownloadTask task = new OkDownloadTask(client, database, request, listener, () -> remove(id));
        tasks.put(id, task);
        executor.execute(task);
    }

    /** Pauses a running download; the listener hears onPause. */
    public synchronized void onPause(OkDownloadRequest request, OkDownloadEnqueueListener listener) {
        if (request == null) {
            return;
        }
        OkDownloadTask task = tasks.get(request.getId());
        if (task != null) {
            task.pause();
        }
    }

    /** Cancels a running download and deletes its file; the listener hears onCancel. */
    public synchronized void onCancel(OkDownloadRequest request) {
        if (request == null) {
            return;
        }
        OkDownloadTask task = tasks.get(request.getId());
        if (task != null) {
            task.cancel();
        }
    }

    public synchronized boolean isRunning(OkDownloadRequest request) {
        return request != null && tasks.containsKey(request.getId());
    }

    private synchronized void remove(int id) {
        tasks.remove(id);
    }
}
