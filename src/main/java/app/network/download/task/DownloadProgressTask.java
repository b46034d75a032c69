/*
 * Holds one progress reading so it can be queued as a Runnable, and on run forwards the task id
 * and the downloaded and total byte counts unchanged to the listener's onProgress.
 */
package app.network.download.task;

import cn.callerio.news.network.download.OkDownloadEnqueueListener;

public final class DownloadProgressTask implements Runnable {
    public final OkDownloadEnqueueListener listener;
    public final int taskId;
    public final long downloaded;
    public final long total;

    public DownloadProgressTask(OkDownloadEnqueueListener okDownloadEnqueueListener, int tid, long downloaded, long total) {
        this.listener = okDownloadEnqueueListener;
        this.taskId = tid;
        this.downloaded = downloaded;
        this.total = total;
    }

    @Override
    public final void run() {
        this.listener.onProgress(this.taskId, this.downloaded, this.total);
    }
}
