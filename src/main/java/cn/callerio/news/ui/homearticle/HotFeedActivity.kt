/*
 * Hosts two pages of the same list fragment, told apart by an integer "type" argument (1 for the
 * first page, 2 for the second), and keeps the header tabs in step with the pager. The launch
 * intent carries the starting type. onCreate builds the pager and selects that tab before any
 * listeners are attached. Tab buttons and swipes both end in selectTab, which updates the header,
 * moves the pager and sends a tracking event. Each fragment reports its refresh time back through
 * updateTime with its own type. The share icon opens a dialog filled from app config, with
 * built-in values for empty fields.
 */
package cn.callerio.news.ui.homearticle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import cn.callerio.news.R
import cn.callerio.news.base.MyActivity
import cn.callerio.news.service.point.sensors.SensorsUtils
import cn.callerio.news.service.share.ShareInfo
import cn.callerio.news.ui.homearticle.dialog.ShareDialog
import cn.callerio.news.ui.homearticle.fragment.HotFeedFragment
import cn.callerio.news.ui.homearticle.listener.OnUpdateListener
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.utils.NClick
import cn.callerio.news.view.adapter.SimpleFragmentStatePagerAdapter

import kotlin.jvm.JvmStatic

/**
 * Implements OnUpdateListener so both page fragments can push their update-time text into this
 * activity's header.
 */
class HotFeedActivity : MyActivity(), OnUpdateListener {

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(context: Context, type: Int = 1) {
            val intent = Intent(context, HotFeedActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    override fun getStatusBarColor(): Int {
        return R.color.transparent
    }

    /**
     * Starting tab: 1 selects the first page; any other value selects the second.
     */
    var mType = 1
    /**
     * Replaced by a new dialog each time the share icon opens one.
     */
    var mShareDialog: ShareDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hot_feed)
        // Falls back to 1 when the intent has no "type" extra.
        mType = intent.getIntExtra("type", 1)
        // initData runs before initListener, so the first selectTab call happens before the
        // page-change listener is registered.
        initData()
        initListener()
    }

    private fun initData() {
        initTab()
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            // The dialog opens only when NClick.isFastClick() returns true.
            if (NClick.isFastClick()) {
                showShareDialog()
            }
        }

        // These buttons only move the pager; the header update and tracking come from
        // onPageSelected below.
        findViewById<LinearLayout>(R.id.ll_hot_list_btn).setOnClickListener { findViewById<ViewPager>(R.id.view_pager).currentItem = 0 }
        findViewById<LinearLayout>(R.id.ll_share_list_btn).setOnClickListener { findViewById<ViewPager>(R.id.view_pager).currentItem = 1 }

        findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Maps page index to type: index 0 becomes type 1, and index 1 becomes type 2.
                selectTab(position + 1)
            }
        })
    }

    private fun initTab() {
        val hotFeedFragmentHot = HotFeedFragment()
        val bundleHot = Bundle()
        bundleHot.putInt("type", 1)
        hotFeedFragmentHot.arguments = bundleHot
        hotFeedFragmentHot.setUpdateListener(this)

        val hotFeedFragmentShare = HotFeedFragment()
        val bundleShare = Bundle()
        bundleShare.putInt("type", 2)
        hotFeedFragmentShare.arguments = bundleShare
        hotFeedFragmentShare.setUpdateListener(this)

        // The array order sets the page index, so the type-1 fragment sits at index 0, matching
        // selectHotList and selectShareList.
        findViewById<ViewPager>(R.id.view_pager).adapter = SimpleFragmentStatePagerAdapter(supportFragmentManager,
                arrayOf(hotFeedFragmentHot, hotFeedFragmentShare))
        selectTab(mType)
    }

    private fun selectHotList() {
        findViewById<LinearLayout>(R.id.ll_hot_list_btn).isSelected = true
        findViewById<TextView>(R.id.tv_hot_list).isSelected = true
        // Only the selected tab's update-time label is visible; the other is GONE.
        findViewById<TextView>(R.id.tv_hot_update_time).visibility = View.VISIBLE

        findViewById<LinearLayout>(R.id.ll_share_list_btn).isSelected = false
        findViewById<TextView>(R.id.tv_share_list).isSelected = false
        findViewById<TextView>(R.id.tv_share_update_time).visibility = View.GONE

        findViewById<ViewPager>(R.id.view_pager).currentItem = 0
    }

    private fun selectShareList() {
        findViewById<LinearLayout>(R.id.ll_hot_list_btn).isSelected = false
        findViewById<TextView>(R.id.tv_hot_list).isSelected = false
        findViewById<TextView>(R.id.tv_hot_update_time).visibility = View.GONE

        findViewById<LinearLayout>(R.id.ll_share_list_btn).isSelected = true
        findViewById<TextView>(R.id.tv_share_list).isSelected = true
        findViewById<TextView>(R.id.tv_share_update_time).visibility = View.VISIBLE

        findViewById<ViewPager>(R.id.view_pager).currentItem = 1
    }

    /**
     * Every type except 1 goes to the second page; for example, a launch with type 3 shows the
     * second tab.
     */
    private fun selectTab(type: Int) {
        if (type == 1) {
            selectHotList()
        } else {
            selectShareList()
        }
        // Tracks on every selection, including the initial one made from onCreate.
        tabClickSensor(type)
    }

    /**
     * Any type other than 1 writes to the second tab's label, mirroring selectTab.
     */
    override fun updateTime(time: String, type: Int) {
        if (type == 1) {
            findViewById<TextView>(R.id.tv_hot_update_time).text = time
        } else {
            findViewById<TextView>(R.id.tv_share_update_time).text = time
        }
    }

    private fun showShareDialog(){
        val shareInfo: ShareInfo = AppConfigHelper.getNewsContentConfig().hot_feed_page
        // TextUtils.isEmpty treats null and "" alike, so each missing field gets a built-in value
        // on the config's ShareInfo object.
        if (TextUtils.isEmpty(shareInfo.url)) {
            shareInfo.url = "https://wifi.hotlist.example/ArticleTop/lists"
        }
        if (TextUtils.isEmpty(shareInfo.title)) {
            shareInfo.title = "热榜"
        }
        if (TextUtils.isEmpty(shareInfo.description)) {
            shareInfo.description = "实时更新，一榜扫尽全网热点"
        }
        if (TextUtils.isEmpty(shareInfo.thumb)) {
            shareInfo.thumb = "http://res.hotlist.example/img-cover/9404d1f9715630092a2d06aaa1dab0e9:400:400.png"
        }
        // The dialog is set up for this page without the little-video mode or the text-size
        // option.
        mShareDialog = ShareDialog(this)
                .setShareInfo(shareInfo).isLittleVideo(false).isShowSetTextSize(false)
        mShareDialog?.showDialog()

        SensorsUtils.trackElementClickEvent("home_hot_page", "home_hot_share_icon", "热榜分享")
    }

    private fun tabClickSensor(type: Int) {
        // The element id and label depend on the same type rule as selectTab: 1 gives the first
        // tab, and anything else gives the second.
        SensorsUtils.trackElementClickEvent("home_hot_page",
                if (type == 1) "home_hot_current_tab" else "home_hot_share_tab",
                if (type == 1) "热点榜" else "转发榜")
    }

    override fun getSensorsPageName(): String? {
        return "home_hot_page"
    }

    override fun getSensorsPageTitle(): String? {
        return "中青热榜"
    }
}
