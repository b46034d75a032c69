package cn.callerio.news.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * The app's image loader: every load goes through {@link YouthImageBuild} (Glide). The boolean
 * options: lowQuality decodes RGB_565, noTransition skips the cross-fade.
 */
public class ImageLoaderHelper {
    private static final ImageLoaderHelper INSTANCE = new ImageLoaderHelper();

    public static ImageLoaderHelper get() {
        return INSTANCE;
    }

    /** The grey placeholder used while a picture loads. */
    public static Drawable createPlaceHolder() {
        return new ColorDrawable(0xfff1f1f1);
    }

    public void load(ImageView view, String url) {
        load(view, url, false);
    }

    public void load(ImageView view, String url, boolean lowQuality) {
        YouthImageBuild.with(view, url).lowQuality(lowQuality).execute(false);
    }

    public void load(ImageView view, String url, int placeholder, boolean lowQuality) {
        load(view, url, placeholder, lowQuality, false);
    }

    public void load(ImageView view, String url, int placeholder, boolean lowQuality, boolean noTransition) {
        YouthImageBuild b = YouthImageBuild.with(view, url).placeholder(placeholder).lowQuality(lowQuality);
        if (noTransition) b.disableTransition();
        b.execute(false);
    }

    public void loadCircle(ImageView view, String url) {
        loadCircle(view, url, false);
    }

    public void loadCircle(ImageView view, String url, boolean lowQuality) {
        YouthImageBuild.with(view, url).circleCrop().lowQuality(lowQuality).execute(false);
    }

    public void loadCircle(ImageView view, String url, int placeholder, boolean lowQuality) {
        YouthImageBuild.with(view, url).placeholder(placeholder).circleCrop().lowQuality(lowQuality).execute(false);
    }

    public void loadRoundCorner(ImageView view, String url) {
        loadRoundCorner(view, url, UiUtil.dp2px(4), false);
    }

    public void loadRoundCorner(ImageView view, String url, boolean lowQuality) {
        loadRoundCorner(view, url, UiUtil.dp2px(4), lowQuality);
    }

    public void loadRoundCorner(ImageView view, String url, int radius) {
        loadRoundCorner(view, url, radius, false);
    }

    public void loadRoundCorner(ImageView view, String url, float radius) {
        loadRoundCorner(view, url, (int) radius, false);
    }

    public void loadRoundCorner(ImageView view, String url, float radius, boolean lowQuality) {
        loadRoundCorner(view, url, (int) radius, lowQuality);
    }

    public void loadRoundCorner(ImageView view, String url, int radius, boolean lowQuality) {
        corners(view, url, new RoundedCorners(Math.max(1, radius)), lowQuality);
    }

    public void loadTopRoundCorner(ImageView view, String url, int radius, boolean lowQuality) {
        corners(view, url, new GranularRoundedCorners(radius, radius, 0, 0), lowQuality);
    }

    public void loadLeftRoundCorner(ImageView view, String url, int radius, boolean lowQuality) {
        corners(view, url, new GranularRoundedCorners(radius, 0, 0, radius), lowQuality);
    }

    public void loadRightRoundCorner(ImageView view, String url, int radius, boolean lowQuality) {
        corners(view, url, new GranularRoundedCorners(0, radius, radius, 0), lowQuality);
    }

    @SuppressWarnings("unchecked")
    private void corners(ImageView view, String url, Transformation<Bitmap> corner, boolean lowQuality) {
        YouthImageBuild.with(view, url)
                .transform(new CenterCrop(), corner)
                .lowQuality(lowQuality)
                .execute(false);
    }
}
