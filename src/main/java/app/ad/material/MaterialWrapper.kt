/*
 * Wraps one inner AdView material, forwarding every AdView property and lifecycle call to it and
 * returning fixed defaults while none is held. registerViewForInteraction keeps the caller's
 * listener and hands the material an adapter that routes click, creative-click and show events
 * back through the onMaterial methods. A show event sets shown, which destroy later reads: an
 * unshown material with a non-empty platform name is recycled through MaterialManager on a
 * background thread, and any other is destroyed.
 */
package app.ad.material

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.media.bean.PositionConfig
import app.material.manager.MaterialManager
import app.util.MobLog
import app.util.ThreadUtils
import com.youth.mob.R
import ad.material.ActionType
import ad.material.AdRenderType
import ad.material.AdType
import ad.material.AdView
import ad.material.MaterialAdListener
import ad.material.MaterialVideoListener

class MaterialWrapper(
    val activity: Activity,
    positionConfig: PositionConfig,
) : AdView {

    private val tag = javaClass.simpleName

    override val adType: AdType = AdType.TYPE_MATERIAL

    /**
     * Set only by onMaterialShow in this class. It is public, so outside code can also change how
     * destroy treats the material.
     */
    var shown = false

    /**
     * While null, each getter returns its fallback and each lifecycle call does nothing.
     */
    private var material: AdView? = null
    var materialListener: MaterialAdListener? = null

    override val platformName: String
        get() {
        return material?.platformName ?: ""
    }

    override val iconUrl: String?
        get() {
        return material?.iconUrl
    }

    override val imageUrl: String
        get() {
        return material?.imageUrl ?: ""
    }

    override val actionType: ActionType
        get() {
        return material?.actionType ?: ActionType.ACTION_UNKNOWN
    }

    override val title: String
        get() {
        return material?.title ?: ""
    }

    override val description: String
        get() {
        return material?.description ?: ""
    }

    override val ecpm: Int
        get() {
        return material?.ecpm ?: R.drawable.youth_icon_adx_logo
    }

    override val deeplinkUrl: String?
        get() {
        return material?.deeplinkUrl
    }

    override val appName: String
        get() {
        return material?.appName ?: ""
    }

    override val adListener: AdRenderType
        get() {
        return material?.adListener ?: AdRenderType.TYPE_NORMAL
    }

    override val trackingUrls: ArrayList<String>
        get() {
        return material?.trackingUrls ?: arrayListOf()
    }

    /**
     * Releases the material but keeps the reference, so a later destroy still sees it and can
     * recycle or destroy it.
     */
    override fun release() {
        material?.release()
        materialListener = null
    }

    override fun destroy() {
        material?.apply {
            // A material that was never shown is released and handed back to the factory instead of destroyed
            if (!shown && platformName != "") {
                MobLog.error(tag, "广告物料未触发展示，回收下次使用: $material")
                // Recycling runs on another thread. The field is cleared now and the block works on
                // the material captured here.
                val recycled = this
                material = null
                ThreadUtils.execute {
                    recycled.release()
                    MaterialManager.addReadyMaterial(recycled)
                }
            } else {
                material?.destroy()
                material = null
            }
        }
        // Cleared on both paths, so events the inner material reports afterwards hit the null-safe
        // calls and are dropped.
        materialListener = null
    }

    override fun resume() {
        material?.resume()
    }

    override fun registerViewForInteraction(
        viewContainer: ViewGroup,
        widthView: FrameLayout?,
        clickViews: List<View>,
        creativeViews: List<View>,
        materialListener: MaterialAdListener,
        videoListener: MaterialVideoListener?
    ) {
        // Stored before registering, so events reported during the call itself already reach the
        // caller.
        this.materialListener = materialListener
        // An adapter is passed instead of the caller's listener so every show event goes through
        // onMaterialShow and sets shown.
        material?.registerViewForInteraction(viewContainer, widthView, clickViews, creativeViews, object :MaterialAdListener{
            override fun materialADClick() {
                onMaterialClick()
            }

            override fun materialADCreativeClick() {
                onMaterialCreativeClick()
            }

            override fun materialADShow() {
                onMaterialShow()
            }
        }, videoListener)
    }

    fun onMaterialClick() {
        materialListener?.materialADClick()
    }

    fun onMaterialCreativeClick() {
        materialListener?.materialADCreativeClick()
    }

    fun onMaterialShow() {
        // Set before the callback, so a listener that calls destroy from materialADShow gets the
        // destroy path, not recycling.
        shown = true
        materialListener?.materialADShow()
    }

}
