/*
 * Shows a red packet dialog that displays a tip's title and has three buttons: one opens the tip's
 * URL, one simply closes, and one stores a preference flag before closing.
 */
package cn.callerio.news.view.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import cn.callerio.news.R
import cn.callerio.news.base.MyFragment
import cn.callerio.news.model.MoneyDialogTip
import com.component.common.core.control.preference.preference.PrefernceUtils

class RedPacketDialog(val activity: Activity) : CustomDialog(activity) {

    fun showDialog(money: MoneyDialogTip) {
        // This sets up the layout whose views the lookups below expect.
        init(R.layout.dialog_redpacket)
        findViewById<TextView>(R.id.tv_money).text = money.title
        val reMind = findViewById<TextView>(R.id.tv_remind)
        reMind.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The remind button writes false under preference key 373; this dialog never reads
                // that key.
                PrefernceUtils.setBoolean(373, false)
                dismiss()
            }
        })
        findViewById<View>(com.xzkj.sharewifimanage.R.id.w3).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        findViewById<View>(R.id.tvSure).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The web page opens first, and then the dialog closes.
                MyFragment.toWeb(activity, money.url)
                dismiss()
            }
        })

        showDialog()
    }
}
