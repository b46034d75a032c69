/*
 * Shows an ad patch in a feed video for the given patchType. requestMaterialPatch loads a slot
 * config, builds a MobMaterial from it and, if ensureDelegate succeeds, inflates the layout and
 * fills either a material view or a template view depending on adType. Both views register their
 * child views with the MobMaterial so its callbacks can report show, click and video events, and
 * both can start a shared 16-second CountDownTimer whose finish closes the patch. mobMaterial must
 * be assigned by requestMaterialPatch before it is read; resumeMaterialMedia and destroy check
 * isInitialized first.
 */
package cn.callerio.news.mob.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.callerio.news.R
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.utils.ImageLoaderHelper

import ad.material.MobMaterial
import ad.material.AdRenderType
import ad.material.AdType
import ad.material.MaterialAdListener
import ad.material.MaterialVideoListener
import app.util.MobLog

@SuppressLint("ViewConstructor")
class MaterialPatchView(
        context: Context,
        private val patchType: PatchType,
) : FrameLayout(context) {

    //***** 对外暴露参数 *****
    private val classTarget = this::class.java.simpleName

    /**
     * requestSuccessListener fires after the layout is built; requestFailListener fires when the
     * config is null or invalid, or when ensureDelegate returns false.
     */
    var requestSuccessListener: (() -> Unit)? = null
    var requestFailListener: (() -> Unit)? = null
    /**
     * Fired only by clicks on the material view; clicks in the template view are only logged.
     */
    var patchClickListener: (() -> Unit)? = null
    /**
     * Fired when the timer finishes, when the skip area is tapped, or when a CSJ video completes.
     */
    var patchCloseListener: (() -> Unit)? = null

    //***** 内容参数 *****
    lateinit var mobMaterial: MobMaterial
    /**
     * One timer is shared by every start path; initialCountDownTimer replaces it and destroy sets
     * it to null.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * 初始化内容层
     */
    private fun initialContainerView() {
        synchronized(this) {
            // attachToRoot is true, so the layout becomes children of this view; the findViewById
            // calls that follow depend on that.
            LayoutInflater.from(context).inflate(R.layout.mob_video_play_material_patch, this, true)

            when (mobMaterial.adType) {
                AdType.TYPE_MATERIAL -> loadMaterialView()
                else -> loadTemplateView()
            }
        }
    }

    /**
     * 初始化倒计时
     */
    private fun initialCountDownTimer() {
        // Total of 16000 ms with a tick every 1000 ms. Each call cancels a timer that is already
        // running before replacing the field.
        countDownTimer?.cancel()
        // CountDownTimer calls these callbacks on the thread that created it, so the text view is
        // updated from that thread.
        countDownTimer = object : CountDownTimer(16000, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onFinish() {
                cancelCountDown()
                patchCloseListener?.invoke()
            }

            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 4500 ms left shows "4s".
                val second = (millisUntilFinished / 1000).toInt()
                findViewById<TextView?>(R.id.tv_material_patch_count_down)?.text = "${second}s"
            }
        }

        countDownTimer?.start()
    }

    /**
     * 物料素材布局
     */
    private fun loadMaterialView() {
        //加载图片
        if (mobMaterial.title.isNotEmpty()) {
            // title is tried first as the image source and description is the fallback; if both
            // are empty, no image is loaded.
            ImageLoaderHelper.get().load(findViewById(R.id.iv_material_patch_picture), mobMaterial.title, false)
        } else if (mobMaterial.description.isNotEmpty()) {
            ImageLoaderHelper.get().load(findViewById(R.id.iv_material_patch_picture), mobMaterial.description, false)
        }

        //加载平台LOGO
        if (mobMaterial.ecpm != -1) {
            // ecpm is used as a drawable resource id; -1 hides the logo with INVISIBLE, which
            // keeps its layout space.
            findViewById<ImageView?>(R.id.iv_material_patch_platform)?.setImageResource(mobMaterial.ecpm)
            findViewById<ImageView?>(R.id.iv_material_patch_platform)?.visibility = View.VISIBLE
        } else {
            findViewById<ImageView?>(R.id.iv_material_patch_platform)?.visibility = View.INVISIBLE
        }

        //倒计时, 立即跳过
        findViewById<ConstraintLayout?>(R.id.cl_material_patch_action)?.setOnClickListener {
            // The timer is cancelled first, so onFinish cannot fire a second close later.
            cancelCountDown()
            patchCloseListener?.invoke()
        }

        //如果是视频播放的话, 显示图片布局和视频布局
        val mediaContainer = if (mobMaterial.adListener == AdRenderType.TYPE_VIDEO) {
            // For CSJ and YLH the loading bar stays visible until videoPlayStart or videoError
            // hides it.
            when (mobMaterial.platformName) {
                "CSJ", "YLH" -> findViewById<ProgressBar?>(R.id.pb_material_patch_loading)?.visibility = View.VISIBLE
                else -> findViewById<ProgressBar?>(R.id.pb_material_patch_loading)?.visibility = View.INVISIBLE
            }
            // In the video branch this frame becomes mediaContainer for registration; in the other
            // branch mediaContainer is null.
            findViewById<FrameLayout?>(R.id.fl_material_patch_media).also {
                //媒体布局容器
                findViewById<ImageView?>(R.id.iv_material_patch_picture)?.visibility = View.VISIBLE
                findViewById<FrameLayout?>(R.id.fl_material_patch_media)?.visibility = View.VISIBLE

                //渲染倒计时按钮
                if (mobMaterial.platformName == "BQT") {
                    // BQT starts the timer at once. YLH starts it in videoPlayStart, while CSJ
                    // relies on videoPlayCountDown and videoPlayCompleted.
                    this@MaterialPatchView.initialCountDownTimer()
                }
            }
        } else {
            findViewById<ProgressBar?>(R.id.pb_material_patch_loading)?.visibility = View.INVISIBLE
            findViewById<ImageView?>(R.id.iv_material_patch_picture)?.visibility = View.VISIBLE
            findViewById<FrameLayout?>(R.id.fl_material_patch_media)?.visibility = View.GONE
            // Without video the media frame is GONE and the timer always starts.
            this@MaterialPatchView.initialCountDownTimer()
            null
        }

        MobLog.debug(classTarget, "视频贴片广告: ${mobMaterial.platformName} : ${mobMaterial.title} : ${mobMaterial.adListener == AdRenderType.TYPE_VIDEO}")

        // 外部容器
        val containerView = findViewById<RelativeLayout>(R.id.fl_material_patch_container)

        // 创建需要被点击的按钮<子按钮>
        val clickMediaViews = findViewById<FrameLayout>(R.id.fl_material_patch_media)
        // The media frame and the picture are both registered as click views, with an empty second
        // view list.
        val clickActionViews = findViewById<ImageView>(R.id.iv_material_patch_picture)

        //注册广告
        mobMaterial.registerViewForInteraction(

                containerView,

                mediaContainer, listOf(clickMediaViews, clickActionViews), ArrayList<View>(),

                object : MaterialAdListener {
                    override fun materialADShow() {
                        MobLog.debug(classTarget, "广告展示: ${mobMaterial.imageUrl} : ${mobMaterial.hashCode()}")
                    }

                    override fun materialADClick() {
                        MobLog.debug(classTarget, "广告点击: ${mobMaterial.imageUrl} : ${mobMaterial.hashCode()}")
                        // Both click callbacks forward to the same patchClickListener.
                        patchClickListener?.invoke()
                    }

                    override fun materialADCreativeClick() {
                        MobLog.debug(classTarget, "广告点击: ${mobMaterial.imageUrl} : ${mobMaterial.hashCode()}")
                        patchClickListener?.invoke()
                    }
                },

                object : MaterialVideoListener {
                    override fun videoPlayStart() {
                        when (mobMaterial.platformName) {
                            "CSJ", "YLH" -> findViewById<ProgressBar?>(R.id.pb_material_patch_loading)?.visibility = View.INVISIBLE
                        }
                        //渲染倒计时按钮
                        if (mobMaterial.platformName == "YLH") {
                            // Each call replaces any running timer, so repeated start events
                            // restart the 16 s count.
                            this@MaterialPatchView.initialCountDownTimer()
                        }
                        postDelayed({ }, 0)
                    }

                    @SuppressLint("SetTextI18n")
                    override fun videoPlayCountDown(countDown: Int) {
                        // This writes to the same text view as the timer's onTick, so if both run,
                        // the last write wins.
                        findViewById<TextView?>(R.id.tv_material_patch_count_down)?.text = "${countDown}s"
                    }

                    override fun videoError() {
                        // Starting the timer on error means the patch still closes about 16 s
                        // later, even though the video failed.
                        this@MaterialPatchView.initialCountDownTimer()
                        when (mobMaterial.platformName) {
                            "CSJ", "YLH" -> findViewById<ProgressBar?>(R.id.pb_material_patch_loading)?.visibility = View.INVISIBLE
                        }
                    }

                    override fun videoPlayCompleted() {
                        // Only CSJ closes on completion; other platforms close through the timer
                        // or the skip tap.
                        if (mobMaterial.platformName == "CSJ") {
                            cancelCountDown()
                            patchCloseListener?.invoke()
                        }
                    }
                }
        )
    }

    /**
     * 加载模版布局
     */
    private fun loadTemplateView() {
        //模版广告加载
        findViewById<FrameLayout>(R.id.fl_material_patch_template_container).visibility = View.VISIBLE
        // The material container is hidden with INVISIBLE, so its layout space is kept.
        findViewById<RelativeLayout>(R.id.fl_material_patch_container).visibility = View.INVISIBLE
        // The template path always starts the timer, so a template patch closes after 16 s unless
        // it is cancelled.
        initialCountDownTimer()
        mobMaterial.registerViewForInteraction(
                findViewById(R.id.fl_material_patch_template_container),
                null,
                listOf(findViewById<FrameLayout>(R.id.fl_material_patch_template_container)),
                ArrayList<View>(),
                object : MaterialAdListener {
                    // Template callbacks only log and never invoke patchClickListener.
                    override fun materialADShow() {
                        MobLog.debug(classTarget, "广告展示: ${mobMaterial.hashCode()}")
                    }

                    override fun materialADClick() {
                        MobLog.debug(classTarget, "广告点击: ${mobMaterial.hashCode()}")
                    }

                    override fun materialADCreativeClick() {
                        MobLog.debug(classTarget, "广告点击: ${mobMaterial.hashCode()}")
                    }
                }
        )
    }

    /**
     * 发起贴片请求
     */
    fun requestMaterialPatch() {

        val slotConfig = when (patchType) {
            PatchType.FRONT_PATCH -> {
                AppConfigHelper.loadFeedVideoFrontPatchConfig()
            }
            PatchType.BEHIND_PATCH -> {
                AppConfigHelper.loadFeedVideoBehindPatchConfig()
            }
        }
        // A null config fails this check too. releaseResource then clears the listeners and
        // destroys the view, while mobMaterial stays uninitialized.
        if (slotConfig?.isValid() != true) {
            requestFailListener?.invoke()
            releaseResource()
            return
        }

        // These fields are set on the config before it is handed to MobMaterial.
        slotConfig.preloadMaterialVideo = true
        slotConfig.slotFromType = "Material_Video_Feed"

        mobMaterial = MobMaterial(slotConfig)
        // The layout is inflated only when ensureDelegate returns true.
        if (mobMaterial.ensureDelegate()) {
            initialContainerView()
            requestSuccessListener?.invoke()
        } else {
            requestFailListener?.invoke()
        }
    }

    /**
     * 播放视频物料
     */
    fun resumeMaterialMedia() {
        // This guard prevents an UninitializedPropertyAccessException when it is called before a
        // successful request.
        if (this::mobMaterial.isInitialized) {
            mobMaterial.resume()
        }
    }

    /**
     * 取消倒计时
     */
    fun cancelCountDown() {
        // Cancelling a timer stops further onTick calls and prevents onFinish, so no close is
        // fired.
        countDownTimer?.cancel()
    }

    fun destroy() {
        cancelCountDown()
        // Setting the timer to null lets a later initialCountDownTimer call start clean.
        countDownTimer = null
        // Removing child views makes later findViewById calls return null, which the nullable
        // lookups tolerate.
        removeAllViews()
        if (this::mobMaterial.isInitialized) {
            mobMaterial.destroy()
        }
    }

    /**
     * 释放视频广告资源
     */
    fun releaseResource() {
        // Listeners are cleared before destroy runs, so later events cannot reach the caller
        // through them.
        requestFailListener = null

        requestSuccessListener = null

        patchCloseListener = null

        this.destroy()
    }

    /**
     * 枚举插入的类型
     */
    enum class PatchType {
        /**
         * Each value selects its own slot config in requestMaterialPatch.
         */
        FRONT_PATCH, BEHIND_PATCH
    }
}
