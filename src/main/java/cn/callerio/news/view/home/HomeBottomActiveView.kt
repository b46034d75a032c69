/*
 * Floating operation icon at the bottom of the home screen that cycles through the
 * home_suspend_icon entries from the app config. initData queues those entries and shows the first
 * one whose status is 1. Clicking navigates to the shown entry and moves on to the next one when
 * more than one entry was loaded. Closing lowers the count and moves on, hiding the view once
 * nothing is left. checkAnim slides and fades the view toward the right edge on scroll, and
 * setViewState reports visibility to HomeFragmentModel.mListener.
 */
package cn.callerio.news.view.home

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import cn.callerio.news.MyApp
import cn.callerio.news.R
import cn.callerio.news.model.ActiveInfo
import cn.callerio.news.service.nav.NavHelper
import cn.callerio.news.service.nav.NavInfo
import cn.callerio.news.ui.homearticle.fragment.HomeFragmentModel
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.utils.ImageLoaderHelper
import com.component.common.utils.DeviceScreenUtils
import com.nineoldandroids.animation.Animator
import com.nineoldandroids.animation.AnimatorListenerAdapter
import com.nineoldandroids.animation.AnimatorSet
import com.nineoldandroids.animation.ObjectAnimator
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.abs

/**
 * 首页底部活动view
 * @property isShowActive Boolean
 * @property mCurItem ActiveInfo? 当前运营位详情
 * @property mActiveInfos ConcurrentLinkedQueue<ActiveInfo>
 */
class HomeBottomActiveView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * True while the icon is slid in. Each slide animation flips it as it starts, and setViewState
     * resets it.
     */
    private var isShow = false
    private var isShowActive = false
    // 当前运营位详情
    private var mCurItem: ActiveInfo? = null
    /**
     * Holds entries not yet shown. Each poll removes the head, so shown entries come back only
     * after the queue empties and initData reloads the config.
     */
    private val mActiveInfos: ConcurrentLinkedQueue<ActiveInfo> = ConcurrentLinkedQueue()
    /**
     * Number of entries loaded by initData, reduced by each close.
     */
    private var mActiveInfoCount = 0

    init {
        initView()
        findViewById<ImageView>(R.id.iv_active).setOnClickListener { v: View? ->
            if (mCurItem != null) {
                NavHelper.nav(
                    context as Activity,
                    NavInfo.getInfo(
                        mCurItem!!.jumpType,
                        mCurItem!!.action,
                        mCurItem!!.url,
                        mCurItem!!.title,
                        mCurItem!!.is_login,
                        mCurItem!!.param
                    )
                )
                // With one entry the queue is already empty after the first poll, so polling again
                // would hide the icon after a single click.
                if (mActiveInfoCount == 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return@setOnClickListener
                }
                initActiveItem(mActiveInfos.poll())
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        findViewById<ImageView>(R.id.iv_active_close).setOnClickListener { v: View? ->
            if (mCurItem != null) {
                mActiveInfoCount--
                initActiveItem(mActiveInfos.poll())
                if (mCurItem == null) {
                    setViewState(isShow, false)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    private fun initActiveItem(activeInfo: ActiveInfo?) {
        // Only status 1 is displayed. A null entry or any other status clears the current entry
        // and hides the view, which ends the cycle even if later queued entries are valid.
        if (activeInfo != null && activeInfo.status == 1) {
            mCurItem = activeInfo
            ImageLoaderHelper.get().load(
                findViewById<ImageView>(R.id.iv_active), activeInfo.image,
                R.drawable.transparent_bg, false
            )
            setViewState(true)
        } else {
            mCurItem = null
            setViewState(false)
        }

    }

    private fun setViewState(isShow: Boolean) {
        setViewState(isShow, true)
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_home_bottom_active, this)
    }

    private fun showAnim() {
        val animator = AnimatorSet()
        // 起始位 控件到右边屏幕的位置
        val showTransitionX = DeviceScreenUtils.mDeviceWidth - left - findViewById<ImageView>(
            R.id.iv_active
        ).width / 3f

        // The current isShow picks the direction: shown slides from 0 to the offset and fades to
        // 0.6 alpha, and tucked does the reverse.
        val translationXAnim =
            ObjectAnimator.ofFloat(this, "translationX", if (isShow) 0f else showTransitionX, if (!isShow) 0f else showTransitionX)
        translationXAnim.setInterpolator(LinearInterpolator())

        val alphaAnim = ObjectAnimator.ofFloat(this, "alpha", if (isShow) 1f else 0.6f, if (isShow) 0.6f else 1f)
        animator.play(translationXAnim).with(alphaAnim)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // Flipped at start rather than at end, so a checkAnim call during the animation
                // already sees the new state.
                isShow = !isShow
            }
        })
        animator.start()
    }

    fun checkAnim(dy: Int) {
        // Deltas of magnitude 10 or less are ignored. A positive dy tucks a shown icon away, and a
        // negative dy brings a tucked one back.
        if (isShowActive && abs(dy) > 10) {
            if (dy > 0) {
                if (isShow) {
                    showAnim()
                }
            } else if (dy < 0 && !isShow) {
                showAnim()
            }
        }
    }

    fun initData(act: Activity?) {
        if (MyApp.isLogin() && act != null && !act.isFinishing) {
            val info = AppConfigHelper.getConfig().home_suspend_icon
            if (info != null && info.isNotEmpty()) {
                // Entries left from an earlier load are shown first; the config is reread and the
                // count reset only when the queue is empty.
                if (!mActiveInfos.isEmpty()) {
                    initActiveItem(mActiveInfos.poll())
                } else {
                    mActiveInfos.clear()
                    mActiveInfos.addAll(info)
                    mActiveInfoCount = mActiveInfos.size
                    initActiveItem(mActiveInfos.poll())
                }
            } else {
                initActiveItem(null)
            }
        }
    }


    fun setViewState(isShow: Boolean, isCallBack: Boolean) {
        isShowActive = isShow
        this.isShow = isShow
        if (isShow && mCurItem != null) {
            visibility = VISIBLE
        } else {
            visibility = GONE
        }
        // Only calls that pass true notify the listener; the close handler's direct call passes
        // false.
        if (isCallBack) {
            HomeFragmentModel.mListener?.getStatus(isShow)
        }
    }
}
