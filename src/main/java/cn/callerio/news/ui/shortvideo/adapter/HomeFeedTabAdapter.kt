/*
 * Supplies tab titles and an underline indicator to a MagicIndicator CommonNavigator from a
 * mutable list of ChannelItem. The style fields are read each time getTitleView or getIndicator
 * builds a view, so they must be set before the navigator asks for views. When isShowSuperscript
 * is on, each title is wrapped in a badge container whose badge is cleared on click. Clicks go to
 * the optional HomeFeedTabListener. Only swapItems calls notifyDataSetChanged, so the other list
 * edits leave refreshing to the caller.
 */
package cn.callerio.news.ui.shortvideo.adapter

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.model.ChannelItem
import cn.callerio.news.view.ScaleTransitionPagerTitleView

import com.component.common.utils.DeviceScreenUtils

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView

import com.blankj.utilcode.util.SizeUtils

class HomeFeedTabAdapter(val mItems: ArrayList<ChannelItem>, val listener: HomeFeedTabListener?) : CommonNavigatorAdapter() {

    /**
     * When true, getTitleView wraps each title in a BadgePagerTitleView; when false it returns the
     * bare scaled title.
     */
    var isShowSuperscript: Boolean = false
    var selectTextColor: Int = DeviceScreenUtils.getResourcesColor(R.color.color_0384F1)
    var normalTextColor: Int = DeviceScreenUtils.getResourcesColor(R.color.color_333333)
    var indicatorColor: Int = DeviceScreenUtils.getResourcesColor(R.color.color_0384F1)
    var selectTypeface: Int = Typeface.BOLD
    var normalTypeface: Int = Typeface.NORMAL
    var textSize: Float = 16f
    var minScale: Float = 1f

    /**
     * Chooses the badge layout: true inflates a TextView that shows flag_count, and false inflates
     * an ImageView with no number.
     */
    var isVideo: Boolean = true

    /**
     * A null item is ignored; position must lie in 0..size, or ArrayList.add throws.
     */
    fun addItem(position: Int, item: ChannelItem?) {
        if (item != null) {
            mItems.add(position, item)
        }
    }

    override fun getCount(): Int {
        return mItems.size
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        // MODE_EXACTLY draws a fixed 20dp line from lineWidth instead of sizing the line to the
        // title.
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        indicator.lineHeight = SizeUtils.dp2px(2F).toFloat()
        indicator.lineWidth = (SizeUtils.dp2px(20F)).toFloat()
        indicator.roundRadius = SizeUtils.dp2px(2F).toFloat()
        indicator.startInterpolator = AccelerateInterpolator()
        indicator.endInterpolator = DecelerateInterpolator(2.0f)
        indicator.setColors(indicatorColor)
        return indicator
    }


    /**
     * Clamps out-of-range positions instead of throwing: with three items, -1 gives item 0 and 5
     * gives item 2. An empty list yields a new placeholder ChannelItem that is not added to
     * mItems.
     */
    fun getItem(position: Int): ChannelItem {
        if (count <= 0) {
            return ChannelItem(0, "推荐", 0)
        }
        if (position <= 0) {
            return mItems[0]
        }
        return if (position >= count) {
            mItems[count - 1]
        } else mItems[position]
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
        // Unlike getItem, this indexes directly, so index must be valid.
        val item = mItems[index]
        simplePagerTitleView.text = item.name
        simplePagerTitleView.setSelectedColor(selectTextColor)
        simplePagerTitleView.setNormalColor(normalTextColor)
        simplePagerTitleView.mSelectedTypeface = selectTypeface
        simplePagerTitleView.mNormalTypeface = normalTypeface
        simplePagerTitleView.textSize = textSize
        simplePagerTitleView.mMinScale = minScale

        if (isShowSuperscript) {
            val badgePagerTitleView = BadgePagerTitleView(context)
            // A null or empty flag_count leaves the container with no badge.
            if (!TextUtils.isEmpty(item.flag_count)) {
                if (isVideo) {
                    val badgeView = LayoutInflater.from(context).inflate(R.layout.simple_number_badge_layout, null) as TextView
                    badgeView.text = item.flag_count
                    badgePagerTitleView.setBadgeView(badgeView)
                    badgePagerTitleView.xBadgeRule = BadgeRule(BadgeAnchor.CONTENT_RIGHT, -SizeUtils.dp2px(6F))
                    badgePagerTitleView.yBadgeRule = BadgeRule(BadgeAnchor.CONTENT_TOP, 0)
                } else {
                    // Inflated with the container as parent but not attached, so the badge gets
                    // layout params without being added twice.
                    val noNumberBadgeView = LayoutInflater.from(context).inflate(R.layout.simple_no_number_badge_layout, badgePagerTitleView, false) as ImageView
                    badgePagerTitleView.setBadgeView(noNumberBadgeView)
                    badgePagerTitleView.xBadgeRule = BadgeRule(BadgeAnchor.CONTENT_RIGHT, -SizeUtils.dp2px(6F))
                    badgePagerTitleView.yBadgeRule = BadgeRule(BadgeAnchor.CONTENT_TOP, 0)
                }
            } else {
                badgePagerTitleView.setBadgeView(null)
            }

            badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView)
            // Clearing the badge before reporting the click makes it disappear at once.
            simplePagerTitleView.setOnClickListener {
                badgePagerTitleView.setBadgeView(null)
                listener?.onTabClick(index, item)
            }
            badgePagerTitleView.isAutoCancelBadge = true
            return badgePagerTitleView
        }
        simplePagerTitleView.setOnClickListener {
            listener?.onTabClick(index, item)
        }
        return simplePagerTitleView
    }

    fun indexOfItem(item: ChannelItem?): Int {
        return mItems.indexOf(item)
    }

    fun removeItem(index: Int) {
        mItems.removeAt(index)
    }

    // Removes every item from the given index to the end
    fun removeItems(index: Int) {
        // index stays fixed because each removal shifts the tail left; an index at or past size
        // removes nothing.
        while (index < mItems.size) {
            mItems.removeAt(index)
        }
    }

    fun swapItem(formIndex: Int, toIndex: Int) {
        // set returns the old value at formIndex, which is then written to toIndex: with [A,B,C],
        // swapItem(0,2) gives [C,B,A].
        mItems[toIndex] = mItems.set(formIndex, mItems[toIndex])
    }

    fun swapItems(items: List<ChannelItem>) {
        // Clearing first means that passing mItems itself would leave the list empty.
        this.mItems.clear()
        this.mItems.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Receives the clicked tab's index and its ChannelItem, whether or not the title is badged.
     */
    interface HomeFeedTabListener {
        fun onTabClick(position: Int, item: ChannelItem)
    }
}
