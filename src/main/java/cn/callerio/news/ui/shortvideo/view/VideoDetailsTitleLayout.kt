/*
 * A collapsible title header for a video detail screen. The init block inflates the layout,
 * collapses the header, and sets a click handler on the whole group. Each click switches between a
 * collapsed state (one-line title cut off with an ellipsis, user info hidden) and an expanded
 * state (full title, user info shown). Assigning mVideoTitleInfo pushes the title, user icon, name
 * and description into the views. notifyTextSize rescales only the title. The one piece of shared
 * state is isShow, which the click handler reads and then flips.
 */
package cn.callerio.news.ui.shortvideo.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.callerio.news.R
import cn.callerio.news.helper.FontHelper
import cn.callerio.news.model.VideoTitleInfo
import cn.callerio.news.utils.ImageLoaderHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
class VideoDetailsTitleLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * False means collapsed. The click handler picks the new look from the old value and flips it
     * last, so each branch below is written in terms of the state being left.
     */
    private var isShow = false
    var mVideoTitleInfo: VideoTitleInfo? = null
        set(mVideoTitleInfo) {
            field = mVideoTitleInfo
            // A null info object, or a null field in it, shows as empty text rather than keeping
            // the previous value.
            tv_title?.text = mVideoTitleInfo?.title ?: ""
            ImageLoaderHelper.get().load(iv_video_detail_user_icon, mVideoTitleInfo?.userIcon
                    ?: "")
            tv_user_title?.text = mVideoTitleInfo?.userTitle ?: ""
            tv_user_desc?.text = mVideoTitleInfo?.userDesc ?: ""
        }

    private fun initData() {
        ll_user_info!!.visibility = View.GONE
        tv_title!!.maxLines = 1
        view_group!!.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                // The icon is loaded again on every toggle, this time with a placeholder drawable,
                // so it also refreshes after changes to mVideoTitleInfo.
                ImageLoaderHelper.get().load(iv_video_detail_user_icon, mVideoTitleInfo?.userIcon
                        ?: "", R.drawable.icon_feed_user_normal, false)
                iv_down!!.setImageResource(if (isShow) R.drawable.icon_video_title_down else R.drawable.icon_video_title_up)
                // When expanding (isShow false), maxLines becomes Int.MAX_VALUE and the ellipsis
                // is removed. When collapsing, the title goes back to one line ending in an
                // ellipsis.
                tv_title!!.maxLines = if (isShow) 1 else Int.MAX_VALUE
                tv_title!!.ellipsize = if (isShow) TextUtils.TruncateAt.END else null
                ll_user_info!!.visibility = if (isShow) GONE else VISIBLE
                isShow = !isShow
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    private fun setTextCommonSize(tv: TextView?, fontSize: Float) {
        if (tv != null) {
            tv.textSize = fontSize
            // This is an exact float comparison. Only a size exactly equal to the helper's maximum
            // gets the tighter 0.9 line spacing; every other size gets 1.1.
            if (fontSize == FontHelper.getInstance().maxFontSize) {
                tv.setLineSpacing(0.0f, 0.9f)
            } else {
                tv.setLineSpacing(0.0f, 1.1f)
            }
        }
    }

    /**
     * 通知改变文字大小
     */
    fun notifyTextSize() {
        val textSize = FontHelper.getInstance().fontSize
        setTextCommonSize(tv_title, textSize)
    }

    /**
     * The inflate must run before initData, because the view lookups below search this layout's
     * children. Without it, the !! accesses would throw.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_video_details_title, this)
        initData()
    }
}

// The layout views this file reads (formerly kotlinx.android.synthetic).
private val android.view.View.view_group get() = findViewById<android.widget.LinearLayout>(R.id.view_group)
/**
 * Each of these properties calls findViewById on every access, without caching, and returns null
 * if the id is not in this view's tree.
 */
private val android.view.View.tv_title get() = findViewById<android.widget.TextView>(R.id.tv_title)
private val android.view.View.ll_user_info get() = findViewById<android.widget.LinearLayout>(R.id.ll_user_info)
private val android.view.View.iv_video_detail_user_icon get() = findViewById<android.widget.ImageView>(R.id.iv_video_detail_user_icon)
private val android.view.View.tv_user_title get() = findViewById<android.widget.TextView>(R.id.tv_user_title)
private val android.view.View.tv_user_desc get() = findViewById<android.widget.TextView>(R.id.tv_user_desc)
private val android.view.View.iv_down get() = findViewById<android.widget.ImageView>(R.id.iv_down)
