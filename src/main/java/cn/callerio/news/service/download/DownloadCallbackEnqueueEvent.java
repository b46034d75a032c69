package cn.callerio.news.service.download;

import cn.callerio.news.network.download.OkDownloadEnqueueListener;

/**
 * Hands a listener to the running download of url (posted sticky, so a download that starts
 * later still gets it).
 */
public class DownloadCallbackEnqueueEvent {

    public final String url;
    public final OkDownloadEnqueueListener okDownloadEnqueueListener;

    public DownloadCallbackEnqueueEvent(String url, OkDownloadEnqueueListener okDownloadEnqueueListener) {
        this.url = url;
        this.okDownloadEnqueueListener = okDownloadEnqueueListener;
    }
}
