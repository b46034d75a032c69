package cn.callerio.news.service.download;

import cn.callerio.news.network.download.OkDownloadEnqueueListener;
import cn.callerio.news.network.download.OkDownloadRequest;

/**
 * A running download of the download services: its url, request and own listener, the caller's
 * listener (callBack) that events are forwarded to, its state (0 stopped, 1 finished) and bytes.
 */
public class DownInfo {

    public String url;
    public OkDownloadRequest request;
    public OkDownloadEnqueueListener listener;
    public OkDownloadEnqueueListener callBack;
    public int status;
    public long total;
    public long current;

    public DownInfo(String url, OkDownloadRequest request, OkDownloadEnqueueListener listener) {
        this(url, request, listener, null);
    }

    public DownInfo(String url, OkDownloadRequest request, OkDownloadEnqueueListener listener, OkDownloadEnqueueListener callBack) {
        this.url = url;
        this.request = request;
        this.listener = listener;
        this.callBack = callBack;
    }
}
