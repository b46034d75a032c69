/*
 * Shows a fixed example dialog that can only be closed through its close icon; the companion
 * helper skips it while StaticVariable.isShowHomeDialog is set.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.content.Context
import android.widget.ImageView

import cn.callerio.news.R

class HomeTaskCenterExampleDialog(context: Context) : HomeBaseDialog(context) {


    init {
        initDialog(R.layout.dialog_task_center_example)
        findViewById<ImageView>(R.id.iv_dialog_close)
                .setOnClickListener { dismiss() }
    }


    companion object {
        fun showDialog(activity: Context) {
            if (StaticVariable.isShowHomeDialog) return
            HomeTaskCenterExampleDialog(activity).show()
        }
    }
}
