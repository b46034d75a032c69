/*
 * Implements each download-state callback of the ad SDK's download listener by writing one fixed
 * debug line under TAG. Download progress of advertised apps can then be followed in the log, with
 * no other handling.
 */
package cn.callerio.news.third.ad.common.listener;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.component.common.utils.Logcat;

public class TTAppDownloadAdapterListener implements TTAppDownloadListener {

    public static final String TAG = "TTAppDownloadAdapterListener";

    /**
     * Each message is the button prompt for its state, here the tap-to-start prompt. Byte counts
     * and file and app names are received but never logged.
     */
    @Override
    public void onIdle() {
        Logcat.t(TAG).d("onIdle: %s", "点击开始下载");
    }

    @Override
    public void onDownloadActive(long totalBytes,
                                 long currBytes,
                                 String fileName,
                                 String appName) {
        Logcat.t(TAG).d("onDownloadActive: %s", "下载中，点击暂停");
    }

    @Override
    public void onDownloadPaused(long totalBytes,
                                 long currBytes,
                                 String fileName,
                                 String appName) {
        Logcat.t(TAG).d("onDownloadPaused: %s", "下载暂停，点击继续");
    }

    @Override
    public void onDownloadFailed(long totalBytes,
                                 long currBytes,
                                 String fileName,
                                 String appName) {
        Logcat.t(TAG).d("onDownloadFailed: %s", "下载失败，点击重新下载");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName,
                                   String appName) {
        Logcat.t(TAG).d("onDownloadFinished: %s", "点击安装");
    }

    @Override
    public void onInstalled(String fileName,
                            String appName) {
        Logcat.t(TAG).d("onInstalled: %s", "安装完成，点击图片打开");
    }
}
