/*
 * Static helpers for views and contexts. They detach a view, test whether a drawable draws
 * nothing, and find the Activity behind a Context. They also read animation durations with a
 * fallback, look up formatted strings and check whether an activity is still alive. The methods
 * are independent of one another. Several rely on app-wide state through BaseApplication and
 * ActivityManager.
 */
package ui.keyboard;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;

import androidx.annotation.StringRes;

import com.component.common.base.BaseApplication;
import com.component.common.utils.ActivityManager;

public class ViewUtils {
    /**
     * Returns the same view, or null, so calls can be chained; only a ViewGroup parent can detach
     * it.
     */
    public static View removeFromParent(View view) {
        if (view == null) return view;

        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup)
            ((ViewGroup) parent).removeView(view);
        return view;
    }

    public static boolean isDrawableTransparent(Drawable drawable){
        // True only for null or a ColorDrawable whose color is fully transparent. Any other
        // drawable returns false even if it draws nothing visible.
        return drawable == null || drawable instanceof ColorDrawable && ((ColorDrawable) drawable).getColor() == Color.TRANSPARENT;
    }

    /**
     * 根据一个上下文获得所属Activity
     */
    public static Activity getActivity(Context context) {
        return getActivity(context, true);
    }

    /**
     * 根据一个上下文获得所属Activity
     * @param context                   上下文
     * @param anyContext                找不到时是否返回当前的Activity
     */
    public static Activity getActivity(Context context, boolean anyContext) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else {//判断当前的context是否是contextWrapper及其子类
            // Unwraps the ContextWrapper chain through getBaseContext. The count check caps this
            // at 21 unwraps, which stops very deep or looping chains.
            int count = 0;
            while (context instanceof ContextWrapper) {
                // 获得所属Context
                if (context instanceof Activity) {
                    return (Activity) context;
                } else if (count > 20) {
                    break;
                }

                context = ((ContextWrapper) context).getBaseContext();
                count++;
            }
        }
        // Falls back to the top activity only when anyContext is true; otherwise a context with no
        // Activity yields null.
        return anyContext ? ActivityManager.getTopActivity() : null;
    }

    /**
     * 获取动画或变换的执行时长.
     *
     * @param animator        The animator, maybe null.
     * @param fallbackDuration The default duration.
     * @return The animator duration, or the default duration if it is negative.
     */
    public static long getAnimatorDuration(Animator animator, long fallbackDuration) {
        if (animator == null) return fallbackDuration;

        long duration;
        if (animator instanceof AnimatorSet) {
            AnimatorSet animatorSet = (AnimatorSet) animator;
            duration = animatorSet.getDuration();
            // A negative duration means the set has none of its own, so the largest child duration
            // is used instead. Children of 300 and 500 give 500. If every child is also negative,
            // the result stays negative and the fallback applies.
            if (duration < 0) {
                Animator[] childAnimators = animatorSet.getChildAnimations().toArray(new Animator[]{});
                for (Animator childAnimator : childAnimators) {//取最大的
                    duration = Math.max(duration, childAnimator.getDuration());
                }
            }
        } else {
            duration = animator.getDuration();
        }
        // Any negative result, such as an infinite or unset duration, is replaced by
        // fallbackDuration.
        return duration >= 0 ? duration : fallbackDuration;
    }

    /**
     * 获取动画的执行时长
     * @param animation
     * @param fallbackDuration          当动画无执行时长时的替代执行时长
     * @return 动画的执行时长
     */
    public static long getAnimationDuration(Animation animation, long fallbackDuration) {
        if (animation == null) return fallbackDuration;

        long duration = animation.getDuration();
        return duration >= 0 ? duration : fallbackDuration;
    }

    public static String getString(@StringRes int resId, Object... formatArgs) {
        // A zero id returns null, while a failed lookup or bad format returns an empty string, so
        // callers can tell the two apart.
        if (resId == 0) return null;
        String text ;
        try {
            text = BaseApplication.getAppContext().getResources().getString(resId, formatArgs);
        } catch (Exception e) {
            text = "";
        }
        return text;
    }

    /**
     * 判断活动是否仍存活
     *
     * @param act 活动
     * @return 是否存活
     */
    public static boolean isActivityAlive(Activity act) {
        if (act == null) return false;
        boolean result = true;
        // isDestroyed exists only from API 17, so older versions rely on isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (act.isFinishing() || act.isDestroyed())
                result = false;
        } else {
            if (act.isFinishing())
                result = false;
        }
        return result;
    }
}
