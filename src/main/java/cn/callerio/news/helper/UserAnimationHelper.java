/*
 * Animates a toast-like panel and its icon image. `showAnimationToast` either grows the panel's
 * height from 0 to 140 dp while fading it in, or shrinks and fades it out. After a hide that is
 * not cancelled, `hideIcon` moves the icon up and left while fading and shrinking it, then resets
 * its translation, hides it and runs the caller's `Runnable`. The panel and icon animator sets are
 * kept in fields, so each new call cancels or ends the previous run before starting its own. A
 * separate static method scales a view while moving it by half the screen, then hides it.
 */
package cn.callerio.news.helper;

import android.view.View;
import android.widget.ImageView;

import cn.callerio.news.utils.UiUtil;
import cn.callerio.news.utils.old.UnitUtils;

import com.component.common.base.BaseApplication;
import com.component.common.utils.DeviceScreenUtils;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;

public class UserAnimationHelper {

    public View llAnToast;
    public ImageView tvAnToastImage;
    public AnimatorSet panelAnimatorSet, iconAnimatorSet;
    public Runnable runnable;
    /**
     * Device height, read once in the constructor; `hideIcon` uses half of it to decide how far
     * the icon rises.
     */
    public float sHeight;
    /**
     * Full panel height, 140 dp in pixels (e.g. 420 px at density 3); the panel's layout height
     * animates between 0 and this value.
     */
    public int viewHeight;

    public int upHeight;

    public int upwidth;

    public UserAnimationHelper(View llAnToast, ImageView tvAnToastImage, Runnable runnable) {
        this.llAnToast = llAnToast;
        this.tvAnToastImage = tvAnToastImage;
        this.runnable = runnable;
        sHeight = DeviceScreenUtils.mDeviceHeight;
        viewHeight = UnitUtils.dip2px(BaseApplication.getAppContext(), 140);
        upHeight = UnitUtils.dip2px(BaseApplication.getAppContext(), 200);
        upwidth = UnitUtils.dip2px(BaseApplication.getAppContext(), 60);
    }


    /**
     * Length in milliseconds of both the panel set and the icon set; the static method uses its
     * own 3000 ms instead.
     */
    public int duration = 300;

    /**
     * Plays scale and translation together on the given view for 3 seconds, starting from the
     * view's current translation.
     */
    public static void centerToRightBottom(View view, Boolean flag) {
        AnimatorSet scaleAnimator = new AnimatorSet();

        float startY = view.getTranslationY();
        float startX = view.getTranslationX();

        ValueAnimator alpha;

        // Despite its name, this animator drives only scaleX and scaleY, never alpha: true shrinks
        // 1 to 0, false grows 0 to 1.
        if (flag) {
            alpha = ValueAnimator.ofFloat(1f, 0f);
        } else {
            alpha = ValueAnimator.ofFloat(0f, 1f);
        }
        alpha.addUpdateListener(animation -> {
                    float value = (float) animation.getAnimatedValue();
                    view.setScaleX(value);
                    view.setScaleY(value);
                }
        );

        // Targets are absolute translations of half the screen, e.g. 540 px on a 1080 px wide
        // screen: right and down when flag is true, left and up otherwise.
        int endX = flag ? UiUtil.getScreenWidth() / 2 : -UiUtil.getScreenWidth() / 2;

        int endY = flag ? UiUtil.getScreenHeight() / 2 : -UiUtil.getScreenHeight() / 2;

        ValueAnimator animatorX = ValueAnimator.ofFloat(startX, endX);
        animatorX.addUpdateListener(animation -> view.setTranslationX((Float) animation.getAnimatedValue()));

        ValueAnimator animatorY = ValueAnimator.ofFloat(startY, endY);
        animatorY.addUpdateListener(animation -> {
            float y = (float) animation.getAnimatedValue();
            view.setTranslationY(y);
        });

        scaleAnimator.setDuration(3000);
        scaleAnimator.playTogether(alpha, animatorX, animatorY);
        scaleAnimator.start();
        // The view is set GONE when the set ends, for either flag value, so even the grow-in
        // leaves the view hidden.
        scaleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }


