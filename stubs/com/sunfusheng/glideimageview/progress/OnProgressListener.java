// Stand-in for GlideImageView, com.sunfusheng.glideimageview (not served by Maven Central).
package com.sunfusheng.glideimageview.progress;

public interface OnProgressListener {
    void onProgress(int percentage, boolean isDone, long totalBytes);
}
