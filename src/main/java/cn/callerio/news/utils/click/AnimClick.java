package cn.callerio.news.utils.click;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * A click that first plays a press animation (shrink to 90% and back) and then reports it;
 * taps during the animation are ignored (the listener applies its own fast-click check).
 */
public class AnimClick {
    private static final long DURATION = 100;
    private boolean running;

    public void setClick(final View view, final ClickInterfaces listener) {
        if (view == null) return;
        view.setOnClickListener(v -> {
            if (running) return;
            running = true;
            AnimatorSet down = new AnimatorSet();
            down.playTogether(ObjectAnimator.ofFloat(v, View.SCALE_X, 1f, 0.9f),
                    ObjectAnimator.ofFloat(v, View.SCALE_Y, 1f, 0.9f));
            AnimatorSet up = new AnimatorSet();
            up.playTogether(ObjectAnimator.ofFloat(v, View.SCALE_X, 0.9f, 1f),
                    ObjectAnimator.ofFloat(v, View.SCALE_Y, 0.9f, 1f));
            AnimatorSet all = new AnimatorSet();
            all.playSequentially(down, up);
            all.setDuration(DURATION);
            all.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    running = false;
                    if (listener != null) listener.onStepSuccess();
                }
            });
            all.start();
        });
    }
}
