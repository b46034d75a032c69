/*
 * Shows a 30dp banner with a message, pops the text in by scaling it, and about one second later
 * collapses the banner. show sets the height and visibility directly and schedules dismiss(view,
 * textView, 200) after 1000 ms. dismiss either hides the banner at once (duration 0) or animates
 * its height down to 0 and then sets it GONE.
 */
package cn.callerio.news.ui.homearticle.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callerio.news.utils.UiUtil;

import com.component.common.utils.RunUtils;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * description: 下拉刷新提示
 *
 */
public class RefreshDownHelper {

    /**
     * 隐藏
     * @param view
     * @param textView 显示数量
     * @param duration 动画时间 毫秒值
     */
    public static void dismiss(final View view, TextView textView,int duration) {
        if (view == null || textView == null) {
            return;
        }
        Context context = view.getContext();
        // dismiss can run from a delayed call, so a finishing or destroyed activity is left alone.
        if (context instanceof Activity ) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }

        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Duration 0 means an instant hide, with the height set to 0 so no gap is left.
        if (duration == 0) {
            view.setVisibility(View.GONE);
            layoutParams.height = 0;
            view.requestLayout();
        } else {
            // A banner that is already gone is not animated again.
            if (view.getVisibility() == View.GONE)  {
                return;
            }
            // Each frame writes the animated height and requests layout. The animation always
            // starts from 30dp, the height that show sets.
            ValueAnimator animator = ValueAnimator.ofInt(UiUtil.dp2px( 30), 0);
            animator.setDuration(duration);
            animator.addUpdateListener(animation -> {
                layoutParams.height = (Integer) animation.getAnimatedValue();
                view.requestLayout();
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    view.setVisibility(View.GONE);
                }
            });
            animator.start();
        }
    }

    /**
     * 显示
     * @param view 展示的根布局
     * @param textView 显示数量
     * @param content 内容
     */
    public static void show(View view, TextView textView,String content) {
        // Empty content shows nothing and schedules no dismiss.
        if (view == null || textView == null || TextUtils.isEmpty(content)) {
            return;
        }
        textView.setText(content);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = UiUtil.dp2px( 30);
        view.requestLayout();
        view.setVisibility(View.VISIBLE);
        // The animator drives scaleX, and the listener copies the same value to scaleY, so the
        // text grows evenly from 0.4 to 1.0 in 100 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(textView, "scaleX", 0.4f, 1.0f);
        animator.addUpdateListener(animation -> {
            Float scale = (Float) animation.getAnimatedValue();
            textView.setScaleX(scale);
            textView.setScaleY(scale);
        });
        animator.setDuration( 100L);
        animator.start();

        // Timeline: the banner appears at 0 ms, starts collapsing at 1000 ms and is gone at about
        // 1200 ms.
        RunUtils.runByMainThreadDelayed(() -> dismiss(view, textView, 200), 1000L);
    }
}
