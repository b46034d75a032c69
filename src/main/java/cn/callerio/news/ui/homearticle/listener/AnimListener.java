/*
 * Adapter for nineoldandroids animation listeners: the start, cancel and repeat callbacks do
 * nothing, so a subclass only has to supply onAnimationEnd.
 */
package cn.callerio.news.ui.homearticle.listener;

import com.nineoldandroids.animation.Animator;

public abstract class AnimListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public abstract void onAnimationEnd(Animator animation);
}
