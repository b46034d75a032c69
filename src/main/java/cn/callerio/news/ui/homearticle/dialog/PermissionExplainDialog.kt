package cn.callerio.news.ui.homearticle.dialog

import Oo.`〇O8`.`〇o0〇o0`.`O8〇oO8〇88`
import Oo.`〇O8`.`〇o0〇o0`.Oo0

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

    init {
        setContentView(R.layout.dialog_permission_explain)
        setOverlayStatusbarMode(268435456)
    }

    /**
     * Shows over 200 ms, matching the dismiss animation below.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .`〇Ooo`(`O8〇oO8〇88`.`o0o8〇`)
            .`〇O8`(Oo0.`〇oO00O`)
            .toShow().apply { duration = 200 }
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .`〇Ooo`(`O8〇oO8〇88`.`O〇o8ooOo〇`)
            .`〇O8`(Oo0.o8o0)
            .toDismiss().apply { duration = 200 }
    }
}
