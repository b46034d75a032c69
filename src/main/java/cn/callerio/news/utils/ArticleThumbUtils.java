package cn.callerio.news.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes article and ad pictures to the screen: the width comes from the screen width less the
 * horizontal padding (a full-width picture, or one of three side by side), the height keeps the
 * picture's width:height ratio.
 */
public class ArticleThumbUtils {
    /** Default horizontal padding of a feed item on each side, in dp. */
    private static final float ITEM_PADDING_DP = 15f;
    /** Gap between the three pictures of a three-picture item, in dp. */
    private static final float ITEM_GAP_DP = 3f;

    public static void setImageItemSize(View view, float width, float height) {
        setImageItemSize(view, width, height, true, 1f, ITEM_PADDING_DP);
    }

    public static void setImageItemSize(View view, float width, float height, boolean fullWidth) {
        setImageItemSize(view, width, height, fullWidth, 1f, ITEM_PADDING_DP);
    }

    public static void setImageItemSize(View view, float width, float height, float scale) {
        setImageItemSize(view, width, height, false, scale, ITEM_PADDING_DP);
    }

    /**
     * @param fullWidth the picture spans the item; otherwise it is one of three in a row
     * @param scale     factor applied to the computed width
     * @param paddingDp horizontal padding on each side of the item, in dp
     */
    public static void setImageItemSize(View view, float width, float height, boolean fullWidth, float scale, float paddingDp) {
        if (view == null || width <= 0 || height <= 0) return;
        int available = UiUtil.getScreenWidth() - 2 * UiUtil.dp2px(paddingDp);
        int w = fullWidth ? available : (available - 2 * UiUtil.dp2px(ITEM_GAP_DP)) / 3;
        w = (int) (w * (scale > 0 ? scale : 1f));
        applySize(view, w, (int) (w * height / width));
    }

    public static void setCommentAdImageItemSize(View view, float width, float height) {
        setImageItemSize(view, width, height, true, 1f, ITEM_PADDING_DP);
    }

    /** Ad pictures in dialogs: the dialog is inset by 40dp on each side. */
    public static void setImageItemSizeAd(View view, float width, float height) {
        setImageItemSize(view, width, height, true, 1f, 40f);
    }

    public static void setImageItemSizeVideo(View view, float width, float height) {
        setImageItemSize(view, width, height, true, 1f, 40f);
    }

    public static void setImageItemSizeVideo(View view, float width, float height, int paddingDp) {
        setImageItemSize(view, width, height, true, 1f, paddingDp);
    }

    public static void setImageItemSizeVideo(View view, float width, float height, float paddingDp) {
        setImageItemSize(view, width, height, true, 1f, paddingDp);
    }

    private static void applySize(View view, int w, int h) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(w, h);
        } else {
            lp.width = w;
            lp.height = h;
        }
        view.setLayoutParams(lp);
    }
}
