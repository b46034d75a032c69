package app.sdk.core.ui.dialog.permission

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import ad.material.slot.TextTriple

/**
 * Lists the permissions an advertised app asks for: each with its name and what it allows.
 * A button at the bottom closes it.
 */
class PermissionDialog(
    private val activity: Activity,
    private val permissions: ArrayList<TextTriple>
) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val density = context.resources.displayMetrics.density
        val padding = (16 * density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(padding, padding, padding, padding)
        }
        root.addView(TextView(context).apply {
            text = "权限信息"
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            setTypeface(typeface, Typeface.BOLD)
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#222222"))
        })
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        for (permission in permissions) {
            list.addView(TextView(context).apply {
                text = permission.primaryText
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                setTextColor(Color.parseColor("#333333"))
                setPadding(0, padding / 2, 0, 0)
            })
            list.addView(TextView(context).apply {
                text = permission.secondaryText
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                setTextColor(Color.parseColor("#888888"))
            })
        }
        root.addView(ScrollView(context).apply { addView(list) },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (320 * density).toInt()))
        root.addView(TextView(context).apply {
            text = "我知道了"
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setTextColor(Color.parseColor("#1E88E5"))
            setPadding(0, padding, 0, 0)
            setOnClickListener { dismiss() }
        })
        setContentView(root)
        window?.setLayout((context.resources.displayMetrics.widthPixels * 0.85).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun show() {
        if (activity.isFinishing) return
        super.show()
    }
}
