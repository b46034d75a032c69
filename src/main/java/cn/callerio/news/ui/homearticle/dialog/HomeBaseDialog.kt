/*
 * Keeps StaticVariable.isShowHomeDialog true while any subclass dialog is shown: show sets it
 * after displaying, and dismiss clears it before closing.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.content.Context

open class HomeBaseDialog : BaseDialog {

    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    override fun dismiss() {
        StaticVariable.isShowHomeDialog  = false
        super.dismiss()
    }

    override fun show() {
        super.show()
        StaticVariable.isShowHomeDialog  = true
    }

}
