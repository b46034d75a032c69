/*
 * Plays a new-user red packet reward dialog. showDialog inflates the layout, shows the amount, and
 * pops the packet in with a rotating light behind it. Three seconds later the packet shrinks away
 * and six coins fly one by one toward the coin counter. When the last coin lands, the TickerView
 * rolls from before_score to current_score and the money text updates. A single main-thread
 * Handler drives every delay and dismiss step, and dismissing clears it along with every tracked
 * animator.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.extensions.gone
import cn.callerio.news.extensions.visible
import cn.callerio.news.model.NewUserRedPacketBean
import cn.callerio.news.model.SpanBean
import cn.callerio.news.utils.TextFontUtils
import cn.callerio.news.utils.UiUtil

import com.component.common.base.BaseApplication
import com.robinhood.ticker.TickerView
import com.xianwan.sdklibrary.utils.StatusBarUtil

import com.nineoldandroids.animation.Animator
import com.nineoldandroids.animation.PropertyValuesHolder
import com.nineoldandroids.animation.ObjectAnimator
import com.nineoldandroids.view.ViewPropertyAnimator

class HomeNewUserRedPacketDialog(val activity: Activity,val bean:NewUserRedPacketBean) :HomeBaseDialog(activity) {
    private var mLayoutContent :FrameLayout? = null
    private var mLayoutRedPacketAndLight :View? = null
    private var mLayoutRedPacket :View? = null
    private var mLayoutCoinCount :View? = null
    private var mIvRedPacket :ImageView? = null
    private var mTvCoinCount :TickerView? = null
    private var mTvCoinMoney :TextView? = null
    private var mIvLight :ImageView? = null

    private var mRedPacketEnterScaleAnim :ObjectAnimator? =null
    private var mLightRotateAnim : RotateAnimation?=null

    /**
     * Running ViewPropertyAnimators are tracked here so the dismiss listener can cancel them; each
     * listener removes its own entry on end or cancel.
     */
    private val mAnimatorList = ArrayList<ViewPropertyAnimator>()
    /**
     * Coins that have not finished flying. Each coin removes itself on end or cancel, so an empty
     * list means every coin has arrived.
     */
    private val mCoinViewList = ArrayList<View>()

    /**
     * All delayed steps share this Handler, so one removeCallbacksAndMessages(null) drops every
     * pending step.
     */
    private val mHandler :Handler by lazy {
        Handler(Looper.getMainLooper())
    }


    // Shrinks the red packet away, then shows the coin counter and starts the coin flight.
    private val runnableForRedPacket = Runnable {
        mLayoutRedPacketAndLight?.run {
            ViewPropertyAnimator.animate(this).let { an->
                an.scaleX(0F).scaleY(0F).setDuration(300L).setListener(object :
                    Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {
                        mCoinViewList.run {
                            // Only the first coin appears while the packet shrinks; the rest
                            // become visible when runnableCoinLoop runs.
                            if (isNotEmpty()){
                                get(0).visible()
                            }
                        }

                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        mLightRotateAnim?.cancel()
                        this@run.gone()
                        mLayoutCoinCount.visible()
                        // Posting waits until layout has run after visible(), so left, top and
                        // height are measured values rather than zero.
                        mLayoutCoinCount?.post {
                            // Coins are centered in mLayoutContent, so this is the translation
                            // from the center to a point 34dp inside the counter's left edge. For
                            // example, left 100 plus 102 (34dp at density 3) minus half of a 1080
                            // width gives 202 - 540 = -338.
                            mOffsetX = (mLayoutCoinCount!!.left + UiUtil.dp2px(34))-mLayoutContent!!.width/2
                            mOffsetY = (mLayoutCoinCount!!.run { top+height })-mLayoutContent!!.height/2

                           mHandler.post(runnableCoinLoop)
                        }
                        mAnimatorList.remove(an)
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        mAnimatorList.remove(an)
                    }

                    override fun onAnimationRepeat(animation: Animator?) {}
                })
                an.start()
                mAnimatorList.add(an)
            }
        }

    }

    // Shows the coins and lets them fly one after another, 200 ms apart.
    private val runnableCoinLoop = Runnable {
       mCoinViewList.run iv@{
           if (this@iv.isEmpty()){
               delayDismiss()
           }else{
               // Start delays are index*200, so six coins start at 0, 200, …, 1000 ms, and the
               // last one lands about 2000 ms after the loop begins.
               forEachIndexed { index, imageView ->
                   imageView.visible()
                   mHandler.postDelayed({
                       animCoin(imageView)
                   },index*200L)
               }
           }
       }
    }
    /**
     * Translation targets for every coin, set only once the coin counter has been laid out; they
     * stay 0 until then.
     */
    private var mOffsetX = 0
    private var mOffsetY = 0

    /**
     * Adds six hidden coin ImageViews centered in mLayoutContent. If that layout is null, none are
     * added, and the coin loop dismisses straight away.
     */
    private fun addCoinViewList(){
        mCoinViewList.clear()
        repeat(6){
            ImageView(context).apply {
                setImageResource(R.drawable.ic_new_user_red_packet_coin)
                val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER
                }
                gone()
                mLayoutContent?.run {
                    addView(this@apply, params)
                    mCoinViewList.add(this@apply)
                }
            }
        }
    }

    /**
     * Shrinks the coin to zero while moving it by the stored offsets over one second. End and
     * cancel both detach it and may trigger the counter update.
     */
    private fun animCoin(view:View){
        val animator = ViewPropertyAnimator.animate(view)
        animator.scaleX(0F).scaleY(0F).translationX(mOffsetX.toFloat()).translationY(mOffsetY.toFloat()).setDuration(1000L).setListener(object :
            Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                view.gone()
                mAnimatorList.remove(animator)
                // The coin must leave the list before tryChangeCoinCount, so that the last coin
                // finds the list empty.
                mCoinViewList.remove(view)
                tryChangeCoinCount()
                mLayoutContent?.removeView(view)
            }

            override fun onAnimationCancel(animation: Animator?) {
                mAnimatorList.remove(animator)
                mCoinViewList.remove(view)
                tryChangeCoinCount()
                mLayoutContent?.removeView(view)
            }

            override fun onAnimationRepeat(animation: Animator?) {}
        })
        animator.start()
        mAnimatorList.add(animator)

    }

    /**
     * Clearing the Handler first drops pending coin starts and the counter fallback, so only one
     * dismiss is pending. Each new call restarts the 400 ms wait.
     */
    private fun delayDismiss(){
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed( {
            dismiss()
        }, 400L)
    }

    private fun startRedPacketAnim(){
        // Overshoot keyframes, 0.8 to 1.1 to 0.95 to 1, played over 700 ms, give the packet a
        // bounce-in.
        val en= PropertyValuesHolder.ofFloat("scaleX",0.8F, 1.1F, 0.95F,1F)
        val dn= PropertyValuesHolder.ofFloat("scaleY",0.8F, 1.1F, 0.95F,1F)
        mRedPacketEnterScaleAnim = ObjectAnimator.ofPropertyValuesHolder(mLayoutRedPacket, en,dn)
        mRedPacketEnterScaleAnim?.run {
            setDuration(700L)
            start()
        }

        mIvRedPacket?.run {
            // measure(0,0) uses UNSPECIFIED specs, giving the image's natural size before the
            // dialog has laid it out.
            measure(0,0)
            // The light is sized at 460/325 of the packet width, so a 325 px packet gets a 460 px
            // square light.
            val w = (460f*measuredWidth/325).toInt()
            updateLightView(w)
        }
    }

    // Once all coins have arrived, rolls the counter to the new score (if it changed) and then dismisses.
    private fun tryChangeCoinCount() {
        // Runs after every coin finishes, but only the call that empties the list goes on.
        if (mCoinViewList.isEmpty()){
            val tvCoinCount = mTvCoinCount
            if (tvCoinCount == null) {
                delayDismiss()
                return
            }
            tvCoinCount.run {
                // Nothing to roll when the score is unchanged or the awarded score is the string
                // "0"; the dialog just closes.
                if (this@HomeNewUserRedPacketDialog.bean.before_score==this@HomeNewUserRedPacketDialog.bean.current_score
                    || this@HomeNewUserRedPacketDialog.bean.score=="0"
                ){
                    delayDismiss()
                    return
                }

                // A fallback dismiss after three ticker durations, in case the listener never
                // fires. The listener's own delayDismiss clears it first.
                mHandler.postDelayed({
                    delayDismiss()
                }, animationDuration*3)

                addAnimatorListener(object: android.animation.Animator.AnimatorListener {
                    override fun onAnimationStart(animation: android.animation.Animator) {}

                    override fun onAnimationEnd(animation: android.animation.Animator) {
                        mTvCoinMoney?.run {
                            text = "≈${this@HomeNewUserRedPacketDialog.bean.current_money}"
                        }
                        delayDismiss()
                    }

                    override fun onAnimationCancel(animation: android.animation.Animator) {
                        delayDismiss()
                    }

                    override fun onAnimationRepeat(animation: android.animation.Animator) {}
                })

                // The true argument animates the roll; the listener above then swaps in
                // current_money.
                setText(this@HomeNewUserRedPacketDialog.bean.current_score,true)
            }
        }
    }

    private fun updateLightView(wh:Int){
        mIvLight?.run {
            visible()
            // Width and height are both wh, keeping the light square so it rotates about its
            // center without distortion.
            layoutParams?.run {
                width =wh
                height = wh
                layoutParams = this
            }
            // One full turn every 8 s around the view's center, repeating until the packet-shrink
            // end or the dismiss listener cancels it.
            mLightRotateAnim = RotateAnimation(
                0F,
                360F,
                Animation.RELATIVE_TO_SELF,
                0.5F,
                Animation.RELATIVE_TO_SELF,
                0.5F
            ).apply {
                duration = 8000L
                repeatCount = Animation.INFINITE
                this@run.startAnimation(this)
            }
        }
    }

    /**
     * Must be called once. It inflates the layout, wires views, shows the dialog and schedules the
     * whole sequence.
     */
    fun showDialog() {
        initDialog(R.layout.dialog_home_new_user_red_packet)
        // The dialog cannot be cancelled by the user; it closes only through delayDismiss.
        setCancelable(false)
        // Teardown stops pending steps, the light, the entrance scale and tracked animators so
        // nothing touches views after dismiss.
        setOnDismissListener {
            mHandler.removeCallbacksAndMessages(null)
            mLightRotateAnim?.cancel()
            if(mRedPacketEnterScaleAnim?.isRunning() == true){
                mRedPacketEnterScaleAnim?.cancel()
            }
            mAnimatorList.forEach {
                it.cancel()
            }
            mAnimatorList.clear()
            mCoinViewList.clear()
        }

        mLayoutContent= findViewById(R.id.layout_content)
        mLayoutRedPacketAndLight= findViewById(R.id.layout_red_packet_and_light)
        mLayoutRedPacket = findViewById(R.id.layout_red_packet)
        mLayoutCoinCount = findViewById(R.id.layout_coin_count)
        mIvRedPacket = findViewById(R.id.iv_red_packet)
        mTvCoinCount = findViewById(R.id.tv_coin_count)
        mTvCoinMoney = findViewById(R.id.tv_coin_money)
        mIvLight = findViewById(R.id.iv_light)

        // The counter starts at before_score without animation, so the later setText can roll up
        // from it.
        mTvCoinCount?.run {
            setText(bean.before_score,false)
        }

        mTvCoinMoney?.run {
            text = "≈${bean.before_money}"
        }

        mLayoutCoinCount?.run {
            layoutParams.let {
                if (it is ViewGroup.MarginLayoutParams){
                    // The counter sits 5dp below the status bar, which also fixes where the coins
                    // fly to.
                    it.topMargin = UiUtil.dp2px(5)+ StatusBarUtil.getStatusBarHeight(BaseApplication.getAppContext())
                    mLayoutCoinCount?.layoutParams = it
                }
            }
        }

        findViewById<TextView>(R.id.tv_money).apply {
            // Passes the awarded score with 56 and the unit "元" with 22 to TextFontUtils.setSpan.
            TextFontUtils.setSpan(this, SpanBean(bean.score,56),SpanBean("元",22))
        }

        // Coins must exist before show and before the 3000 ms step that reveals the first one.
        addCoinViewList()
        show()
        startRedPacketAnim()
        // The packet stays on screen for three seconds before runnableForRedPacket shrinks it.
        mHandler.postDelayed(runnableForRedPacket,3000L)

    }

}
