/*
 * Shows a transparent, non-focusable popup, centred over a given view, with an HTML message. It
 * shows either a coin image or a tick animation, and it closes itself after a set number of
 * seconds. isScore, setMsg and setTime each return the popup for chaining and must be called
 * before show, because show calls setData, which reads these fields. Exceptions thrown while
 * showing or dismissing are swallowed.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.utils.StringUtils
import cn.callerio.news.view.SuccessTickView

class ArticleDetailsShareToastPopupWindow(private var mContext: Context) : PopupWindow(mContext) {


    private var msg: String? = ""
    /**
     * Display duration in seconds, 5 by default.
     */
    private var showTime = 5
    private var mTextView: TextView? = null

    //当前是否有金币
    private var hasScore = false

    private var ivTick: SuccessTickView? = null
    private var ivQingDou: ImageView? = null

    init {
        initView()
    }


    @SuppressLint("InflateParams")
    private fun initView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.prompt_item, null)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = false
        isFocusable = false
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mTextView = contentView?.findViewById(com.xzkj.sharewifimanage.R.id.auq)
        ivTick = contentView?.findViewById(com.xzkj.sharewifimanage.R.id.xi)
        ivQingDou = contentView?.findViewById(R.id.iv_cold)
    }

    /**
     * Picks the icon by hasScore, fills the message and schedules the automatic close.
     */
    private fun setData() {
        if (hasScore) {
            ivTick?.visibility = View.GONE
            ivQingDou?.visibility = View.VISIBLE
            ivQingDou?.setImageResource(R.drawable.ic_qingdou)
        } else {
            ivTick?.visibility = View.VISIBLE
            ivQingDou?.visibility = View.GONE
            ivTick?.startTickAnim()
        }
        mTextView?.textSize = 19f
        mTextView?.text = StringUtils.fromHtmlSafe(msg)
        // Scheduled before show checks the message, so it also runs when nothing was shown; the
        // dismiss override ignores any exception.
        contentView?.postDelayed({ this.dismiss() }, showTime * 1000L)
    }


    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
        }

    }

    fun isScore(srore: Boolean): ArticleDetailsShareToastPopupWindow {
        hasScore = srore
        return this
    }


    fun setMsg(msg: String?): ArticleDetailsShareToastPopupWindow {
        this.msg = msg
        return this
    }

    fun setTime(time: Int): ArticleDetailsShareToastPopupWindow {
        // Zero keeps the current duration; any other value, including a negative one, replaces it.
        if (time == 0) return this
        this.showTime = time
        return this
    }


    fun show(view: View?) {
        setData()
        try {
            // A null or empty message leaves the popup hidden.
            if (!TextUtils.isEmpty(msg))
                showAtLocation(view, Gravity.CENTER, 0, 0)
        } catch (e: Exception) {
        }

    }
}
