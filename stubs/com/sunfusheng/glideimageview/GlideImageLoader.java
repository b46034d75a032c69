// Stand-in for GlideImageView, com.sunfusheng.glideimageview (not served by Maven Central):
// builds Glide requests for an ImageView and reports a load's progress: not started, then done when the image
// is ready or the load fails.
package com.sunfusheng.glideimageview;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.sunfusheng.glideimageview.progress.OnProgressListener;

public class GlideImageLoader {
    private final ImageView imageView;
    private String progressUrl;
    private OnProgressListener progressListener;

    private GlideImageLoader(ImageView imageView) {
        this.imageView = imageView;
    }

    public static GlideImageLoader create(ImageView imageView) {
        return new GlideImageLoader(imageView);
    }

    public void setOnProgressListener(String url, OnProgressListener listener) {
        this.progressUrl = url;
        this.progressListener = listener;
        if (listener != null) {
            listener.onProgress(0, false, 0);
        }
    }

    public RequestOptions placeholderOptions(int placeholderResId) {
        return new RequestOptions().placeholder(placeholderResId).error(placeholderResId);
    }

    /** A request for the url with the options; it reports done to the progress listener set for the same url. */
    public RequestBuilder<Drawable> buildRequest(final String url, RequestOptions options) {
        return Glide.with(imageView).load(url).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                        boolean isFirstResource) {
                report(url, 0);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                report(url, 100);
                return false;
            }
        });
    }

    private void report(String url, int percentage) {
        if (progressListener != null && url != null && url.equals(progressUrl)) {
            progressListener.onProgress(percentage, true, 0);
        }
    }
}
