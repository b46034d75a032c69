// Stand-in for the CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk (not served by Maven Central).
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final String imageUrl;

    TTImage(String url) {
        this.imageUrl = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
