/*
 * Wraps one loaded ad as an AdView and forwards its events and properties to the caller.
 * loadMaterial runs a MaterialLoader over the slot's info list; on success it stores the result
 * and calls successCallback, and on failure it calls errorCallback. registerViewForInteraction
 * must come after a successful load, because it hands the views to the stored ad with a listener
 * that relays clicks and shows through the notify methods. The property getters read the stored ad
 * and return fallbacks until it exists. destroy either returns an ad that was never shown to
 * MaterialManager for reuse, or destroys it outright.
 */
package ad.material

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.material.manager.MaterialManager
import app.util.MobLog
import app.util.ThreadUtils
import ad.mob.loader.MaterialLoader
import ad.material.slot.SlotConfig
import ad.material.slot.SplashConfig
import com.youth.mob.R
import com.youth.mob.media.MobResult

/**
 * slotConfig supplies the loader's slot list and is also the key when an unshown ad is cached in
 * MaterialManager.
 */
class MobMaterialVariety(val activity: Activity, val slotConfig: SlotConfig) :
    AdView {

    private val tag = MobMaterialVariety::class.java.simpleName

    /**
     * Set by registerViewForInteraction and cleared by destroy and release; while it is null, the
     * notify methods do nothing.
     */
    private var materialListener: MaterialAdListener? = null

    /**
     * Null until requestSuccess assigns it, and null again after destroy.
     */
    private var material: AdView? = null

    var successCallback: (() -> Unit)? = null

    var errorCallback: ((errorCode: Int, errorMsg: String) -> Unit)? = null
    /**
     * Set only by notifyShow; destroy reads it to choose between recycling and destroying.
     */
    private var shown: Boolean = false

    override fun registerViewForInteraction(
        viewContainer: ViewGroup,
        customClickViews: FrameLayout?,
        clickViews: List<View>,
        creativeViews: List<View>,
        materialListener: MaterialAdListener,
        adInfo: MaterialVideoListener?
    ) {
        this.materialListener = materialListener
        // Before a load succeeds, material is null, so nothing is registered and only the listener
        // is stored.
        material?.registerViewForInteraction(
            viewContainer,
            customClickViews,
            clickViews,
            creativeViews,
            object : MaterialAdListener {
                override fun materialADClick() {
                    notifyClick()
                }

                override fun materialADCreativeClick() {
                    notifyCreativeClick()
                }

                override fun materialADShow() {
                    notifyShow()
                }
            },
            adInfo
        )
    }

    override val trackingUrls: ArrayList<String>
        get() {
        // When nothing is loaded, each call returns a new empty list.
        return (material?.trackingUrls ?: arrayListOf<String>())
    }

    fun notifyClick() {
        materialListener?.materialADClick()
    }

    fun notifyCreativeClick() {
        materialListener?.materialADCreativeClick()
    }

    fun notifyShow() {
        shown = true
        materialListener?.materialADShow()
    }

    override val adType: AdType
        get() {
        return AdType.TYPE_MATERIAL
    }

    override val ecpm: Int
        get() {
        return material?.ecpm ?: R.drawable.youth_icon_adx_logo
    }

    override val actionType: ActionType
        get() {
        return material?.actionType ?: ActionType.ACTION_UNKNOWN
    }

    override val platformName: String
        get() {
        return material?.platformName ?: ""
    }

    override val appName: String
        get() {
        return material?.appName ?: ""
    }

    override val deeplinkUrl: String?
        get() {
        return material?.deeplinkUrl
    }

    override val title: String
        get() {
        return material?.title ?: ""
    }

    override val adListener: AdRenderType
        get() {
        return material?.adListener ?: AdRenderType.TYPE_NORMAL
    }

    override val description: String
        get() {
        return material?.description ?: ""
    }

    override val imageUrl: String
        get() {
        return material?.imageUrl ?: ""
    }

    override val iconUrl: String?
        get() {
        return material?.iconUrl
    }

    override fun destroy() {
        material?.let {
            // A material that was never shown is handed back to the factory for reuse
            if (!shown && it.platformName != "") {
                MobLog.error(tag, "广告物料未触发展示，回收下次使用: " + material)
                // The material is captured before scheduling. The listener is cleared right after
                // scheduling, possibly before this task runs.
                ThreadUtils.execute {
                    it.release()

                    MaterialManager.cacheMaterial(slotConfig, it)

                    // The identity check keeps an ad stored by a later load from being cleared.
                    if (material === it) material = null
                }
            } else {
                // This branch covers an ad that was shown or has an empty platform name.
                material?.destroy()

                material = null
            }
        }

        // The listener is cleared in both branches, so events that arrive after destroy are
        // dropped.
        this.materialListener = null

    }

    /**
     * Unlike destroy, this keeps the material reference.
     */
    override fun release() {
        material?.release()

        this.materialListener = null
    }

    override fun resume() {
        material?.resume()
    }

    /**
     * slotParams is passed straight to the loader, and results come back through the MobResult
     * below.
     */
    fun loadMaterial(slotParams: SplashConfig) {
        val materialLoader = MaterialLoader(activity, slotConfig.slotInfoList,
            object : MobResult<AdView> {
                override fun requestSuccess(result: AdView) {
                    MobLog.debug(
                        tag, "请求物料广告结束: 成功: " + slotConfig.slotId + ", Thread: " +
                                Thread.currentThread().name
                    )

                    // The ad is stored before successCallback runs, so the getters already return
                    // loaded values inside the callback.
                    material = result

                    successCallback?.let { it() }
                }

                override fun requestError(code: Int, errorMsg: String) {
                    MobLog.debug(
                        tag, "请求物料广告结束: 失败: " + slotConfig.slotId + " : " + code +
                                " : " + errorMsg + ", Thread: " + Thread.currentThread().name
                    )

                    // material is left unchanged on error.
                    errorCallback?.let { it(code, errorMsg) }
                }
            })

        materialLoader.load(slotParams)
    }
}
