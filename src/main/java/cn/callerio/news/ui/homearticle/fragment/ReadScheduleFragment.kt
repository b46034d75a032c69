/*
 * Shows today's reading schedule in a list. onCreateView inflates and binds the views, then
 * onActivityCreated creates the shared mutableList, hands it to a ReadScheduleAdapter and requests
 * the schedule off the main thread. On the main thread, getAd fills mutableList with the title,
 * the schedule entries, an optional ad wrapper, the activity and the tip, then updates the
 * adapter. mutableList must be assigned in onActivityCreated before any response arrives, since
 * getAd and addEmptyAd append to it.
 */
package cn.callerio.news.ui.homearticle.fragment

import io.reactivex.android.schedulers.AndroidSchedulers
import ad.material.MobMaterial
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import cn.callerio.news.R
import cn.callerio.news.model.BaseResponseModel
import cn.callerio.news.model.ReadSchedule
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.service.point.sensors.IFragmentSensorsTrackerListener
import cn.callerio.news.third.ad.common.AdPosition
import cn.callerio.news.utils.TransformUtil
import cn.callerio.news.view.FrameView
import cn.callerio.news.view.TitleBar
import cn.callerio.news.view.adapter.WrapContentLinearLayoutManager
import com.component.common.base.BaseFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 阅读进度详情
 */
class ReadScheduleFragment: BaseFragment(), IFragmentSensorsTrackerListener {

    @BindView(R.id.titlebar_container)
    lateinit var titlebarContainer: TitleBar

    @BindView(com.xzkj.sharewifimanage.R.id.a_l)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.frameView)
    lateinit var frameView: FrameView

    /**
     * Kept so that onDestroy can release the ButterKnife bindings made in onCreateView.
     */
    var unbinder: Unbinder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_read_schedule, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stays null if onCreateView never ran, so unbind is skipped in that case.
        if (null != unbinder) {
            unbinder!!.unbind()
        }
    }

    /**
     * Page name and title reported to analytics through IFragmentSensorsTrackerListener.
     */
    override fun getSensorsPageName(): String {
        return "article_detail_schedule_page"
    }

    override fun getSensorsPageTitle(): String {
        return "阅读进度"
    }

    /**
     * Builds the list rows, adding an ad row only for a valid first ad position. For example, 3
     * entries give title, 3 entries, ad, activity and tip, which is 7 rows; without the ad there
     * are 6.
     */
    private fun getAd(readSchedule: ReadSchedule, readScheduleAdapter: ReadScheduleAdapter?) {
        /**
         * 处理广告
         */
        if (readSchedule.splash.adPositions.isEmpty()) {
            addEmptyAd(readSchedule, readScheduleAdapter)
            return
        }
        // Only the first ad position is used; any others are ignored.
        val adPositionModel = readSchedule.splash.adPositions[0]
        val adPosition: AdPosition = adPositionModel
        // An invalid ad falls back to the ad-free layout.
        if (!adPosition.isValidAd) {
            addEmptyAd(readSchedule, readScheduleAdapter)
            return
        }
        frameView.setContainerShown(true)
        mutableList.add(readSchedule.title)
        mutableList.addAll(readSchedule.list)
        val slotConfig = TransformUtil.transformSlotConfig(adPosition)
        val wrapper = MobMaterial(slotConfig)
        mutableList.add(wrapper)
        mutableList.add(readSchedule.activity)
        mutableList.add(readSchedule.tip)
        if (readScheduleAdapter != null) {
            // The rows are already in the list the adapter was built with; this passes the
            // schedule and its entry count, 3 in the example.
            readScheduleAdapter.setDatas(readSchedule, readSchedule.list.size)
        }
    }

    /**
     * Same row order as getAd, just without the ad row.
     */
    private fun addEmptyAd(readSchedule: ReadSchedule, readScheduleAdapter: ReadScheduleAdapter?) {
        frameView.setContainerShown(true)
        mutableList.add(readSchedule.title)
        mutableList.addAll(readSchedule.list)
        mutableList.add(readSchedule.activity)
        mutableList.add(readSchedule.tip)
        if (readScheduleAdapter != null) {
            readScheduleAdapter.setDatas(readSchedule, readSchedule.list.size)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without a host activity the fragment finishes before touching any views.
        if (activity == null) {
            finish()
            return
        }
        // The back button closes the host activity and then records the click for analytics.
        titlebarContainer.setBackListener { view ->
            activity!!.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        titlebarContainer.setTitle("阅读进度")



        // The adapter keeps this same list instance, so rows appended later in getAd show up
        // through it.
        mutableList = ArrayList<Any>()
        val context = recyclerView.getContext()
        recyclerView.layoutManager = WrapContentLinearLayoutManager(context!!)
        val adapter = ReadScheduleAdapter(this@ReadScheduleFragment.context!!, mutableList)
        recyclerView.setAdapter(adapter)
        recyclerView.setItemAnimator(null)

        // Loads today's schedule on the io scheduler and delivers the result on the main thread.
        val schedule = ApiService
                .instance
                .getReadToday()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe {
                    // Shows the progress state while the request runs.
                    frameView.setProgressShown(true)
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model: BaseResponseModel<ReadSchedule> ->
                    val datas: ReadSchedule? = model.items
                    // The response items are cast to ReadSchedule and turned into rows.
                    getAd(datas as ReadSchedule, adapter) }) {
                    // Any request error switches the frame to its error state.
                    frameView.setErrorShown(true)
                }


        // Keeps the subscription in BaseFragment's mCompositeDisposable with the fragment's other
        // subscriptions.
        mCompositeDisposable.add(schedule)
    }

    /**
     * Holds the mixed row objects, including strings, entries and MobMaterial, that the adapter
     * displays.
     */
    lateinit var mutableList : MutableList<Any>

}
