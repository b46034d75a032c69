/*
 * Pages through a set of image URLs, one zoomable PhotoView per page. instantiateItem inflates
 * image_pager_item, starts a Glide load with a progress ring and attaches the page, and
 * destroyItem detaches it again. Taps on or outside a photo go to the single View.OnClickListener
 * set by setOnClickListener.
 */
package cn.callerio.news.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import cn.callerio.news.R;

import com.component.common.utils.RunUtils;
import com.github.chrisbanes.photoview.PhotoView;
import com.sunfusheng.glideimageview.progress.CircleProgressView;

import com.sunfusheng.glideimageview.GlideImageLoader;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.RequestBuilder;

public class ImagePagerAdapter extends PagerAdapter implements OnPhotoTapListener, OnOutsidePhotoTapListener {

    public static final int MIN_SIZE = 100;
    public Context context;
    public String[] urls;
    public View.OnClickListener mListener;
    public int mPosition;
    public final SparseArray<View> mConvertViews = new SparseArray<>();


    public ImagePagerAdapter(Context context, String[] urls, int position) {
        this.context = context;
        this.urls = urls;
        this.mPosition = position;
    }


    /**
     * Return the number of views available.
     */
    @Override
    public int getCount() {
        // A null urls array yields zero pages.
        return urls != null ? urls.length : 0;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.image_pager_item,container, false);
        CircleProgressView progressView = itemView.findViewById(com.xzkj.sharewifimanage.R.id.a9w);
        PhotoView photoViews = itemView.findViewById(R.id.photoView);
        photoViews.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoViews.setOnPhotoTapListener(this);
        photoViews.setOnOutsidePhotoTapListener(this);
        try {
            String url = urls[position];
            // An empty URL adds the page without loading an image. When the load throws, the
            // page is not attached to the container.
            if (TextUtils.isEmpty(url)) {
                container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                return itemView;
            }
            Uri uri = Uri.parse(url);
            String newUrl = uri.getScheme() + "://" + uri.getAuthority() + uri.getPath();
            if (newUrl.endsWith(".gif")) {
                // GIFs are loaded without the query part
                url = newUrl;
            }
            GlideImageLoader holder = GlideImageLoader.create(photoViews);
            // The progress listener is registered for the final url, after any gif rewrite, and
            // the ring hides once done is true.
            holder.setOnProgressListener(url, (percent, done, total) -> {
                progressView.setProgress(percent);
                progressView.setVisibility(done ? View.GONE : View.VISIBLE);
            });
            RequestBuilder<Drawable> management = holder.buildRequest(url, holder.placeholderOptions(R.color.placeholder_color));
            if (management != null) {
                management.transition(DrawableTransitionOptions.withCrossFade());
                // Cross-fades when the image arrives, after first showing a thumbnail request at
                // one tenth of the size.
                management.thumbnail(0.1f);
                management.into(photoViews);
            }
            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemView;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // Removal goes through RunUtils.run, while the mConvertViews entry for this position is
        // dropped at once.
        RunUtils.run(() -> {
            container.removeView((View) object);
        });
        mConvertViews.remove(position);
    }

    @Override
    public void onOutsidePhotoTap(ImageView imageView) {
        if (mListener != null) {
            mListener.onClick(imageView);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onPhotoTap(ImageView imageView, float x, float y) {
        if (mListener != null) {
            mListener.onClick(imageView);
        }
    }
}
