// Stand-in for the Meishu ad SDK, com.meishu.sdk (not served by Maven Central):
// a self-rendered image feed ad with placeholder content: exposure once bound to its views, clicked on a click
// on them.
package com.meishu.sdk.core.ad.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.loader.AdLoader;
import com.meishu.sdk.core.utils.ResultBean;

import java.util.List;

public class RecyclerAdData {
    /** Recycler types: 1 self-rendered, 2 template. */
    private static final int RECYCLER_SELF_RENDER = 1;
    /** Pattern types: 1 image, 2 video. */
    private static final int PATTERN_IMAGE = 1;
    /** Interaction types: 0 web page, 1 app download. */
    private static final int INTERACTION_WEB = 0;
    private final ResultBean data;
    private RecyclerMixAdListener loadListener;
    private boolean exposed;

    RecyclerAdData(ResultBean data, RecyclerMixAdListener loadListener) {
        this.data = data;
        this.loadListener = loadListener;
    }

    public ResultBean getData() {
        return data;
    }

    public String getPlatform() {
        return "MEISHU";
    }

    public int getRecyclerType() {
        return RECYCLER_SELF_RENDER;
    }

    /** A template ad's view; a self-rendered ad has none. */
    public View getAdView() {
        return null;
    }

    public int getAdPatternType() {
        return PATTERN_IMAGE;
    }

    public int getInteractionType() {
        return INTERACTION_WEB;
    }

    public String getTitle() {
        return AdLoader.TITLE;
    }

    public String getDesc() {
        return AdLoader.DESCRIPTION;
    }

    public String getContent() {
        return AdLoader.DESCRIPTION;
    }

    public String getAppName() {
        return AdLoader.TITLE;
    }

    public String getActionText() {
        return AdLoader.ACTION_TEXT;
    }

    public String getIconUrl() {
        return AdLoader.ICON_URL;
    }

    public String[] getImgUrls() {
        return new String[]{AdLoader.IMAGE_URL};
    }

    public void bindAdToView(Context context, ViewGroup container, List<View> clickViews,
                             final RecylcerAdInteractionListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                });
            }
        }
        AdLoader.post(() -> {
            if (!exposed && loadListener != null) {
                exposed = true;
                loadListener.onAdExposure();
            }
        });
    }

    /** The eCPM the serving platform reported. */
    public String getPlatFormEcpm() {
        return data.getEcpm();
    }

    public void destroy() {
        loadListener = null;
    }

    /** An image ad has no video: the media listener hears nothing. */
    public void bindMediaView(ViewGroup mediaView, RecyclerAdMediaListener listener) {
    }
}
