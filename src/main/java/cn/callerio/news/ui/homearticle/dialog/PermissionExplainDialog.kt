/*
 * Pops up the permission explanation layout in a BasePopupWindow that slides in from the bottom
 * and fades. showDialog builds and shows it in one call. It also returns the instance, which the
 * caller needs in order to dismiss it later.
 */
package cn.callerio.news.ui.homearticle.dialog

import razerdp.util.animation.TranslationConfig
import razerdp.util.animation.AlphaConfig

import android.content.Context
import android.view.animation.Animation

import androidx.fragment.app.FragmentActivity

import cn.callerio.news.R

import kotlin.jvm.JvmStatic

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper

class PermissionExplainDialog(context: Context) : BasePopupWindow(context) {

    companion object {
        @JvmStatic
        fun showDialog(activity: FragmentActivity): PermissionExplainDialog {
            val dialog = PermissionExplainDialog(activity)
            dialog.showPopupWindow()
            return dialog
        }
    }

    /**
     * The content is set during construction, so it is ready before showPopupWindow is called.
     */
    init {
        setContentView(R.layout.dialog_permission_explain)
        setOverlayStatusbarMode(268435456)
    }

    /**
     * Slides up from the bottom while fading in over 200 ms; the dismiss animation below reverses
     * both within the same time.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_BOTTOM)
            .withAlpha(AlphaConfig.IN)
            .toShow().apply { duration = 200 }
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_BOTTOM)
            .withAlpha(AlphaConfig.OUT)
            .toDismiss().apply { duration = 200 }
    }
}
