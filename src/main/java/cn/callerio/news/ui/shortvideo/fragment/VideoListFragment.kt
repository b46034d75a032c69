/*
 * Hosts the short-video channel tabs: a MagicIndicator tab strip and a CustomViewPager, kept in
 * step by ViewPagerHelper. When the activity is created, it reads cached channels from SP2Util,
 * prepends a recommend entry and shifts the ids. With no usable cache it runs a
 * VideoChannelsUpdater on the main thread instead. setPagerAdapter builds both adapters on its
 * first call and swaps their items on later calls, then selects defaultIndex. onPageSelected keeps
 * lastPosition, and visibility, network and tab-click events go to that page through the pager
 * adapter. onVisible and onHidden switch screen-keep-on, player visibility and playback in
 * ShortVideoListKit.
 */
package cn.callerio.news.ui.shortvideo.fragment

import net.lucode.hackware.magicindicator.ViewPagerHelper

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import cn.callerio.news.R
import cn.callerio.news.config.SPKey
import cn.callerio.news.listener.OperatListener
import cn.callerio.news.model.ChannelItem
import cn.callerio.news.model.event.VideoSwitchEvent
import cn.callerio.news.service.db.provider.BusProvider
import cn.callerio.news.service.point.sensors.SensorsUtils
import cn.callerio.news.service.point.sensors.bean.content.SensorClickChannelParam
import cn.callerio.news.ui.homearticle.HomeBaseFragment
import cn.callerio.news.ui.homearticle.HotSearchActivity
import cn.callerio.news.ui.homearticle.adapter.HomeSimpleFragmentStatePagerAdapter
import cn.callerio.news.ui.homearticle.dialog.HomePromptDialog
import cn.callerio.news.ui.shortvideo.ShortVideoListKit
import cn.callerio.news.ui.shortvideo.adapter.HomeFeedTabAdapter
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.utils.JsonUtils
import cn.callerio.news.utils.ListUtils
import cn.callerio.news.utils.NetworkUtils
import cn.callerio.news.utils.SP2Util
import cn.callerio.news.view.CustomViewPager

import com.blankj.utilcode.util.LogUtils
import com.component.common.base.BaseApplication
import com.component.common.utils.DeviceScreenUtils
import com.component.common.utils.Logcat
import com.component.common.utils.RunUtils

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * Acts as its own page-change listener for the pager and as the HomeFeedTabAdapter listener, so
 * swipes end in onPageSelected and tab taps end in onTabClick below.
 */
class VideoListFragment : HomeBaseFragment(), ViewPager.OnPageChangeListener, HomeFeedTabAdapter.HomeFeedTabListener {

    companion object {
        fun newInstance() = VideoListFragment()
    }

    /**
     * tab标签
     */
    private val mChannelList = ArrayList<ChannelItem>()
    /**
     * 默认显示频道
     */
    private var defaultIndex = 0
    /**
     * 上次选中的页面位置
     */
    private var lastPosition = 0
    /**
     * 当前频道id
     */
    private var mCatId = "-1"
    /**
     * 频道列表
     */
    private var mPagerAdapter: HomeSimpleFragmentStatePagerAdapter? = null
    /**
     * Created on the first setPagerAdapter call from the channel list itself; onPageSelected reads
     * the selected channel from it by position.
     */
    private var mTabAdapter: HomeFeedTabAdapter? = null
    private var mCommonNavigator: CommonNavigator? = null

    /**
     * Channel of the most recently selected tab, set in onPageSelected.
     */
    private var currentChannelItem: ChannelItem? = null
    /**
     * True when the last setPagerAdapter call got exactly one channel, as with the one-item
     * default list; notifyNetChange then reloads channels once the network is available.
     */
    private var showDefaultChannel = false


