/*
 * Static helpers that start an animation on a given View right away and, for most of them, return
 * the running animator or animation so the caller can stop it later. Looping effects (rotation
 * shakes, arrow bobbing, breathing and pulsing scales, spinning) repeat until cancelled. One-shot
 * effects (guide pulse, alpha fades, scale pop, single spin, collapse and expand) end by
 * themselves, and some change visibility or run a callback when they finish. Three animation
 * systems are mixed: framework property animators, the nineoldandroids port, and legacy view
 * Animations. No state is kept between calls, and each call builds new animator objects.
 */
package cn.callerio.news.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import cn.callerio.news.R;
import cn.callerio.news.utils.old.UnitUtils;

import com.component.common.base.BaseApplication;


public class AnimUtils {

    /**
     * Only the View-Animation overload of showAndHiddenAnimation changes visibility from this
     * value; the property-animator overload uses it only to pick the fade direction.
     */
    public enum AnimationState {
        // 当前显示状态
        STATE_SHOW,

        // 当前影藏状态
        STATE_HIDDEN
    }

    /**
     * 左右抖动
     *
     * @param view
     * @param amplitude 抖动幅度
     * @param duration  持续时间
     */
    public static ObjectAnimator shakeAnimation(View view, int amplitude, int duration) {
        // Keyframe fractions are points in the interpolated fraction, and values are rotation in
        // degrees: rest until 0.2, swing between -amplitude and +amplitude from 0.3 to 0.7, and
        // return to 0 by 0.8.
        Keyframe kf0 = Keyframe.ofFloat(0f, 0f);
        Keyframe kf1 = Keyframe.ofFloat(0.1f, 0f);
        Keyframe kf2 = Keyframe.ofFloat(0.2f, 0f);
        Keyframe kf3 = Keyframe.ofFloat(0.3f, -amplitude);
        Keyframe kf4 = Keyframe.ofFloat(0.4f, amplitude);
        Keyframe kf5 = Keyframe.ofFloat(0.5f, -amplitude);
        Keyframe kf6 = Keyframe.ofFloat(0.6f, amplitude);
        Keyframe kf7 = Keyframe.ofFloat(0.7f, -amplitude);
        Keyframe kf8 = Keyframe.ofFloat(0.8f, 0f);
        Keyframe kf9 = Keyframe.ofFloat(0.9f, 0f);
        Keyframe kf10 = Keyframe.ofFloat(1f, 0f);
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION, kf0, kf1, kf2, kf3, kf4, kf5, kf6, kf7, kf8, kf9, kf10);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, pvhRotation).setDuration(duration);
        animator.setRepeatCount(-1);
        // AccelerateInterpolator (t squared at its default factor) is applied before the keyframes
        // are looked up, so swings bunch toward the end of each cycle. With a duration of 1000 ms,
        // fraction 0.3 (the first -amplitude peak) is reached at about 548 ms.
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
        return animator;
    }

    /**
     * 短促抖动
     *
     * @param view
     * @param amplitude 抖动幅度
     * @param duration  持续时间
     */
    public static ObjectAnimator shortShakeAnimation(View view, int amplitude, int duration) {
        Keyframe kf0 = Keyframe.ofFloat(0f, 0f);
        Keyframe kf1 = Keyframe.ofFloat(0.1f, 0f);
        Keyframe kf2 = Keyframe.ofFloat(0.2f, 0f);
        Keyframe kf3 = Keyframe.ofFloat(0.3f, 0f);
        // Unlike shakeAnimation, there are only three quick swings (+, -, +) between fractions 0.3
        // and 0.7, and the view rests at 0 degrees for the rest of each cycle.
        Keyframe kf4 = Keyframe.ofFloat(0.4f, amplitude);
        Keyframe kf5 = Keyframe.ofFloat(0.5f, -amplitude);
        Keyframe kf6 = Keyframe.ofFloat(0.6f, amplitude);
        Keyframe kf7 = Keyframe.ofFloat(0.7f, 0f);
        Keyframe kf8 = Keyframe.ofFloat(0.8f, 0f);
        Keyframe kf9 = Keyframe.ofFloat(0.9f, 0f);
        Keyframe kf10 = Keyframe.ofFloat(1f, 0f);
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION, kf0, kf1, kf2, kf3, kf4, kf5, kf6, kf7, kf8, kf9, kf10);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, pvhRotation).setDuration(duration);
        // -1 is ValueAnimator.INFINITE, so the shake never stops on its own; the caller must
        // cancel the returned animator.
        animator.setRepeatCount(-1);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
        return animator;
    }

    /**
     * 上下滑动箭头动画
     *
     * @param view
     * @param isDown 向下
     */
    public static ObjectAnimator showGuideAnim(View view, int length, boolean isDown) {
        // A null view starts nothing and returns null, so callers of the returned value must
        // handle null.
        if (view == null) return null;

        ObjectAnimator animator;
        // length is passed through UnitUtils.dip2px with the application context, and the result
        // is used as the translationY offset on both sides of the resting position.
        int dp = UnitUtils.dip2px(BaseApplication.getAppContext(), length);
        if (isDown) {
            // Going down starts at -dp, moves to +dp, then comes back. For example, length 6 gives
            // a swing from -dp to +dp and back once per 1000 ms, forever.
            animator = ObjectAnimator.ofFloat(view, "translationY", -dp, dp, -dp).setDuration(1000);
        } else {
            animator = ObjectAnimator.ofFloat(view, "translationY", dp, -dp, dp).setDuration(1000);
        }
        animator.setRepeatCount(-1);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        return animator;
    }

    /**
     * 上下往复平移，无限循环
     *
     * @param view
     * @param distance 平移距离
     * @param duration 动画时长
     */
    public static ObjectAnimator animTranslationY(View view, float distance, Long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", -distance, distance, -distance);
        // Sets translationY again from the animated value on every frame, so the view follows the
        // same -distance, distance, -distance path on each loop.
        animator.addUpdateListener(valueAnimator -> view.setTranslationY((Float) valueAnimator.getAnimatedValue()));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // duration is a boxed Long and is unboxed here, so a null value throws
        // NullPointerException after the update listener is already attached.
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        return animator;
    }

    /**
     * 下滑箭头动画
     *
     * @param view
     */
    public static void guideDownAnim(View view) {
        // Uses a fixed length of 6 and discards the returned animator. A null view starts nothing.
        showGuideAnim(view, 6, true);
    }

    public static void guideDownAnim(View view, int length) {
        showGuideAnim(view, length, true);
    }

    /**
     * 缩放引导动画，结束后隐藏
     *
     * @param iconShape
     */
    public static AnimatorSet showGuide(final View iconShape, int repeatCount) {
        // The view is made visible and raised above its siblings before the pulse, because the end
        // listener hides it with GONE.
        iconShape.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(iconShape, "scaleX", 1.0f, 1.15f, 1.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(iconShape, "scaleY", 1.0f, 1.15f, 1.0f);
        // repeatCount is the number of extra runs. For example, 2 gives three pulses of 1.0 to
        // 1.15 to 1.0, lasting 1500 ms in total, after which the view is hidden.
        animatorX.setRepeatCount(repeatCount);
        animatorY.setRepeatCount(repeatCount);
        // The set's duration and interpolator are applied to both child animators, so each pulse
        // takes 500 ms on both axes.
        set.setDuration(500);
        set.setInterpolator(new DecelerateInterpolator());
        set.play(animatorX).with(animatorY);
        iconShape.bringToFront();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (iconShape != null) {
                    iconShape.setVisibility(View.GONE);
                }
            }
        });
        set.start();
        return set;
    }

    /**
     * 显示或者隐藏
     *
     * @param view     View参数
     * @param state    当前显示状态
     * @param duration 动画持续时间
     */
    public static void showAndHiddenAnimation(final View view, AnimationState state, long duration) {
        float start = 1.0f;
        float end = 0.0f;

        // Visibility is changed before the fade starts. A null state matches neither branch and
        // animates alpha from 0 to 0.
        if (state == AnimationState.STATE_SHOW) {
            view.setVisibility(View.VISIBLE);
            start = 0.0f;
            end = 1.0f;
        } else if (state == AnimationState.STATE_HIDDEN) {
            view.setVisibility(View.INVISIBLE);
        } else {
            start = 0.0f;
        }

        AlphaAnimation animation = new AlphaAnimation(start, end);
        animation.setDuration(duration);
        // fillAfter keeps the final alpha until the end listener calls clearAnimation. After that,
        // the view is drawn with its own alpha and the visibility set above.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // setAnimation only attaches the animation; start() then schedules it to begin on the next
        // drawn frame.
        view.setAnimation(animation);
        animation.start();
    }

    /**
     * 箭头晃动：type 0、2 水平方向，其余垂直方向
     *
     * @param mIcArrow
     */
    public static ObjectAnimator guideAnim(View mIcArrow, int type) {
        ObjectAnimator animator;
        // Uses the dip2px result for 6 as the offset. Type 0 moves horizontally starting left, 1
        // vertically starting up, 2 horizontally starting right, and any other value vertically
        // starting down.
        int dp = UnitUtils.dip2px(BaseApplication.getAppContext(), 6);
        switch (type) {
            case 0:
                animator = ObjectAnimator.ofFloat(mIcArrow, "translationX", -dp, dp, -dp);
                break;
            case 1:
                animator = ObjectAnimator.ofFloat(mIcArrow, "translationY", -dp, dp, -dp);
                break;
            case 2:
                animator = ObjectAnimator.ofFloat(mIcArrow, "translationX", dp, -dp, dp);
                break;
            default:
                animator = ObjectAnimator.ofFloat(mIcArrow, "translationY", dp, -dp, dp);
                break;
        }
        animator.setRepeatCount(-1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
        animator.start();
        return animator;
    }

    /**
     * 呼吸动画
     *
     * @param target
     */
    public static com.nineoldandroids.animation.ObjectAnimator breatheAnimation(View target, float times) {
        // Only scaleX is animated by property. The update listener copies each value to both
        // scaleX and scaleY so the two axes stay equal; times 1.2 grows the view to 120% and back
        // every 800 ms.
        com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(target, "scaleX", 1.0f, times, 1.0f);
        animator.addUpdateListener(valueAnimator -> {
            target.setScaleX((float) valueAnimator.getAnimatedValue());
            target.setScaleY((float) valueAnimator.getAnimatedValue());
        });
        animator.addListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
                super.onAnimationEnd(animator);
            }
        });
        // The framework INFINITE constant is passed to the nineoldandroids animator as the repeat
        // count, so breathing runs until the returned animator is cancelled.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(800);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
        return animator;
    }

    public static com.nineoldandroids.animation.ObjectAnimator breatheAnimation(View target) {
        return breatheAnimation(target, 1.2f);
    }

    /**
     * 放大后回落到1.5倍的缩放动画
     *
     * @param targets  View
     * @param duration 动画时长
     */
    public static void scaleAnimated(View targets, long duration) {
        // Plays once and is not reset, so the view stays at scale 1.5. The two segments split the
        // fraction evenly, so with AccelerateInterpolator the 1.7 peak comes at about 71% of the
        // duration, about 424 ms for 600 ms.
        com.nineoldandroids.animation.ValueAnimator animator = com.nineoldandroids.animation.ValueAnimator.ofFloat(1.1f, 1.7f, 1.5f);
        animator.addUpdateListener(valueAnimator -> {
            float val = (float) valueAnimator.getAnimatedValue();
            targets.setScaleX(val);
            targets.setScaleY(val);
        });
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * 旋转
     *
     * @param animView View
     */
    public static com.nineoldandroids.animation.ObjectAnimator rotationAnimated(View animView) {
        // The default is one full turn every 5000 ms, which is 72 degrees per second.
        return rotationAnimated(animView, 5000);
    }

    /**
     * 旋转
     *
     * @param animView View
     */
    public static com.nineoldandroids.animation.ObjectAnimator rotationAnimated(View animView, int duration) {
        // Rotation goes from 0 to 360 and repeats forever, so the jump from 360 back to 0 looks
        // seamless.
        com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(animView, "rotation", 0.0f, 360.0f);
        animator.setRepeatCount(-1);
        animator.setInterpolator(new LinearInterpolator()); //速度响应曲线，linear为匀速效应
        animator.setDuration(duration); //动画时长
        animator.start();
        return animator;
    }

    /**
     * 旋转
     *
     * @param animView View
     */
    public static com.nineoldandroids.animation.ObjectAnimator rotationAnimated(View animView, int duration, final Runnable runnable) {
        // This overload sets no repeat count, so the view makes exactly one turn and then runs the
        // runnable.
        com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(animView, "rotation", 0.0f, 360.0f);
        animator.setInterpolator(new LinearInterpolator()); //速度响应曲线，linear为匀速效应
        animator.setDuration(duration); //动画时长
        animator.start();
        // The listener is attached after start(), but it still gets onAnimationEnd because the
        // animation ends on a later frame.
        animator.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {

            }

            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                if (runnable != null) {
                    runnable.run();
                }
            }

            @Override
            public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

            }

            @Override
            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {

            }
        });
        return animator;
    }

    /**
     * 缩放循环动画，包括放大和缩小
     *
     * @param animView View
     * @return 动画实例
     */
    public static com.nineoldandroids.animation.AnimatorSet animScale(View animView, Float times, Long duration) {
        return animScale(animView, times, duration, ValueAnimator.INFINITE);
    }

    /**
     * 缩放循环动画，包括放大和缩小
     *
     * @param animView View
     * @return 动画实例
     */
    public static com.nineoldandroids.animation.AnimatorSet animScale(View animView, Float times, Long duration, int cycleTime) {
        com.nineoldandroids.animation.AnimatorSet scaleAnimator = new com.nineoldandroids.animation.AnimatorSet();
        com.nineoldandroids.animation.ValueAnimator scaleXAnim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(animView, "scaleX", 1f, times, 1f);
        // Only INFINITE makes the children repeat. Any other cycleTime leaves the default repeat
        // count, so each axis plays once from 1 to times to 1.
        if (cycleTime == ValueAnimator.INFINITE) {
            scaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
        }

        scaleXAnim.setInterpolator(new LinearInterpolator());
        com.nineoldandroids.animation.ValueAnimator scaleYAnim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(animView, "scaleY", 1f, times, 1f);
        if (cycleTime == ValueAnimator.INFINITE) {
            scaleYAnim.setRepeatCount(ValueAnimator.INFINITE);
        }
        scaleYAnim.setInterpolator(new LinearInterpolator());

        scaleAnimator.playTogether(scaleXAnim, scaleYAnim);
        // The set's duration is applied to both children. For example, times 1.2 and 1000 ms reach
        // the 1.2 peak at 500 ms.
        scaleAnimator.setDuration(duration);
        scaleAnimator.start();
        return scaleAnimator;
    }

    /**
     * 缩放循环动画
     *
     * @param animView
     */
    public static Animation scaleCycleAnimated(View animView) {
        // Timing, scale values and repetition all come from the ad_btn_scale resource. The
        // animation is attached and then started on the next frame.
        Animation scaleAnimation = AnimationUtils.loadAnimation(animView.getContext(), R.anim.ad_btn_scale);
        animView.setAnimation(scaleAnimation);
        scaleAnimation.start();
        return scaleAnimation;
    }

    /**
     * 淡入淡出动画---支持通知外部执行逻辑
     *
     * @param view     执行动画的view
     * @param duration 动画执行时长
     * @param runnable 动画结束后执行的任务
     */
    public static void showAndHiddenAnimation(View view, AnimationState state, long duration, final Runnable runnable) {
        float start = 1.0f;
        float end = 0.0f;

        // Any state other than STATE_SHOW, including null, fades from 1 to 0. Visibility is never
        // changed here, so a faded-out view still takes up layout space.
        if (state == AnimationState.STATE_SHOW) {
            start = 0.0f;
            end = 1.0f;
        }

        com.nineoldandroids.animation.ObjectAnimator alphaAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "alpha", start, end);
        alphaAnimator.setDuration(duration);
        alphaAnimator.addListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
                // clearAnimation affects only a legacy view Animation and leaves the alpha reached
                // by this property animator in place.
                view.clearAnimation();
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
        alphaAnimator.start();
    }

    /**
     * 隐藏布局动画
     *
     * @param view
     */
    public static void collapse(final View view) {
        // The view is measured at its current exact width with unspecified height to get its full
        // content height, which is where the collapse starts.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int measuredHeight = view.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // On the final frame the view is made GONE, and its layout height is left at
                    // the last value set.
                    view.setVisibility(View.GONE);
                } else {
                    // The height shrinks linearly in interpolated time. For example, a measured
                    // height of 200 at time 0.25 gives 200 - 50 = 150.
                    view.getLayoutParams().height = measuredHeight - ((int) (measuredHeight * interpolatedTime));
                    view.requestLayout();
                }
            }
        };

        animation.setDuration(300);
        FastOutLinearInInterpolator interpolator = new FastOutLinearInInterpolator();
        animation.setInterpolator(interpolator);
        view.startAnimation(animation);
    }

    /**
     * 显示布局动画
     *
     * @param view
     */
    public static void expand(final View view) {
        // 测量
        int parentWidth = view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : 0;
        // The parent's width is used exactly when the parent is a View with a non-zero width;
        // otherwise width is unspecified, which can give a different wrapped height.
        view.measure(View.MeasureSpec.makeMeasureSpec(parentWidth, parentWidth > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int measuredHeight = view.getMeasuredHeight();
        // The height is set to 0 before the view becomes visible, so it does not flash at full
        // size before the first animation frame.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);

        // 动画
        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // The last frame switches to WRAP_CONTENT instead of the measured pixel
                    // height, so later content changes can still resize the view.
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    // For example, a measured height of 120 at interpolated time 0.5 gives 60.
                    view.getLayoutParams().height = (int) (measuredHeight * interpolatedTime);
                }
                view.requestLayout();
            }
        };

        animation.setDuration(300);
        FastOutLinearInInterpolator interpolator = new FastOutLinearInInterpolator();
        animation.setInterpolator(interpolator);
        view.startAnimation(animation);
    }
}
