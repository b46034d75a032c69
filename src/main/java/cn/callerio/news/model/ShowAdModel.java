package cn.callerio.news.model;

import android.view.View;

import cn.callerio.news.listener.CallBackListener;
import cn.callerio.news.listener.CallBackParamListener;

/**
 * A loaded native ad as the reward dialogs show it: image, logo, texts, the platform badge (type,
 * a drawable id) and how the platform's SDK binds its views. The loader sets the renderer its
 * platform uses; the dialog calls it with its views and the ids that take clicks.
 */
public class ShowAdModel {

    /** Binds the ad to a view; clicks are the ids of the children that take clicks. */
    public interface Render {
        void registerView(View view, int... clicks);
    }

    /** Binds the ad to a view; listener hears when the ad is done with (e.g. closed). */
    public interface Render2 {
        void registerView(View view, CallBackListener listener, int... clicks);
    }

    public String image;
    public String logo;
    public String title;
    public String desc;
    public boolean isDownload;
    /** The platform badge (a drawable id); 0 keeps the layout's badge. */
    public int type;
    public String ad_type;
    public boolean showBigImg;
    /** The SDK's own view for the ad, if it renders one. */
    public View adView;

    public CallBackParamListener handleClick;
    public Render render;
    public Render2 render2;
    public Render2 renderGDT2;
    public Render2 renderTTTemplate;

    public ShowAdModel() {
    }

    public ShowAdModel(String image, String logo, String title, String desc, boolean isDownload, int type) {
        this.image = image;
        this.logo = logo;
        this.title = title;
        this.desc = desc;
        this.isDownload = isDownload;
        this.type = type;
    }

    public ShowAdModel(String image, String logo, String title, String desc, boolean isDownload, int type, View adView) {
        this(image, logo, title, desc, isDownload, type);
        this.adView = adView;
    }

    public String getImage() {
        return image;
    }
}
