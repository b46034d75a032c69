/*
 * Wraps one ad material obtained lazily from MaterialManager for a slot and exposes it as an
 * AdView. ensureDelegate must run before registerViewForInteraction, because every forwarding call
 * is a no-op while no delegate exists. Property reads go to the delegate and fall back to defaults
 * when there is none. Interaction events from the delegate come back through an inner listener,
 * which records the show before passing each event to the caller's listener. When the wrapper is
 * torn down, a delegate that was never shown goes back to MaterialManager's cache, and any other
 * delegate is destroyed.
 */
package ad.material

import app.material.manager.MaterialManager
import ad.material.slot.SlotConfig
import app.util.MobLog
import app.util.ThreadUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.youth.mob.R

class MobMaterial(val slotConfig: SlotConfig) : AdView {

    private val tag = MobMaterial::class.java.simpleName

    private var delegate: AdView? = null
    private var shown: Boolean = false
    private var listener: MaterialAdListener? = null

    /**
     * Polls only while the delegate is null. Returns false when MaterialManager had nothing for
     * this slot.
     */
    fun ensureDelegate(): Boolean {
        if (delegate == null) {
            createDelegate()
        }
        return delegate != null
    }

    fun hasDelegate(): Boolean {
        return delegate != null
    }

    private fun createDelegate() {
        delegate = MaterialManager.pollMaterial(slotConfig)
    }

    override fun registerViewForInteraction(
        viewContainer: ViewGroup,
        layout: FrameLayout?,
        clickViews: List<View>,
        creativeViews: List<View>,
        materialListener: MaterialAdListener,
        videoListener: MaterialVideoListener?
    ) {
        // Kept so the inner listener can forward events. release and destroy clear it, and after
        // that any later delegate callbacks are dropped.
        listener = materialListener
        delegate?.registerViewForInteraction(
            viewContainer,
            layout,
            clickViews,
            creativeViews,
            object : MaterialAdListener {
                // Every show from the delegate goes through onMaterialShown, which sets the shown
                // flag that destroy checks.
                override fun materialADShow() {
                    onMaterialShown()
                }

                override fun materialADClick() {
                    onClick()
                }

                override fun materialADCreativeClick() {
                    onCreativeClick()
                }
            },
            videoListener
        )
    }

    override val adListener: AdRenderType
        get() {
        // These fallbacks let callers read properties of a MobMaterial that has no delegate
        // without null checks.
        return delegate?.adListener ?: AdRenderType.TYPE_NORMAL
    }

    override val platformName: String
        get() {
        return delegate?.platformName ?: ""
    }

    override val iconUrl: String?
        get() {
        return delegate?.iconUrl
    }

    override val title: String
        get() {
        return delegate?.title ?: ""
    }

    override val description: String
        get() {
        return delegate?.description ?: ""
    }

    override val deeplinkUrl: String?
        get() {
        return delegate?.deeplinkUrl
    }

    override val imageUrl: String
        get() {
        return delegate?.imageUrl ?: ""
    }

    override val ecpm: Int
        get() {
        return delegate?.ecpm ?: R.drawable.youth_icon_adx_logo
    }

    override val appName: String
        get() {
        return delegate?.appName ?: ""
    }

    override val trackingUrls: ArrayList<String>
        get() {
        return delegate?.trackingUrls ?: ArrayList()
    }

    override val actionType: ActionType
        get() {
        return delegate?.actionType ?: ActionType.ACTION_UNKNOWN
    }

    private fun onClick() {
        listener?.materialADClick()
    }

    private fun onCreativeClick() {
        listener?.materialADCreativeClick()
    }

    private fun onMaterialShown() {
        shown = true
        listener?.materialADShow()
    }

    override val adType: AdType
        get() {
        return delegate?.adType ?: AdType.TYPE_MATERIAL
    }

    override fun resume() {
        delegate?.resume()
    }

    override fun release() {
        delegate?.release()
        listener = null
    }

    override fun destroy() {
        if (delegate != null) {
            // Only a delegate that is unshown and has a non-empty platformName is recycled. Every
            // other delegate is destroyed.
            if (!shown && delegate?.platformName != "") {
                // 如果物料未触发展示回收下次使用
                MobLog.error(tag, "广告物料未触发展示，回收下次使用: $delegate")
                // The release and caching run off the calling thread; delegate is cleared before
                // destroy returns.
                val material = delegate
                // Cleared synchronously, so a repeated destroy or dispose finds no delegate and
                // cannot cache the same material twice.
                delegate = null
                ThreadUtils.execute {
                    material?.release()
                    MaterialManager.cacheMaterial(slotConfig, material)
                }
            } else {
                delegate?.destroy()
                delegate = null
            }
        }
        listener = null
    }

    fun dispose(destroy: Boolean) {
        // With true, the delegate is destroyed even if it was never shown, which skips recycling,
        // and listener stays set. With false, the call goes through destroy.
        if (destroy) {
            delegate?.destroy()
            delegate = null
        } else {
            destroy()
        }
    }

}