    // Moves the icon up and to the left while fading it, then restores its position and hides it.
    private void hideIcon(boolean isShow) {
        float startY = tvAnToastImage.getTranslationY();
        float startX = tvAnToastImage.getTranslationX();
        // Cancelling a running icon set also fires its end listeners, which reset the translation,
        // hide the icon and run the Runnable before the new set is built.
        if (iconAnimatorSet != null) {
            iconAnimatorSet.cancel();
        }
        iconAnimatorSet = new AnimatorSet();
        ValueAnimator alpha;
        // Only called with false in this class, so the icon fades and shrinks from 1 to 0 in step.
        if (isShow) {
            alpha = ValueAnimator.ofFloat(0f, 1f);
        } else {
            alpha = ValueAnimator.ofFloat(1f, 0f);
        }
        alpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                tvAnToastImage.setAlpha(value);
                tvAnToastImage.setScaleX(value);
                tvAnToastImage.setScaleY(value);
            }
        });

        // The end X is absolute, not relative to startX: with 60 dp at density 3 (180 px) the icon
        // always ends at -360 px.
        ValueAnimator animatorX = ValueAnimator.ofFloat(startX, -upwidth * 2);
        animatorX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Restores the start X so the next show places the icon where it was.
                tvAnToastImage.setTranslationX(startX);
                tvAnToastImage.setVisibility(View.GONE);
            }
        });
        animatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float) animation.getAnimatedValue();
                tvAnToastImage.setTranslationX(x);
            }
        });

        // The icon rises by half the screen height minus `upHeight`, e.g. a 1920 px screen at
        // density 3 gives 960 - 600 = 360 px.
        ValueAnimator animatorY = ValueAnimator.ofFloat(startY, startY - (sHeight / 2 - upHeight));
        animatorY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Adds the rise back to the current Y rather than restoring startY; after a full
                // run this equals startY.
                tvAnToastImage.setTranslationY(tvAnToastImage.getTranslationY() + (sHeight / 2 - upHeight));
                tvAnToastImage.setVisibility(View.GONE);
                // The caller's Runnable runs once the vertical move ends, after the icon is
                // already GONE.
                runable();
            }
        });
        animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float y = (float) animation.getAnimatedValue();
                tvAnToastImage.setTranslationY(y);
            }
        });

        iconAnimatorSet.playTogether(alpha, animatorY, animatorX);
        iconAnimatorSet.setDuration(duration);
        iconAnimatorSet.start();
    }

    public void runable() {
        if (runnable != null)
            runnable.run();
    }

    public void showAnimationToast(final boolean isShow) {
        // clearAnimation stops only view Animations; the animator sets are handled separately
        // below.
        llAnToast.clearAnimation();
        tvAnToastImage.clearAnimation();
        if (isShow) {
            // Ending rather than cancelling lets a running icon hide fire its end listeners now,
            // so the GONE they set is overridden by the VISIBLE just below.
            if (iconAnimatorSet != null && iconAnimatorSet.isRunning()) {
                iconAnimatorSet.end();
            }
            llAnToast.setVisibility(View.VISIBLE);
            tvAnToastImage.setVisibility(View.VISIBLE);
            // hideIcon leaves the icon scaled to 0, so the scale is reset here for it to show at
            // full size.
            tvAnToastImage.setScaleX(1);
            tvAnToastImage.setScaleY(1);
        }
        if (panelAnimatorSet != null) {
            panelAnimatorSet.cancel();
        }
        panelAnimatorSet = new AnimatorSet();
        ValueAnimator heightAnimator;
        if (isShow) {
            heightAnimator = ValueAnimator.ofFloat(0, viewHeight);
        } else {
            heightAnimator = ValueAnimator.ofFloat(viewHeight, 0);
        }

        heightAnimator.setDuration(duration);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float height = (Float) animation.getAnimatedValue();
                // Needs the panel to already have layout params; the height is rewritten and laid
                // out again on every frame.
                llAnToast.getLayoutParams().height = (int) height;
                llAnToast.requestLayout();
            }
        });

        heightAnimator.addListener(new AnimatorListenerAdapter() {
            // A cancelled animator also delivers onAnimationEnd, so this flag keeps a superseded
            // hide from starting the icon animation.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Only a hide that runs to completion triggers hideIcon; the panel itself stays
                // VISIBLE at height 0 and alpha 0.
                if (!isShow && !cancelled) hideIcon(false);
            }
        });

        ValueAnimator alpha;
        if (isShow) {
            alpha = ValueAnimator.ofFloat(0f, 1f);
        } else {
            alpha = ValueAnimator.ofFloat(1f, 0f);
        }

        alpha.setDuration(duration);
        alpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alphaValue = (float) animation.getAnimatedValue();
                llAnToast.setAlpha(alphaValue);
                // On hide the icon keeps its alpha here and is faded afterwards by hideIcon.
                if (isShow) {
                    tvAnToastImage.setAlpha(alphaValue);
                }
            }
        });
        panelAnimatorSet.playTogether(heightAnimator, alpha);
        panelAnimatorSet.start();
    }

}
