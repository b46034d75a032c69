/*
 * Shows a ranked hot-feed list for one tab type read from the fragment arguments, and reports
 * which rows the user can fully see. requestData asks HotFeedModel for the list and shows progress
 * in a FrameView. On success it stamps the update time, numbers the items and hands them to
 * SearchListAdapter; on failure onErr shows an empty state whose click retries. Exposure reports
 * go through sensorShow, which runs after a load for type 1, each time the fragment is unhidden,
 * and when scrolling settles. mType must be read in onCreate before onViewCreated passes it to the
 * adapter and the model.
 */
package cn.callerio.news.ui.homearticle.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.callerio.news.R
import cn.callerio.news.base.MyFragment
import cn.callerio.news.model.Article
import cn.callerio.news.model.home.HotFeedBean
import cn.callerio.news.service.point.sensors.SensorsUtils
import cn.callerio.news.service.point.sensors.bean.content.SensorContentShowParam
import cn.callerio.news.ui.homearticle.HotFeedActivity
import cn.callerio.news.ui.homearticle.adapter.SearchListAdapter
import cn.callerio.news.ui.homearticle.articledetail.ContentCommonActivity
import cn.callerio.news.ui.homearticle.helper.HotFeedModel
import cn.callerio.news.ui.homearticle.listener.OnItemClickListener
import cn.callerio.news.ui.homearticle.listener.OnUpdateListener
import cn.callerio.news.ui.homearticle.listener.RequestListener
import cn.callerio.news.utils.NClick
import cn.callerio.news.utils.NetworkUtils
import cn.callerio.news.utils.old.DateUtils
import cn.callerio.news.view.FrameView
import com.component.common.utils.RunUtils

/**
 * 搜索热榜页（热点榜 / 转发榜 Tab 共用）
 */
class SearchListFragment : MyFragment() {

