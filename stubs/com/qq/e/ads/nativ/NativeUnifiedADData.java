// Stand-in for the GDT (Tencent Youlianghui) ad SDK, com.qq.e (not served by Maven Central):
// a self-rendered image ad with placeholder content: exposed once bound to its container, clicked on a click
// on the bound views. A slot id containing "download" serves an app-download ad: a click then asks the
// app's download confirm listener first (scene 1, the app's info URL on the ad server, setting
// callerio.gdt.url, else callerio.server.url), and the download starts only once it confirms.
package com.qq.e.ads.nativ;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.StandInAds;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.util.Collections;
import java.util.List;

public class NativeUnifiedADData {
    /** An image ad with one large image (the SDK's AdPatternType.NATIVE_2IMAGE_2TEXT). */
    private static final int PATTERN_IMAGE = 1;
    private NativeADEventListener eventListener;
    private DownloadConfirmListener downloadConfirmListener;
    private final String posId;
    private boolean exposed;
    private boolean destroyed;
    private boolean downloading;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return StandInAds.TITLE;
    }

    public String getDesc() {
        return StandInAds.DESCRIPTION;
    }

    public String getImgUrl() {
        return StandInAds.IMAGE_URL;
    }

    public String getIconUrl() {
        return StandInAds.ICON_URL;
    }

    public List<String> getImgList() {
        return Collections.singletonList(StandInAds.IMAGE_URL);
    }

    public String getCTAText() {
        return StandInAds.CTA_TEXT;
    }

    public boolean isAppAd() {
        return posId != null && posId.contains("download");
    }

    private static String infoUrl(String posId) {
        String server = System.getProperty("callerio.gdt.url", System.getProperty("callerio.server.url", "http://localhost:8080/"));
        return (server.endsWith("/") ? server : server + "/") + "stub/gdt/appinfo.json?pos=" + posId;
    }

    private void askDownload(View view) {
        if (!(view.getContext() instanceof Activity)) {
            downloading = true;
            return;
        }
        downloadConfirmListener.onDownloadConfirm((Activity) view.getContext(), 1, infoUrl(posId), new DownloadConfirmCallBack() {
            @Override
            public void onConfirm() {
                downloading = true;
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public int getAdPatternType() {
        return PATTERN_IMAGE;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        this.downloadConfirmListener = listener;
    }

    /** Binds the clickable views: a click reports clicked; exposure follows once bound. */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(view -> {
                    if (!destroyed && eventListener != null) {
                        eventListener.onADClicked();
                    }
                    if (!destroyed && isAppAd() && !downloading) {
                        if (downloadConfirmListener != null) {
                            askDownload(view);
                        } else {
                            downloading = true;
                        }
                    }
                });
            }
        }
        StandInAds.post(() -> {
            if (!exposed && !destroyed && eventListener != null) {
                exposed = true;
                eventListener.onADExposed();
            }
        });
    }

    /** An image ad has no video: the media listener only learns that the player is set up. */
    public void bindMediaView(MediaView mediaView, VideoOption option, final NativeADMediaListener listener) {
        if (listener != null) {
            StandInAds.post(listener::onVideoInit);
        }
    }

    public void preloadVideo(final VideoPreloadListener listener) {
        if (listener != null) {
            StandInAds.post(listener::onVideoCached);
        }
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        eventListener = null;
    }
}
