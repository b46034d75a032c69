package cn.callerio.news.service.download;

/**
 * Holds the download of one app id.
 */
public class DownTaskHolder {

    private final DownInfo downInfo;

    public DownTaskHolder(DownInfo downInfo) {
        this.downInfo = downInfo;
    }

    public DownInfo getDownInfo() {
        return downInfo;
    }
}