    /**
     * Tab type: 2 labels items as the forward list and any other value as the hot list; it is also
     * passed to the model, the adapter footer and HotFeedActivity.
     */
    private var mType: Int = 1
    private var mAdapter: SearchListAdapter? = null
    private var mFlLayout: FrameView? = null
    private var mRecyclerView: RecyclerView? = null
    /**
     * Receives the update-time text together with mType on both the success and the error path.
     */
    private var mUpdateListener: OnUpdateListener? = null
    private var isVisibleToUser = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 1 only when there are no arguments; if a Bundle exists without "type",
        // Bundle.getInt yields 0.
        mType = arguments?.getInt("type") ?: 1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search_list, container, false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isVisibleToUser = !hidden
        // Each time the fragment becomes visible again, an exposure report is scheduled with a
        // delay argument of 3. The disposable is added to mCompositeDisposable.
        if (isVisibleToUser) {
            mCompositeDisposable.add(
                RunUtils.runByRxSingleDelayedThread(object : Runnable {
                    override fun run() {
                        sensorShow()
                    }
                }, 3)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mFlLayout = view.findViewById(R.id.fl_layout)
        mRecyclerView = view.findViewById(R.id.recycler_view)
        // The RecyclerView itself never scrolls vertically, so the rows are laid out for the
        // parent to scroll.
        mRecyclerView?.layoutManager = object : LinearLayoutManager(mAct) {
            override fun canScrollVertically() = false
        }
        mAdapter = SearchListAdapter().apply {
            // The adapter receives mType so it can choose its footer text.
            setBottomText(mType)
        }
        mRecyclerView?.adapter = mAdapter
        // Without a network the error view shows at once and no request is made; the error
        // listener set in initListener retries.
        if (NetworkUtils.isAvailable()) {
            requestData()
        } else {
            mFlLayout?.setErrorShown(true)
        }
        // Runs after mAdapter and mFlLayout exist, because the listeners attach through safe calls
        // and would be skipped silently if those fields were null.
        initListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initListener() {
        mFlLayout?.setEmptyListener(View.OnClickListener {
            requestData()
        })
        mFlLayout?.setErrorListener(View.OnClickListener {
            requestData()
        })
        mAdapter?.setItemClickListener(object : OnItemClickListener {
            override fun onItemClick(any: Any, position: Int) {
                // The click is handled only when NClick.isFastClick() returns true.
                if (NClick.isFastClick()) {
                    // The last position is the footer row that opens the full list; with 11 items,
                    // position 10 does this. With an empty adapter the target is -1, which no
                    // click matches.
                    if (position == (mAdapter?.itemCount ?: 0) - 1) {
                        //点击了底部的查看完整热点榜
                        HotFeedActivity.newInstance(mAct, mType)
                        SensorsUtils.trackElementClickEvent(
                            "home_search_page",
                            "home_search_jump_hot_icon",
                            if (mType == 2) "查看完整转发榜" else "查看完整热点榜"
                        )
                    } else if (any is Article) {
                        //文章点击
                        val article = any as Article
                        // Tags the article with its list name and scene id before opening the
                        // detail page.
                        article.catname = if (mType == 2) "转发榜" else "热点榜"
                        article.scene_id = "search_hot_list  "
                        ContentCommonActivity.newInstanceForArticle(mAct, article)
                    }
                }
            }
        })

        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Visible rows are reported again each time scrolling comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    sensorShow()
                }
            }
        })
    }

    fun setUpdateListener(listener: OnUpdateListener) {
        mUpdateListener = listener
    }

    private fun requestData() {
        // Progress shows first; the request disposable joins mCompositeDisposable so its callbacks
        // can be disposed with the fragment's other work.
        mFlLayout?.setProgressShown(true)
        val disposable =
            HotFeedModel.getHotFeed(mType, object : RequestListener<ArrayList<HotFeedBean>> {
                override fun onErr(t: Throwable) {
                    this@SearchListFragment.onErr()
                }

                override fun onSuccess(t: ArrayList<HotFeedBean>) {
                    // The update time is stamped with the current date text on success as well as
                    // on error.
                    mUpdateListener?.updateTime("更新时间" + DateUtils.getCurDate(), mType)
                    mFlLayout?.setContainerShown(true)
                    // Positions are numbered from 0 in response order, so the third bean gets 2.
                    var index = 0
                    for (hotFeedBean in t) {
                        hotFeedBean.statisticsPosition = index++
                    }
                    mAdapter?.update(t)
                    // Only type 1 schedules a report right after loading; other types report only
                    // when shown again or when scrolling settles.
                    if (mType == 1) {
                        mCompositeDisposable.add(
                            RunUtils.runByRxSingleDelayedThread(
                                object : Runnable {
                                    override fun run() {
                                        sensorShow()
                                    }
                                }, 3
                            )
                        )
                    }
                }
            })
        mCompositeDisposable.add(disposable)
    }

    internal fun onErr() {
        mUpdateListener?.updateTime("更新时间" + DateUtils.getCurDate(), mType)
        // Shows the empty state with retry text; clicking it calls requestData through the empty
        // listener.
        mFlLayout?.setEmptyShown(true)
        mFlLayout?.setEmptyInfo(R.string.empty_channel_list_info)
        mFlLayout?.setEmptySubtitle(R.string.empty_channel_retry)
    }

    internal fun sensorShow() {
        // Posted so the check runs after the pending layout pass, when the visible positions
        // reflect the bound items.
        mRecyclerView?.post {
            mRecyclerView?.let {
                val layoutManager = it.layoutManager
                if (layoutManager != null && layoutManager is LinearLayoutManager) {
                    // Only completely visible rows count. With none, both calls return -1, the
                    // range is -1..-1, and the bounds check skips it.
                    val first = layoutManager.findFirstCompletelyVisibleItemPosition()
                    val end = layoutManager.findLastCompletelyVisibleItemPosition()
                    val itemCount = mAdapter?.itemCount ?: 0
                    val shown = ArrayList<SensorContentShowParam>()
                    for (i in first..end) {
                        // Skips positions outside the adapter. Each kept bean is stamped in place
                        // with its scene id and list name before it is wrapped.
                        if (i < itemCount && i >= 0) {
                            (mAdapter?.getItem(i) as HotFeedBean?)?.let { it ->
                                it.scene_id = "search_hot_list  "
                                it.catname = if (mType == 2) "转发榜" else "热点榜"
                                shown.add(SensorContentShowParam(it))
                            }
                        }
                    }
                    // Tracking runs on the point thread, which only reads the list already built
                    // on the main thread.
                    RunUtils.runByPointThread(object : Runnable {
                        override fun run() {
                            for (param in shown) {
                                SensorsUtils.track(param)
                            }
                        }
                    })
                }
            }
        }
    }
}
