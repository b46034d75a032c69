package cn.callerio.news.network.download;

/**
 * One file to download: where from and where to.
 */
public class OkDownloadRequest {

    private final String url;
    private final String filePath;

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