    /**
     * 传入列表为空时使用内置的默认频道
     */
    private fun getFragmentItems(items: List<ChannelItem>?): List<ChannelItem> {
        // Always returns a fresh list: non-empty input is copied as is, and null or empty input
        // falls back to the built-in channel set parsed from the inline JSON below.
        val list = ArrayList<ChannelItem>()
        if (items != null && items.isNotEmpty()) {
            list.addAll(items)
        } else {
            val json = "[{\"id\":\"0\",\"name\":\"推荐\",\"sname\":\"推荐\",\"down_refresh\":\"1\",\"is_use\":\"1\"},{\"id\":\"6\",\"name\":\"要闻\",\"sname\":\"要闻\",\"pic\":\"http:\\/\\/file.newsapp.example\\/201608_29_293_57c408fbc0aef.jpg\",\"bookcount\":\"0\",\"down_refresh\":\"1\",\"realcount\":0},{\"id\":\"25\",\"name\":\"社会\",\"sname\":\"社会\",\"down_refresh\":\"1\",\"pic\":\"http:\\/\\/file.newsapp.example\\/article_201512_25_25u_567ce146224d8.jpg\",\"bookcount\":\"8942\",\"realcount\":\"8942\"},{\"id\":\"4\",\"name\":\"国内\",\"sname\":\"国内\",\"down_refresh\":\"1\",\"pic\":\"http:\\/\\/file.newsapp.example\\/201511_24_24s_56542211214f0.jpg\",\"bookcount\":\"1\",\"realcount\":\"1\"},{\"id\":\"19\",\"name\":\"娱乐\",\"sname\":\"娱乐\",\"down_refresh\":\"1\",\"pic\":\"http:\\/\\/file.newsapp.example\\/article_201512_25_25t_567ce1459587a.jpg\",\"bookcount\":\"9951\",\"realcount\":\"9951\"},{\"id\":\"3\",\"name\":\"健康\",\"sname\":\"健康\",\"down_refresh\":\"1\",\"pic\":\"http:\\/\\/file.newsapp.example\\/article_201512_25_25w_567ce1451fd8f.jpg\",\"bookcount\":\"9712\",\"realcount\":\"9712\"},{\"id\":\"2\",\"name\":\"美文\",\"sname\":\"美文\",\"down_refresh\":\"1\",\"pic\":\"http:\\/\\/file.newsapp.example\\/article_201512_25_25d_567ce144099d8.jpg\",\"bookcount\":\"6303\",\"realcount\":\"6303\"},{\"id\":\"9\",\"name\":\"教育\",\"sname\":\"教育\",\"down_refresh\":\"1\",\"pic\":\"http:\\/\\/file.newsapp.example\\/article_201512_25_254_567ce14cec4d7.jpg\",\"bookcount\":\"7384\",\"realcount\":\"7384\"},{\"id\":\"11\",\"name\":\"财经\",\"sname\":\"财经\",\"down_refresh\":\"1\",\"pic\":\"http:\\/\\/file.newsapp.example\\/article_201512_25_25t_567ce1477a366.jpg\",\"bookcount\":\"6428\",\"realcount\":\"6428\"},{\"id\":\"1\",\"name\":\"国际\",\"sname\":\"国际\",\"down_refresh\":\"1\",\"pic\":\"http:\\/\\/file.newsapp.example\\/article_201512_25_25h_567ce1431aefb.jpg\",\"bookcount\":\"9818\",\"realcount\":\"9818\"},{\"id\":\"5\",\"name\":\"军事\",\"sname\":\"军事\",\"down_refresh\":\"1\",\"pic\":\"http:\\/\\/file.newsapp.example\\/201509_23_23k_56027b3339cf9.jpg\",\"bookcount\":\"5623\",\"realcount\":\"5623\"},{\"id\":\"15\",\"name\":\"体育\",\"sname\":\"体育\",\"down_refresh\":\"1\",\"pic\":\"http:\\/\\/file.newsapp.example\\/article_201512_25_25x_567ce148e8959.jpg\",\"bookcount\":\"7887\",\"realcount\":\"7887\"},{\"id\":\"10\",\"name\":\"科技\",\"sname\":\"科技\",\"down_refresh\":\"1\",\"pic\":\"http:\\/\\/file.newsapp.example\\/article_201512_25_25z_567ce1467b2cd.jpg\",\"bookcount\":\"9332\",\"realcount\":\"9332\"},{\"id\":\"17\",\"name\":\"时尚\",\"sname\":\"时尚\",\"down_refresh\":\"1\",\"pic\":\"http:\\/\\/file.newsapp.example\\/article_201512_25_25g_567ce14b9cf03.jpg\",\"bookcount\":\"7500\",\"realcount\":\"7500\"},{\"id\":\"13\",\"name\":\"汽车\",\"sname\":\"汽车\",\"down_refresh\":\"1\",\"pic\":\"http:\\/\\/file.newsapp.example\\/article_201512_25_25l_567ce14805084.jpg\",\"bookcount\":\"5324\",\"realcount\":\"5324\"}]"
            list.addAll(JsonUtils.fromJsonList(json, ChannelItem::class.java))
        }
        return list
    }

