package cn.callerio.news.network.download;

/**
 * One file to download: where from and where to.
 */
public class OkDownloadRequest {

    /** Downloading. */
    public static final int STATUS_RUNNING = 0;
    /** Paused by the user; can resume. */
    public static final int STATUS_PAUSED = 1;
    /** Not running: not started yet, failed, cancelled or finished. */
    public static final int STATUS_STOPPED = 2;

    private final String url;
    private final String filePath;
    private volatile int status = STATUS_STOPPED;

    private OkDownloadRequest(Builder builder) {
        this.url = builder.url;
        this.filePath = builder.filePath;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    /** STATUS_RUNNING, STATUS_PAUSED or STATUS_STOPPED. */
    public int getStatus() {
        return status;
    }

    void setStatus(int status) {
        this.status = status;
    }

    /** Requests for the same url and file are the same download. */
    public int getId() {
        return (url + "|" + filePath).hashCode();
    }

    public static class Builder {
        private String url;
        private String filePath;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public OkDownloadRequest build() {
            return new OkDownloadRequest(this);
        }
    }
}
