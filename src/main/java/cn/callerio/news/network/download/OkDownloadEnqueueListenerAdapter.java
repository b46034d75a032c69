package cn.callerio.news.network.download;

/**
 * A listener that ignores every event; subclasses override those they care about.
 */
public class OkDownloadEnqueueListenerAdapter implements OkDownloadEnqueueListener {

    @Override
    public void onStart(int percent) {
    }

    @Override
    public void onProgress(int percent, long current, long total) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(OkDownloadError error) {
    }
}