    private fun initVideoCate() {
        // Cached channel JSON under the video_channel key; a missing or empty value skips straight
        // to the updater.
        val video_content = SP2Util.getString("video_channel")
        val defaultList = ArrayList<ChannelItem>()
        defaultList.add(0, ChannelItem(0, "推荐", 0))
        val updater = VideoChannelsUpdater(this, defaultList)
        if (!TextUtils.isEmpty(video_content)) {
            val items = JsonUtils.fromJsonList(video_content, ChannelItem::class.java)
            if (items.size > 0) {
                val item = items[0]
                // Puts the recommend channel with id 0 in front unless the cached list already
                // starts with id 0; defaultIndex stays 0, so that entry is selected first.
                if (item != null && item.id.toInt() != 0) {
                    defaultIndex = 0
                    items.add(0, ChannelItem(0, "推荐", 0))
                }
                //视频频道id统一加10000
                for (channel in items) {
                    // Every channel id, including the one just inserted, is shifted by 10000:
                    // cached ids 3 and 7 become 10000, 10003 and 10007 once the id 0 entry is
                    // prepended.
                    if (channel != null) {
                        channel.id = channel.id + 10000
                    }
                }
                // Cached channels go straight to the pager without the updater.
                setPagerAdapter(items)
            } else {
                // A cache that parses to an empty list is handled the same as no cache.
                RunUtils.runByMainThread(updater)
            }
        } else {
            //本地没有缓存数据
            RunUtils.runByMainThread(updater)
        }
    }


    /**
     * Reached from initVideoCate and, on the main thread, from VideoChannelsCallback; the fragment
     * view must exist, since every view lookup here uses view!!.
     */
    internal fun setPagerAdapter(channels: List<ChannelItem>) {
        // Exactly one channel marks the default state that notifyNetChange retries; an empty list
        // leaves the flag false.
        showDefaultChannel = !ListUtils.isEmpty(channels) && channels.size == 1
        if (mPagerAdapter == null) {
            // Pages come from getFragmentItems, so an empty list still gets the built-in channels,
            // while the tab adapter below takes the given list directly as an ArrayList.
            mPagerAdapter = HomeSimpleFragmentStatePagerAdapter(childFragmentManager, getFragmentItems(channels), true)
            view!!.findViewById<CustomViewPager>(R.id.vp_pager).adapter = mPagerAdapter
            view!!.findViewById<CustomViewPager>(R.id.vp_pager).addOnPageChangeListener(this)
            mCommonNavigator = CommonNavigator(context)
            mCommonNavigator?.isSkimOver = true
            mTabAdapter = HomeFeedTabAdapter(channels as ArrayList<ChannelItem>, this)
            mTabAdapter?.isShowSuperscript = true
            mCommonNavigator?.adapter = mTabAdapter
            view!!.findViewById<MagicIndicator>(R.id.rl_tab_layout).navigator = mCommonNavigator
            // Links the indicator to the pager so that tab selection and page position follow each
            // other.
            ViewPagerHelper.bind(view!!.findViewById<MagicIndicator>(R.id.rl_tab_layout), view!!.findViewById<CustomViewPager>(R.id.vp_pager))
        } else {
            // Later calls with an empty list keep the current tabs and pages, but still reselect
            // defaultIndex below.
            if (channels.isNotEmpty()) {
                mChannelList.clear()
                mChannelList.addAll(channels)
                // Tabs and pages get equal copies of the same channels, so positions line up in
                // both adapters.
                mTabAdapter?.swapItems(getFragmentItems(channels))
                mPagerAdapter?.swapFragments(getFragmentItems(channels))
            }
        }
        lastPosition = defaultIndex
        view!!.findViewById<CustomViewPager>(R.id.vp_pager).setCurrentItem(defaultIndex, false)
        // Called directly so that tracking, currentChannelItem and mCatId update even when the
        // pager was already on defaultIndex and reports no page change.
        onPageSelected(defaultIndex)

        initStatusBarForSystemWindows(SPKey.getServerColor(), true, isDarkFont = true)

    }

    fun initStatusBarForSystemWindows(color: Int, isSystemWindows: Boolean, isDarkFont: Boolean) {
        initStatusBarForDarkFont(color, isSystemWindows, isDarkFont)
    }

    override fun isHomeFragment() = true

    override fun getFragmentName(): String? {
        return DeviceScreenUtils.getStr(R.string.main_tab_video)
    }

    /**
     * With only the default channel showing, a working network triggers a full channel reload;
     * otherwise the current page gets a network-change notice.
     */
    override fun notifyNetChange() {
        if (showDefaultChannel && NetworkUtils.isAvailable(BaseApplication.getAppContext())) {
            initVideoCate()
        } else
            mPagerAdapter?.notifyDataByPosition(lastPosition, OperatListener.NET_WORK_CHANGE, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Channels load here because the view exists by now, which setPagerAdapter needs for its
        // view!! lookups.
        initVideoCate()
        ShortVideoListKit.instance()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_video, container, false)
    }

