/*
 * Shows a ranked list of hot articles whose kind comes from the "type" argument, and records which
 * articles users actually see. onViewCreated sets up the list and adapter, then either requests
 * data or shows the error state when offline, and only after that wires the retry, click,
 * pull-to-refresh and scroll listeners. requestData sends results to the adapter and FrameView,
 * and each request's subscription goes into mCompositeDisposable. Exposure tracking (sensorShow)
 * runs when scrolling stops or after a delayed call once the page becomes visible, and reads
 * mType, isVisibleToUser and the adapter's current items.
 */
package cn.callerio.news.ui.homearticle.fragment

import com.blankj.utilcode.util.NetworkUtils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.callerio.news.R
import cn.callerio.news.base.MyFragment
import cn.callerio.news.model.Article
import cn.callerio.news.model.home.HotFeedBean
import cn.callerio.news.service.point.sensors.SensorsUtils
import cn.callerio.news.service.point.sensors.bean.content.SensorContentShowParam
import cn.callerio.news.ui.homearticle.adapter.HotFeedAdapter
import cn.callerio.news.ui.homearticle.articledetail.ContentCommonActivity
import cn.callerio.news.ui.homearticle.helper.HotFeedModel
import cn.callerio.news.ui.homearticle.helper.RefreshDownHelper
import cn.callerio.news.ui.homearticle.listener.OnItemClickListener
import cn.callerio.news.ui.homearticle.listener.OnUpdateListener
import cn.callerio.news.ui.homearticle.listener.RequestListener
import cn.callerio.news.utils.NClick
import cn.callerio.news.utils.old.DateUtils
import cn.callerio.news.view.FrameView

import com.component.common.utils.RunUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 热点文章列表
 */
class HotFeedFragment : MyFragment() {

    /**
     * List kind: 2 labels articles "转发榜", and any other value labels them "热点榜", both on click and
     * in exposure tracking.
     */
    private var mType = 1
    /**
     * Set only by setUserVisibleHint and read inside sensorShow's posted block, so exposures are
     * skipped while the page is hidden.
     */
    private var isVisibleToUser = false
    private var mAdapter: HotFeedAdapter? = null
    private var mRecyclerView: RecyclerView? = null
    private var mUpdateListener: OnUpdateListener? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_hot_feed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The 1 fallback applies only when there are no arguments at all. A Bundle that lacks the
        // "type" key makes getInt return 0, which is then labelled as "热点榜".
        mType = arguments?.getInt("type") ?: 1
        mRecyclerView = view.findViewById(R.id.recycler_view)
        mRecyclerView?.layoutManager = LinearLayoutManager(mAct)
        // The adapter must exist before initListener runs, because that method attaches the item
        // click listener to it.
        mAdapter = HotFeedAdapter()
        mAdapter?.setType(mType)
        mRecyclerView?.adapter = mAdapter

