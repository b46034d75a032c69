package com.component.common.core.control.anim;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Small view animations of the base module.
 */
public final class AnimationUtils {

    private AnimationUtils() {
    }

    /**
     * Shakes the view sideways (e.g. an input whose content is wrong): 5 dp each way, 5 cycles, 500 ms.
     */
    public static void startShake(Context context, View view) {
        if (view == null) {
            return;
        }
        float density = context != null ? context.getResources().getDisplayMetrics().density : 1f;
        TranslateAnimation shake = new TranslateAnimation(0, 5 * density, 0, 0);
        shake.setInterpolator(new CycleInterpolator(5));
        shake.setDuration(500);
        view.startAnimation(shake);
    }

    /**
     * The press effect of an image button: shrinks to 80 % about its centre and comes back.
     */
    public static void startViewImageAnim(View view) {
        if (view == null) {
            return;
        }
        ScaleAnimation scale = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(150);
        scale.setRepeatCount(1);
        scale.setRepeatMode(Animation.REVERSE);
        view.startAnimation(scale);
    }

    /**
     * Turns the view from fromDegrees to toDegrees about the given pivot, at a steady speed,
     * durationMillis per turn, repeating until the animation is cleared.
     */
    public static RotateAnimation startRotateAnimation(View view, float fromDegrees, float toDegrees,
                                                       int pivotXType, float pivotXValue,
                                                       int pivotYType, float pivotYValue,
                                                       long durationMillis) {
        RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees, pivotXType, pivotXValue,
                pivotYType, pivotYValue);
        rotate.setDuration(durationMillis);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setRepeatMode(Animation.RESTART);
        if (view != null) {
            view.startAnimation(rotate);
        }
        return rotate;
    }
}
