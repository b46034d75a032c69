/*
 * Builds and shows AlertDialogs: a generic two-button dialog and a custom-view dialog whose window
 * can be resized. The two withdrawal prompts inflate the same layout, fill its message view, and
 * go through showCustomDialogListener with a width of screen width minus 85dp, dismissing when the
 * confirm view is tapped.
 */
package cn.callerio.news.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cn.callerio.news.R
import cn.callerio.news.extensions.dp2px
import cn.callerio.news.extensions.getScreenWidth

/**
 * <pre>
 * 弹窗管理
 * </pre>
 */
object DialogManager {

  /**
   * 加载自定义dialog
   */
  fun showCustomDialogListener(
    context: Context, cancelable: Boolean = true, view: View, isSetWidth: Boolean = false,
    width: Int = 0,height:Int = 0
  ): AlertDialog {
    val builder = AlertDialog.Builder(context, R.style.custom_dialog).apply {
      setView(view)
      setCancelable(cancelable)
    }
    val alertDialog = builder.create()
    // The dialog is shown before its window attributes are changed, and the caller gets it back
    // already visible.
    alertDialog.show()
    if (isSetWidth) {
      alertDialog.window?.let {
        val layoutParams = it.attributes
        // Zero or negative sizes leave that dimension as the style sets it; for example width 0
        // with height 400 changes only the height.
        if (width > 0)
          layoutParams.width = width
        if (height > 0) {
          layoutParams.height = height
        }
        it.attributes = layoutParams
      }

    }
    return alertDialog
  }


    /**
     * 通用的dialog
     */
    fun showDialogListener(
        context: Context,
        title: String = "",
        message: String = "",
        cancelable: Boolean = true,
        leftMsg: String = "",
        rightMsg: String = "",
        cancelListener: DialogInterface.OnClickListener? = null,
        clickListener: DialogInterface.OnClickListener? = null
    ) {
        // Empty button texts are still passed to the builder; the dialog is not returned, so
        // callers cannot dismiss it themselves.
        val builder = AlertDialog.Builder(context).apply {
            setTitle(title)
            setMessage(message)
            setCancelable(cancelable)
            setNegativeButton(leftMsg, cancelListener)
            setPositiveButton(rightMsg, clickListener)
        }
        builder.show()
    }

  /**
   * 提现统一弹窗提示
   * @param msg 备注
   */
  @SuppressLint("InflateParams")
  fun showWithDrawNormalDialog(context: Activity,
                                   msg: String, type: Int = 0) {
      val rootView = context.layoutInflater.inflate(R.layout.dialog_with_draw_rule_layout, null)
      rootView.findViewById<TextView>(com.xzkj.sharewifimanage.R.id.tv_msg).apply {
            // type goes straight in as the text gravity, so the default 0 sets no gravity flags.
            gravity = type
            text = msg
      }
      val showDialog =
          showCustomDialogListener(context, true, rootView,true, width = getScreenWidth() - dp2px(85))
      // The listener is set after show so it can capture the returned dialog to dismiss.
      rootView.findViewById<TextView>(R.id.tv_know).setOnClickListener {
          showDialog.dismiss()
      }
  }

    /**
     * 提现统一弹窗提示
     * @param msg 备注
     */
    @SuppressLint("InflateParams")
    fun showWithDrawRuleDialog(context: Activity,
                                 msg: String) {
        val rootView = context.layoutInflater.inflate(R.layout.dialog_with_draw_rule_layout, null)
        rootView.findViewById<TextView>(com.xzkj.sharewifimanage.R.id.tv_msg).apply {
            // Unlike the normal variant, the message goes through fromHtmlSafe and the gravity is
            // left unchanged.
            text = msg.fromHtmlSafe()
        }
        val showDialog =
            showCustomDialogListener(context, true, rootView,true, width = getScreenWidth() - dp2px(85))
        rootView.findViewById<TextView>(R.id.tv_know).setOnClickListener {
            showDialog.dismiss()
        }
    }
}
