// Stand-in for the GDT (Tencent Youlianghui) ad SDK, com.qq.e (not served by Maven Central).
package com.qq.e.ads.nativ.express2;

public interface MediaEventListener {
    void onVideoCache();

    void onVideoStart();

    void onVideoResume();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError();
}
