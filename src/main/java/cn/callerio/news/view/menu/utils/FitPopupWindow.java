/*
 * Shows a focusable popup that closes on an outside touch, centered horizontally on screen and
 * placed above or below an anchor view, and dims the activity behind it. setView must be called
 * before show: it measures the content, picks the background and arrow visibility, and stores the
 * position that show uses. show lays a translucent mask view over the activity content and darkens
 * the status bar after saving its color; onDismiss removes the mask and restores that color.
 */
package cn.callerio.news.view.menu.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import cn.callerio.news.R;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

public class FitPopupWindow extends PopupWindow implements
        PopupWindow.OnDismissListener {
    public int[] windowPos;
    public View anchorView;
    public View maskView;
    /**
     * Status-bar color to restore on dismiss; show overwrites it with the window's current color
     * before darkening the bar.
     */
    public int statusBarColor = Color.parseColor("#00000000");

    public Activity context;
    public boolean isMiddle;
    public static final int PADDING = 0;
    /**
     * Popup width used for centering; when it is zero or negative, calculatePopWindowPos replaces
     * it with the content's measured width, and the one-argument constructor leaves it at 0.
     */
    public int mWindowWidth;

    public FitPopupWindow(Activity context) {
        this.init(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public FitPopupWindow(Activity context, boolean isMiddle, int width, int height) {
        this.isMiddle = isMiddle;
        mWindowWidth = width;
        this.init(context, width, height);

    }

    private void init(Activity activity, int width, int height) {
        this.context = activity;
        this.setWidth(width);
        this.setHeight(height);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // Registering itself as dismiss listener ties mask removal to every way the popup closes,
        // including outside touches.
        this.setOnDismissListener(this);
        this.setAnimationStyle(R.style.popp_anim);
    }

    public int[] calculatePopWindowPos(final View anchorView, final View contentView, final View arrowView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        //获取该view在屏幕 的位置
        anchorView.getLocationOnScreen(anchorLoc);

        final int anchorHeight = anchorView.getHeight();
        //屏幕高度
        int screenHeight = ScreenUtils.getScreenHeight();
        int screenWidth = ScreenUtils.getScreenWidth();
        // Measures with unspecified specs so the content reports its natural size before it is
        // attached to any window.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int contentHeight = contentView.getMeasuredHeight();
        // The measured width is stored back into mWindowWidth, so later calls keep that first
        // width even if the content changes.
        mWindowWidth = mWindowWidth > 0 ? mWindowWidth : contentView.getMeasuredWidth();


        // Opens upward when the space below the anchor is less than half the screen: with screen
        // 2000, anchor top 1500 and height 100, 400 < 1000, so y becomes 1500 - contentHeight -
        // 12dp in pixels.
        boolean isUp = ((screenHeight - anchorLoc[1] - anchorHeight) < (screenHeight / 2)) ? true : false;

        if (isUp) {
            contentView.setBackgroundResource(isMiddle ? R.drawable.delete_popup_middle_up_bg : R.drawable.delete_popup_up_bg);
        } else {
            contentView.setBackgroundResource(isMiddle ? R.drawable.delete_popup_middle_down_bg : R.drawable.delete_popup_down_bg);
        }
        arrowView.setVisibility(isUp ? View.GONE : View.VISIBLE);
        //调整居中
        windowPos[0] = (screenWidth - mWindowWidth) / 2;
        if (isUp) {
            //上方
            windowPos[1] = anchorLoc[1] - contentHeight - PADDING - SizeUtils.dp2px(12.0F);
        } else {
            //下方
            windowPos[1] = anchorLoc[1] + anchorHeight + PADDING;
        }
        return windowPos;
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDismiss() {
        // Errors while reaching the window are printed and swallowed so that dismissing is not
        // interrupted.
        try {
            Window window = context.getWindow();
            FrameLayout content = window.getDecorView().findViewById(Window.ID_ANDROID_CONTENT);
            if (content != null) {
                if (maskView != null) {
                    content.removeView(maskView);
                }
                // Setting the status-bar color needs API 21 or later, so older versions only
                // remove the mask.
                if (Build.VERSION.SDK_INT >= 21) {
                    window.setStatusBarColor(statusBarColor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setView(final View contentView, final View anchor, View arrowView) {
        this.anchorView = anchor;

        this.windowPos = calculatePopWindowPos(anchor, contentView, arrowView);
        this.setContentView(contentView);
    }

    public void show() {
        // Uses the offsets stored by setView; without that call windowPos is null and this line
        // throws.
        this.showAtLocation(anchorView, Gravity.END | Gravity.TOP, windowPos[0], windowPos[1]);
        this.update();
        try {
            Window window = context.getWindow();
            FrameLayout content = window.getDecorView().findViewById(Window.ID_ANDROID_CONTENT);
            // The mask is created once and reused on later shows after onDismiss has removed it
            // from the content view.
            if (maskView == null) {
                maskView = new View(context);
                maskView.setBackgroundColor(Color.parseColor("#80000000"));
            }
            if (content != null) {
                content.addView(maskView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                if (Build.VERSION.SDK_INT >= 21) {
                    // Saves the current color before overwriting it so onDismiss can put it back.
                    statusBarColor = window.getStatusBarColor();
                    window.setStatusBarColor(Color.parseColor("#80000000"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
