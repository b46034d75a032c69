package ad.sdk.model;

/**
 * Progress of the apk download of the current task.
 */
public interface DownloadCallback {

    /** @param progress percent, 0..100 */
    void onDownloadProgress(String pkg, int progress);

    void onDownloadSuccess(String pkg);
}