    override fun onHidden() {
        super.onHidden()
        LogUtils.d("video list", "onHidden: ${ShortVideoListKit.isToDetail()} ${ShortVideoListKit.isPlayerVisibility()} ${ShortVideoListKit.isFinish()}")
        ShortVideoListKit.setIsKeepScreenOn(activity, false)
        // Pauses only a visible player that is neither in the detail screen nor finished, and
        // posts a VideoSwitchEvent on the bus if a patch is showing.
        if (!ShortVideoListKit.isToDetail() && ShortVideoListKit.isPlayerVisibility() && !ShortVideoListKit.isFinish()) {
            LogUtils.d("video list video home pause")
            ShortVideoListKit.onPause()

            if (ShortVideoListKit.isShowPatch()) {
                BusProvider.post(VideoSwitchEvent())
            }
        }
        // Cleared only after the check above, which reads this visibility flag.
        ShortVideoListKit.setPlayerVisibility(false)
        // The current page's reward state goes off while hidden; onVisible sets it again from
        // config.
        mPagerAdapter?.notifyDataByPositionReward(lastPosition, false)
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * lastPosition and currentChannelItem change only once the tab adapter exists; mCatId changes
     * only when position is below the pager count, and otherwise keeps its last value, "-1" at
     * start.
     */
    override fun onPageSelected(position: Int) {
        Logcat.t("MyFragment").d("lastPosition: $lastPosition  position: $position")
        mPagerAdapter?.notifyDataByPositionForChange()
        mTabAdapter?.let {
            val item = it.getItem(position)
            currentChannelItem = item
            lastPosition = position
            SensorsUtils.track(SensorClickChannelParam("视频", position, item.id.toString(), item.name))
        }
        if (mPagerAdapter != null && mPagerAdapter!!.count > position) {
            mCatId = (mPagerAdapter?.items?.get(position) as ChannelItem).id.toString()
        }
    }

    override fun onTabClick(curPos: Int, lastPos: Int, refresh: Boolean) {
        // Tapping the tab that is already selected asks the current page to refresh from the tab.
        if (curPos == lastPos)
            mPagerAdapter?.notifyDataByPosition(lastPosition, OperatListener.HOME_LIST_REFRESH_FROM_TAB, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The category button serves as a search entry: it opens HotSearchActivity with an empty
        // hot_text extra and records the click.
        this.view!!.findViewById<ImageView>(R.id.iv_add_category).setImageResource(R.drawable.search_navsearch_icon2)
        this.view!!.findViewById<ImageView>(R.id.iv_add_category).setOnClickListener { v: View? ->
            val intent = Intent(mAct, HotSearchActivity::class.java)
            intent.putExtra("hot_text", "")
            startActivity(intent)
            SensorsUtils.trackElementClickEvent("video_page", "video_search_icon", "视频页搜索")
        }
        setAllowReturnTransitionOverlap(false)
        setAllowEnterTransitionOverlap(false)
    }

    override fun onVisible() {
        super.onVisible()
        LogUtils.d("video list", "onVisible: ")
        // Keeps the screen on and marks the player visible before the current page gets its show
        // notice.
        ShortVideoListKit.setIsKeepScreenOn(activity, true)
        ShortVideoListKit.setPlayerVisibility(true)
        mPagerAdapter?.notifyDataByPosition(lastPosition, OperatListener.SENSOR_SHOW, null)
        HomePromptDialog.createDialog(mAct, 3).handleRequest(null)
        // The reward flag is on only when the news content config sets video_play_config to 1.
        mPagerAdapter?.notifyDataByPositionReward(lastPosition, AppConfigHelper.getNewsContentConfig().video_play_config == 1)
        ShortVideoListKit.resumeMaterialMedia()
        // Detail state is cleared on every show, and again whenever the full-screen listener
        // reports false.
        ShortVideoListKit.gsyVideoHelper?.apply {
            isDetail = false
        }
        ShortVideoListKit.setBlockFullListener({
            if (!it) {
                ShortVideoListKit.instance().isDetail = false
            }
        })
    }


    override fun onTabClick(position: Int, item: ChannelItem) {
        // A tap on the page already showing refreshes it; any other tap switches the pager, and
        // the pager's page-change callback then runs onPageSelected.
        if (position == view!!.findViewById<CustomViewPager>(R.id.vp_pager).currentItem) {
            // 刷新
            mPagerAdapter!!.notifyDataByPosition(view!!.findViewById<CustomViewPager>(R.id.vp_pager).currentItem, OperatListener.HOME_LIST_REFRESH_FROM_TAB, null)
        } else {
            view!!.findViewById<CustomViewPager>(R.id.vp_pager).currentItem = position
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
