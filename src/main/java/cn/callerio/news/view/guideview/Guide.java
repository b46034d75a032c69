package cn.callerio.news.view.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A guide mask over the whole activity: darkens the screen, leaves a hole around the target view
 * and places the components beside it. Shown with {@link #show(Activity)}, closed with
 * {@link #dismiss()} (or a tap when auto-dismiss is on).
 */
public class Guide {
    private final GuideBuilder config;
    private boolean shouldCheckLocInWindow = true;
    private MaskView maskView;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    /** Whether the target's position is taken relative to the window (true) or the screen. */
    public void setShouldCheckLocInWindow(boolean check) {
        shouldCheckLocInWindow = check;
    }

    public void show(Activity activity) {
        if (activity == null || activity.isFinishing() || maskView != null) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        maskView = new MaskView(activity);
        Rect target = targetRect(decor);
        maskView.hole.set(target);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component c : config.components) {
            View v = c.getView(inflater);
            if (v != null) maskView.addComponent(v, c, target);
        }
        decor.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.visibilityListener != null) config.visibilityListener.onShown();
    }

    public void dismiss() {
        if (maskView == null) return;
        if (maskView.getParent() instanceof ViewGroup) ((ViewGroup) maskView.getParent()).removeView(maskView);
        maskView = null;
        if (config.visibilityListener != null) config.visibilityListener.onDismiss();
    }

    private Rect targetRect(ViewGroup decor) {
        Rect r = new Rect();
        View t = config.targetView;
        if (t == null) return r;
        int[] loc = new int[2];
        if (shouldCheckLocInWindow) t.getLocationInWindow(loc);
        else t.getLocationOnScreen(loc);
        int[] decorLoc = new int[2];
        if (shouldCheckLocInWindow) decor.getLocationInWindow(decorLoc);
        else decor.getLocationOnScreen(decorLoc);
        int left = loc[0] - decorLoc[0], top = loc[1] - decorLoc[1];
        r.set(left - config.paddingLeft, top - config.paddingTop,
                left + t.getWidth() + config.paddingRight, top + t.getHeight() + config.paddingBottom);
        return r;
    }

    private final class MaskView extends FrameLayout {
        final Rect hole = new Rect();
        private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            maskPaint.setColor(Color.argb(config.alpha, 0, 0, 0));
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        void addComponent(View v, Component c, Rect target) {
            v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = v.getMeasuredWidth(), h = v.getMeasuredHeight();
            int x, y;
            switch (c.getAnchor()) {
                case Component.ANCHOR_LEFT:
                    x = target.left - w;
                    y = fit(c, target.top, target.height(), h);
                    break;
                case Component.ANCHOR_RIGHT:
                    x = target.right;
                    y = fit(c, target.top, target.height(), h);
                    break;
                case Component.ANCHOR_TOP:
                    y = target.top - h;
                    x = fit(c, target.left, target.width(), w);
                    break;
                case Component.ANCHOR_OVER:
                    x = target.left;
                    y = target.top;
                    break;
                case Component.ANCHOR_BOTTOM:
                default:
                    y = target.bottom;
                    x = fit(c, target.left, target.width(), w);
                    break;
            }
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = x + c.getXOffset();
            lp.topMargin = y + c.getYOffset();
            addView(v, lp);
        }

        private int fit(Component c, int start, int length, int size) {
            switch (c.getFitPosition()) {
                case Component.FIT_END:
                    return start + length - size;
                case Component.FIT_CENTER:
                    return start + (length - size) / 2;
                default:
                    return start;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
            if (!config.overlayTarget && !hole.isEmpty()) {
                if (config.graphStyle == 1) {
                    float r = Math.max(hole.width(), hole.height()) / 2f;
                    canvas.drawCircle(hole.exactCenterX(), hole.exactCenterY(), r, clearPaint);
                } else {
                    canvas.drawRoundRect(new RectF(hole), config.corner, config.corner, clearPaint);
                }
            }
            super.onDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && config.autoDismiss) {
                dismiss();
                return true;
            }
            return !config.outsideTouchable || super.onTouchEvent(event);
        }
    }
}
