package cn.callerio.news.network.download;

/**
 * What happens to one download; called on the main thread.
 */
public interface OkDownloadEnqueueListener {

    /** The download started; the argument is the percent already on disk. */
    void onStart(int percent);

    /** Progress: percent done, bytes done, total bytes (-1 if unknown). */
    void onProgress(int percent, long current, long total);

    void onPause();

    void onRestart();

    void onCancel();

    void onFinish();

    void onError(OkDownloadError error);
}
