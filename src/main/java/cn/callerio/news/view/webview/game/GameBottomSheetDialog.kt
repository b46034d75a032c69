/*
 * Builds and immediately shows a bottom sheet with refresh, feedback and close controls; all the
 * work runs in the constructor's init block. The companion show function only constructs the
 * object. Init inflates the layout, wires each control to dismiss the sheet (the two rows first
 * run the caller's callback), installs the view, forces the expanded state and then shows the
 * dialog.
 */
package cn.callerio.news.view.webview.game

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity

import cn.callerio.news.R

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlin.jvm.JvmStatic

class GameBottomSheetDialog(
        val context: FragmentActivity?,
        val refreshCallback: () -> Unit,
        val feedbackCallback : () -> Unit) {
    companion object {
        /**
         * Constructing the object already displays the sheet, so callers need not call anything
         * else on the returned instance.
         */
        @JvmStatic
        fun show(
            activity: FragmentActivity?,
            refreshCallback: () -> Unit,
            feedbackCallback : () -> Unit
        ) = GameBottomSheetDialog(activity, refreshCallback, feedbackCallback)
    }

    private val mBottomSheetDialog: BottomSheetDialog

    private fun dismiss() {
        mBottomSheetDialog.dismiss()
    }

    init {
        // A null activity throws NullPointerException here, before any view is inflated.
        this.mBottomSheetDialog = BottomSheetDialog(context!!)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_game_bottom_sheet, null)
        // The callback runs before dismiss, so it executes while the sheet is still on screen.
        dialogView.findViewById<LinearLayout>(R.id.ll_refresh).setOnClickListener {
            refreshCallback.invoke()
            dismiss()
        }

        dialogView.findViewById<LinearLayout>(R.id.ll_feedback).setOnClickListener {
            feedbackCallback.invoke()
            dismiss()
        }

        // This view only closes the sheet; it runs neither callback.
        dialogView.findViewById<TextView>(com.xzkj.sharewifimanage.R.id.an1).setOnClickListener { dismiss() }

        mBottomSheetDialog.setContentView(dialogView)
        // Open the sheet fully expanded and skip the collapsed state when hiding
        val parent = dialogView.parent as View
        // This works only after setContentView, which places dialogView inside the dialog's sheet
        // container. A parent without CoordinatorLayout params throws ClassCastException.
        val behavior = (parent.layoutParams as CoordinatorLayout.LayoutParams).behavior
        // If the behavior is not a BottomSheetBehavior, the sheet keeps its default state.
        if (behavior is BottomSheetBehavior<*>) {
            val bottomSheetBehavior = behavior
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.skipCollapsed = true
        }

        // Any exception from show is caught and dropped, so construction still completes even if
        // the sheet never appears.
        try {
            mBottomSheetDialog.show()
        } catch (e: Exception) {
        }
    }
}
