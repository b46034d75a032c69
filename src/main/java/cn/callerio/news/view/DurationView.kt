/*
 * Shows a reward badge from a task status: 1 gives the received look with a pulsing scale
 * animation, 0 the not-received look with its label, and 2 hides the view. Two setHomeTask
 * overloads apply these rules to two bean types, each installing its own click listener that holds
 * this view and the bean. The running animation is kept so later updates and detaching from the
 * window can cancel it.
 */
package cn.callerio.news.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.model.GetRewardBean
import cn.callerio.news.ui.homearticle.articledetail.ArticleDetailConfigInfo

class DurationView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr){

	/**
	 * Last animation started by startScaleAnimator; null until the first status-1 update.
	 */
	var scaleAnimator: Animation? = null
	init {
		LayoutInflater.from(context).inflate(R.layout.duration_view, this)
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		if (scaleAnimator!= null)
			scaleAnimator?.cancel()
	}


	/**
	 * The click listener is replaced on every call, even for a status outside 0..2, which leaves
	 * visibility and contents unchanged.
	 */
	fun setHomeTask(homeTask : GetRewardBean){
		setOnClickListener(HomeTaskClickListener(this, homeTask))
		if (homeTask.status == 1){
			visibility = View.VISIBLE
			findViewById<LinearLayout>(R.id.back).setBackgroundResource(R.drawable.icon_received)
			findViewById<TextView>(R.id.label).visibility = View.GONE
			findViewById<TextView>(R.id.score).text = "+" + homeTask.score
			startScaleAnimator()
		}else if (homeTask.status == 0){
			visibility = View.VISIBLE
			findViewById<LinearLayout>(R.id.back).setBackgroundResource(R.drawable.icon_notreceived)
			findViewById<TextView>(R.id.label).visibility = View.VISIBLE
			findViewById<TextView>(R.id.score).text = "+" + homeTask.score
			scaleAnimator?.cancel()
		}else if (homeTask.status == 2){
			scaleAnimator?.cancel()
			// Also detaches the animation from the view rather than only cancelling it.
			animation = null
			visibility = View.GONE
		}
	}

    fun startScaleAnimator() {
        // Loads a fresh animation on each call and binds it to the view before starting it.
        scaleAnimator = AnimationUtils.loadAnimation(context, R.anim.ad_btn_scale)
        animation = scaleAnimator
        scaleAnimator?.start()
    }

	fun setHomeTask(homeTask: ArticleDetailConfigInfo.GetRewardBean) {
		setOnClickListener(ArticleTaskClickListener(this, homeTask))
		when (homeTask.status) {
			1 -> {
				visibility = View.VISIBLE
				findViewById<LinearLayout>(R.id.back).setBackgroundResource(R.drawable.icon_received)
				findViewById<TextView>(R.id.label).visibility = View.GONE
				findViewById<TextView>(R.id.score).text = "+" + homeTask.score
				startScaleAnimator()
			}
			0 -> {
				visibility = View.VISIBLE
				findViewById<LinearLayout>(R.id.back).setBackgroundResource(R.drawable.icon_notreceived)
				findViewById<TextView>(R.id.label).visibility = View.VISIBLE
				findViewById<TextView>(R.id.score).text = "+" + homeTask.score
				scaleAnimator?.cancel()
			}
			2 -> {
				scaleAnimator?.cancel()
				animation = null
				visibility = View.GONE
			}
		}
	}
}
