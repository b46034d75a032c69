// Stand-in for the GDT (Tencent Youlianghui) ad SDK, com.qq.e (not served by Maven Central).
package com.qq.e.ads.nativ;

public interface VideoPreloadListener {
    void onVideoCached();

    void onVideoCacheFailed(int code, String message);
}
