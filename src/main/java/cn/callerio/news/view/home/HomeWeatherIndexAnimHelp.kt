/*
 * Shakes a group of views in step: each registered view tilts and shrinks and then springs back.
 * The object holds one AnimatorSet for all registered views, which run their animators together.
 * When the set ends, startAnim is run again after 500 ms and rebuilds the set from the current
 * map, so added or removed views take effect from the next cycle. The loop stops when the map is
 * empty and resumes on the next addView.
 */
package cn.callerio.news.view.home

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import com.component.common.utils.Logcat
import com.component.common.utils.RunUtils

import com.nineoldandroids.animation.Animator
import com.nineoldandroids.animation.AnimatorListenerAdapter
import com.nineoldandroids.animation.AnimatorSet
import com.nineoldandroids.animation.ObjectAnimator

object HomeWeatherIndexAnimHelp {

    /**
     * Maps each registered view to its rotation, scaleX and scaleY animators; each key appears
     * only once.
     */
    val maps = hashMapOf<View,ArrayList<ObjectAnimator>>()
    var animationSet: AnimatorSet = AnimatorSet()
    var time = 0L
    var listenerAdapter:AnimatorListenerAdapter? = null

    fun addView(view: View) {
        Logcat.t("HomeWeatherIndexAnimHelp").d("添加:${view.hashCode()};动画数量：${maps.size};是否包含：${maps.containsKey(view)}")
        if (maps.containsKey(view)){
            return
        }

        time = System.currentTimeMillis()
        maps[view] = indexViewShakeAnim(view)

        // The loop is started only when it is idle; a view added while the set runs joins at the
        // next rebuild.
        if (!animationSet.isRunning) {
            startAnim()
        }
    }

    /**
     * 开始动画
     */
    private fun startAnim() {
        // Listeners are removed before cancel so that cancelling the old set cannot fire its end
        // listener and schedule a second loop.
        animationSet.removeAllListeners()
        animationSet.cancel()
        animationSet = AnimatorSet()
        animationSet.setInterpolator(AccelerateDecelerateInterpolator())

        listenerAdapter = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animationSet.removeAllListeners()
                // After a 500 ms pause the set is rebuilt, which reads any changes made to maps in
                // the meantime.
                RunUtils.runByMainThreadDelayed({ startAnim() },500)
            }
        }
        animationSet.addListener( listenerAdapter)

        // With no views the new set is left unstarted, which ends the loop until addView calls
        // startAnim again.
        if (!maps.isNullOrEmpty()) {
            val objectAnimator = arrayListOf<Animator>()

            for (entry in maps.entries) {
                val value: ArrayList<ObjectAnimator> = entry.value
                objectAnimator.addAll(value)
            }
            animationSet.playTogether(objectAnimator)
            animationSet.start()
        }
    }

    fun clear() {
        maps?.clear()
        animationSet?.cancel()
    }

    fun removeView(view: View) {
        Logcat.t("HomeWeatherIndexAnimHelp").d("移除：${view.hashCode()}")
        if (maps.containsKey(view)){
            maps.remove(view)
            // Resets rotation and scale at once (duration 0) so a view removed mid-shake does not
            // stay tilted or shrunk.
            view.animate()?.rotation(0f)?.scaleY(1f)?.scaleX(1f)?.setDuration(0)?.start()
        }
        if (animationSet.isRunning && maps.isNullOrEmpty()) {
            animationSet.cancel()
        }
    }

    fun indexViewShakeAnim(tvLabel: View): ArrayList<ObjectAnimator> {
        val list = arrayListOf<ObjectAnimator>()

        tvLabel.pivotX = 0f
        // The pivot is the bottom-left corner; if the view has not been measured yet,
        // measuredHeight is 0 and the pivot falls at the top-left.
        tvLabel.pivotY = tvLabel.measuredHeight.toFloat()

        // The nine keyframes are spread 125 ms apart over 1000 ms: no tilt until 250 ms, a peak of
        // -16 degrees at 500 ms, and level again from 750 ms.
        val rotationAnim = ObjectAnimator.ofFloat(tvLabel, "rotation",
                0f, 0f, 0f, -8f, -16f, -8f, 0f, 0f, 0f)
        rotationAnim?.setDuration(1000)
        // A repeat count of 1 plays each animator twice, so one cycle lasts 2000 ms before the 500
        // ms pause.
        rotationAnim?.setRepeatCount(1)

        val scale08 = 0.8f
        val i = 1
        // (1 + 0.8) / 2 = 0.9, so the scale goes 1 → 0.9 → 0.8, holds 0.8 from 250 ms to 750 ms,
        // and returns through 0.9 to 1.
        val mj = (i + scale08) / 2
        val scaleXAnim = ObjectAnimator.ofFloat(tvLabel, "scaleX", 1f, mj, scale08, scale08, scale08, scale08, scale08, mj, 1f)
        scaleXAnim?.setDuration(1000)
        scaleXAnim?.setRepeatCount(1)
        val scaleYAnim = ObjectAnimator.ofFloat(tvLabel, "scaleY", 1f, mj, scale08, scale08, scale08, scale08, scale08, mj, 1f)
        scaleYAnim?.setDuration(1000)
        scaleYAnim?.setRepeatCount(1)

        list.add(rotationAnim)
        list.add(scaleXAnim)
        list.add(scaleYAnim)

        return list
    }
}