        // When offline no request is made. The error view's listener, registered in initListener,
        // is the way to retry.
        if (NetworkUtils.isConnected()) {
            requestData(true)
        } else {
            view.findViewById<FrameView>(R.id.frame_view)?.setErrorShown(true)
        }
        initListener(view)
    }


    private fun initListener(view: View) {
        view.findViewById<FrameView>(R.id.frame_view)?.setEmptyListener { // 重新请求数据
            requestData(true)
        }

        view.findViewById<FrameView>(R.id.frame_view)?.setErrorListener {
            requestData(true)
        }

        mAdapter?.setItemClickListener(object : OnItemClickListener {
            override fun onItemClick(any: Any, position: Int) {
                // The article opens only when NClick.isFastClick() returns true.
                if (NClick.isFastClick()) {
                    (any as? Article)?.let { article ->
                        article.catname = if (mType == 2) "转发榜" else "热点榜"
                        article.scene_id = "hot_article"
                        ContentCommonActivity.newInstanceForArticle(mAct, article)
                    }
                }
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
                // Pull-to-refresh passes false so the progress overlay does not cover the list
                // while it reloads.
                requestData(false)
        }
        view.findViewById<RecyclerView>(R.id.recycler_view)
            ?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        sensorShow()
                    }

                }
            })
    }

    /**
     * A failed request still stops the refresh spinner and updates the time label, then shows the
     * empty state with a retry hint. Its empty listener calls requestData(true) again.
     */
    private fun onErr() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        mUpdateListener?.updateTime("更新时间" + DateUtils.getCurDate(), mType)

        requireView().findViewById<FrameView>(R.id.frame_view)?.setEmptyShown(true)
        requireView().findViewById<FrameView>(R.id.frame_view)?.setEmptyInfo(R.string.empty_channel_list_info)
        requireView().findViewById<FrameView>(R.id.frame_view)?.setEmptySubtitle(R.string.empty_channel_retry)

    }

    /**
     * Both callbacks finish the pull-to-refresh and report the current time to mUpdateListener,
     * whether or not a refresh was in progress.
     */
    private fun requestData(showLoading: Boolean) {
        if (showLoading) {
            view?.findViewById<FrameView>(R.id.frame_view)?.setProgressShown(true)
        }

        val hotFeed =
            HotFeedModel.getHotFeed(mType, object : RequestListener<ArrayList<HotFeedBean>> {
                override fun onErr(t: Throwable) {
                    this@HotFeedFragment.onErr()
                }

                override fun onSuccess(t: ArrayList<HotFeedBean>) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                        .finishRefresh()
                    mUpdateListener?.updateTime("更新时间" + DateUtils.getCurDate(), mType)
                    requireView().findViewById<FrameView>(R.id.frame_view)
                        ?.setContainerShown(true)
                    // Positions are 0-based list indexes, so the third item gets
                    // statisticsPosition 2.
                    t.forEachIndexed { index, hotFeedBean ->
                        hotFeedBean.statisticsPosition = index
                    }
                    // Each success replaces the list through the adapter and then shows the
                    // refresh banner message.
                    mAdapter?.update(t)

                    val fl_refresh_data_layout = requireView().findViewById<FrameLayout>(R.id.fl_refresh_data_layout)
                    val tv_refresh_content = requireView().findViewById<TextView>(R.id.tv_refresh_content)
                    RefreshDownHelper.show(fl_refresh_data_layout,tv_refresh_content,"已成功为您推荐当前最热内容")

                }

            })
        // Keeping the subscription in mCompositeDisposable ties the request to the fragment's
        // disposable lifecycle.
        mCompositeDisposable.add(hotFeed)

    }

    fun setUpdateListener(listener: OnUpdateListener?) {
        this.mUpdateListener = listener
    }

    /**
     * Only a change to visible schedules tracking, through a delayed runner with argument 3.
     * Becoming hidden just clears the flag.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        if (isVisibleToUser) {
            val singleDisposable =
                RunUtils.runByRxSingleDelayedThread(Runnable { sensorShow() }, 3)
            mCompositeDisposable.add(singleDisposable)
        }
    }

    /**
     * 神策埋点
     */
    private fun sensorShow() {
        // Before onViewCreated there is no RecyclerView, so nothing is tracked.
        val wRecyclerView = mRecyclerView ?: return
        wRecyclerView.post {
            // This runs on the main thread, so it reads the flag last set by setUserVisibleHint
            // and tracks nothing while the page is hidden.
            if (!isVisibleToUser) {
                return@post
            }
            val layoutManager = wRecyclerView.layoutManager ?: return@post
            if (layoutManager !is LinearLayoutManager) {
                return@post
            }
            val params = ArrayList<SensorContentShowParam>()
            val linearLayoutManager = layoutManager as LinearLayoutManager
            // Only fully visible rows count. Both calls return -1 when no row is fully visible,
            // giving the range -1..-1, which the index < 0 check skips.
            val firstVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
            val lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition()
            val count = mAdapter?.itemCount ?: 0
            // Example: with 10 items and rows 7..9 fully visible, rows 7 and 8 are tracked and row
            // 9 is skipped because it is at count - 1.
            for (index in firstVisibleItem..lastVisibleItem) {
                // 跳过越界位置和最后一项
                if (index >= count - 1 || index < 0) {
                    continue
                }
                // Each tracked item gets the same scene id and category as the click path, before
                // being wrapped as a show event.
                val article = mAdapter?.getItem(index) ?: continue
                article.scene_id = "hot_article"
                article.catname = if (mType == 2) "转发榜" else "热点榜"
                params.add(SensorContentShowParam(article))
            }
            // The event list is fully built on the main thread and then handed to
            // RunUtils.runByPointThread to be sent.
            RunUtils.runByPointThread(Runnable {
                params.forEach { SensorsUtils.track(it) }
            })
        }

    }

    /**
     * Returns false, opting out of the status bar setup that MyFragment keys on this flag.
     */
    override fun isInitStatusBar(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
