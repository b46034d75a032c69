/*
 * Builds a reading-detail screen with a header (collapsible tips and one ad slot), a tab bar, and
 * three RecordItemView lists stacked in one FrameLayout, of which only the current one is shown.
 * onActivityCreated wires the title bar, tabs, scroll listener and tips toggle, and creates the
 * three views. It then runs the ad-copy request followed by the three list requests in sequence,
 * routing each response by its payload type. The 1-based type field names the visible tab:
 * onChange stores the scroll offset into that tab's view, and tab switches carry the offset over.
 * onGlobalLayout runs once after the first layout to size the lists and read the header height.
 */
package cn.callerio.news.ui.reward

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import cn.callerio.news.R
import cn.callerio.news.model.BaseResponseModel
import cn.callerio.news.model.Record
import cn.callerio.news.model.RecordDes
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.service.point.sensors.IFragmentSensorsTrackerListener
import cn.callerio.news.third.ad.common.AdPosition
import cn.callerio.news.ui.homearticle.adapter.BaseViewHolder
import cn.callerio.news.utils.ImageLoaderHelper
import cn.callerio.news.utils.ListUtils
import cn.callerio.news.utils.SP2Util
import cn.callerio.news.utils.TransformUtil
import cn.callerio.news.view.FrameView
import cn.callerio.news.view.RecordItemView
import cn.callerio.news.view.StickyScrollView
import cn.callerio.news.view.TabsLayout
import cn.callerio.news.view.TitleBar

import com.component.common.base.BaseFragment

import app.download.confirm.AdReserveCache
import ad.material.ActionType
import ad.material.MobMaterial
import ad.material.AdType
import ad.material.MaterialAdListener
import app.util.MobLog
import com.blankj.utilcode.util.SizeUtils

/**
 * Registers itself as its own global-layout, item-view update and scroll listener, so these
 * callbacks all read and write the same type, topContentHeight and recordItemViews state.
 */
class RecordDetailfragment : BaseFragment(),
        ViewTreeObserver.OnGlobalLayoutListener,
        RecordItemView.OnDataUpdate,
        StickyScrollView.OnScrollListener, IFragmentSensorsTrackerListener {

    /**
     * A plain FrameLayout, despite its name. All three RecordItemView roots are added to it and
     * overlap, so visibility alone decides which list is seen.
     */
    @BindView(R.id.show_record)
    lateinit var viewpager: FrameLayout
    @BindView(R.id.titlebar_container)
    lateinit var titleBarContainer: TitleBar
    /**
     * Set in onCreateView and released in onDestroy.
     */
    var unBinder: Unbinder? = null
    @BindView(R.id.nest_scroll)
    lateinit var scrollView: StickyScrollView
    @BindView(R.id.top_content)
    lateinit var topContent: View
    @BindView(R.id.tabs)
    lateinit var tabsLayout: TabsLayout
    @BindView(R.id.tab_layout)
    lateinit var tabLayout: View
    @BindView(R.id.des_more)
    lateinit var desMore: LinearLayout
    @BindView(R.id.arrow_tips)
    lateinit var arrowTips: TextView
    /**
     * Header height in px, read once in onGlobalLayout. It is 0 until then, so before the first
     * layout any positive scroll offset counts as past the header when switching tabs.
     */
    var topContentHeight = 0
    @BindView(R.id.show_des)
    lateinit var tips: TextView
    @BindView(R.id.up)
    lateinit var up: ImageView
    @BindView(R.id.frameView)
    lateinit var frameView: FrameView
    /**
     * Entry i holds the view for type i + 1, so types 1..3 map to indices 0..2. It is lateinit and
     * filled in onActivityCreated, so scroll or tab callbacks that fire before that would throw.
     */
    lateinit var recordItemViews: MutableList<RecordItemView>
    @BindView(R.id.fl_material_read_schedule_container)
    lateinit var container: FrameLayout
    /**
     * Layout for material-type ads. It is shown instead of template when the ad's type is
     * TYPE_MATERIAL.
     */
    @BindView(com.xzkj.sharewifimanage.R.id.h_)
    lateinit var result: ConstraintLayout
    @BindView(R.id.iv_material_read_schedule_picture)
    lateinit var picture: ImageView
    @BindView(R.id.tv_material_read_schedule_title)
    lateinit var title: TextView
    @BindView(R.id.tv_material_read_schedule_action)
    lateinit var action: TextView
    @BindView(R.id.iv_material_read_schedule_platform)
    lateinit var platform: ImageView
    @BindView(R.id.iv_material_read_schedule_delete)
    lateinit var delete: ImageView
    /**
     * Container for non-material (template) ads. It is handed to the ad SDK as both the root and
     * the clickable view.
     */
    @BindView(com.xzkj.sharewifimanage.R.id.oq)
    lateinit var template: ViewGroup
    @BindView(R.id.scroll_content)
    lateinit var scrollContent: View
    /**
     * 1-based index of the visible tab, matching a RecordItemView's type. Every list lookup uses
     * type - 1.
     */
    var type = 1 //当前类型
    /**
     * Restores the tips panel from the stored flag and keeps the arrow icon and label in step with
     * it: "up" plus the collapse text when shown, "down" plus the expand text when hidden.
     */
    private fun firstTipsVisible() {
        // The flag defaults to true, so on a first visit the tips start expanded. The desMore
        // click handler later stores whether the user left them expanded.
        val firstRecord: Boolean = SP2Util.getBoolean("is_first_record", true)
        tips.setVisibility(if (firstRecord) View.VISIBLE else View.GONE)
        if (firstRecord) {
            up.setImageResource(R.drawable.up)
            arrowTips.setText("收起小技巧")
        } else {
            up.setImageResource(R.drawable.down)
            arrowTips.setText("展开小技巧")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (activity == null) return
        // With no arguments bundle the first tab is used. The value is treated as 1-based
        // throughout.
        val indexCheck = if (arguments != null) arguments!!.getInt("indexCheck") else 1
        type = indexCheck

        //标题栏
        titleBarContainer.setBackListener { view: View? ->
            activity!!.finish()
        }
        titleBarContainer.setTitle("阅读明细")
        titleBarContainer.setBackgroundColor(Color.parseColor("#fff6f6f6"))
        titleBarContainer.setDivideGravity(0)
        // indexSelect is the tab being opened. The view at indexCheck supplies the scroll offset
        // that is copied onto it, so switching keeps the header position consistent across tabs.
        tabsLayout.onSelectListener = object : TabsLayout.OnSelectListener {
            override fun onSelect(indexSelect: Int, indexCheck: Int) {
                tabsLayout.switch(indexSelect) { type = indexSelect
                    for (i in recordItemViews.indices) {
                        // The target view is made INVISIBLE rather than VISIBLE so that it still
                        // takes part in layout while its scroll position is applied, and is
                        // revealed only afterwards.
                        if (i == indexSelect - 1) {
                            recordItemViews[i].root.setVisibility(View.INVISIBLE)
                            val lastScrollY = recordItemViews[indexCheck - 1].scrollY
                            // Example: with a 400 px header, an offset of 600 is restored in a
                            // post after the next layout pass, then the view is shown. An offset
                            // of 300 is applied at once, and only the reveal is delayed.
                            if (lastScrollY > topContentHeight) {
                                scrollView.post(object : Runnable {
                                    override fun run() {
                                        scrollView.setScrollY(lastScrollY)
                                        recordItemViews[type - 1].scrollY = lastScrollY
                                        recordItemViews[type - 1].root.setVisibility(View.VISIBLE)
                                    }
                                })
                            } else {
                                scrollView.setScrollY(lastScrollY)
                                recordItemViews[type - 1].scrollY = lastScrollY
                                // The 100 ms delay keeps the list hidden briefly after the scroll
                                // jump before it is made visible.
                                scrollView.postDelayed(object : Runnable {
                                    override fun run() {
                                        recordItemViews[type - 1].root.setVisibility(View.VISIBLE)
                                    }
                                }, 100)
                            }
                        } else {
                            // Every non-selected view is GONE, so only one list contributes to the
                            // scroll view's height.
                            recordItemViews[i].root.setVisibility(View.GONE)
                        }
                    }
                }
            }
        }
        scrollView.setOnScrollListener(this)
        // Fires onGlobalLayout once the tab layout has been measured. That callback removes itself
        // after the first run.
        tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(this)
        //默认选中项
        tabsLayout.switch(indexCheck) { }
        //viewpager
        viewpager.removeAllViews()
        recordItemViews = mutableListOf()
        // Creates one view per type 1..3 in order, which is what keeps recordItemViews[i] equal to
        // type i + 1. The initially selected one is VISIBLE and the rest INVISIBLE.
        for (i in 1..3) {
            //数据
            val recordItemView = RecordItemView(activity!!, i)
            recordItemViews.add(recordItemView)
            viewpager.addView(
                    recordItemView.root
            )
            if (i == indexCheck) {
                recordItemView.root.setVisibility(View.VISIBLE)
            } else {
                recordItemView.root.setVisibility(View.INVISIBLE)
            }
            // Lets each list report back through onUpdate, which hides it if it is not the current
            // tab.
            recordItemView.onDataUpdate = this
        }
        //提示
        desMore.setOnClickListener { v: View? ->
            val visibility = tips.getVisibility()
            // Reads the current state before toggling: a visible panel gets the expand label and
            // is hidden, and a hidden panel gets the collapse label and is shown.
            if (visibility == View.VISIBLE) {
                up.setImageResource(R.drawable.down)
                arrowTips.setText("展开小技巧")
            } else {
                up.setImageResource(R.drawable.up)
                arrowTips.setText("收起小技巧")
            }
            // Stores true exactly when the panel is about to become visible, so firstTipsVisible
            // restores the user's last choice.
            SP2Util.putBoolean("is_first_record", visibility == View.GONE)
            tips.setVisibility(if (visibility == View.VISIBLE) View.GONE else View.VISIBLE)
        }
        //广告+顶部
        var main = ApiService.instance
                .getAdCopyWrite()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable: Disposable? -> frameView.setProgressShown(true) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())

        //列表
        val observableList: MutableList<Observable<out BaseResponseModel<*>>> = ArrayList<Observable<out BaseResponseModel<*>>>()
        // counts finished list requests, so each result goes to the matching item view
        var index = 0
        // One list request is built per view, in list order, using that view's type and page. The
        // ad-copy request above fetches on the io scheduler; the later subscribeOn(mainThread)
        // makes doOnSubscribe show the progress indicator on the main thread.
        recordItemViews.forEach {
            observableList.add(ApiService.instance.getReadDetailList(it.type, it.page)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { ++index })
        }

        //合并
        val subscribe = Observable.concat(main, observableList[0], observableList[1], observableList[2])
                .subscribe(Consumer { response: BaseResponseModel<*> ->
                    frameView.setContainerShown(true)
                    // concat subscribes the ad-copy request first and each list request only after
                    // the previous one completes, so responses arrive as ad copy, then types 1, 2
                    // and 3. Any error stops the chain, skips the remaining requests and shows the
                    // error state.
                    val items = response.items
                    // Only the ad-copy response carries RecordDes. Every other response is cast to
                    // Record and treated as list data.
                    if (items is RecordDes) {
                        //顶部介绍
                        val des: RecordDes = items
                        tips.setText(des.tip)
                        if (des.splash != null) {
                            if (ListUtils.isNotEmpty(des.splash.adPositions)) {
                                // Only the first ad position is used, and only when it is marked
                                // valid.
                                val adPosition: AdPosition = des.splash.adPositions.get(0)
                                if (adPosition.isValidAd) {
                                    val adMaterialWrapper: MobMaterial = MobMaterial(TransformUtil.transformSlotConfig(adPosition))
                                    if (adMaterialWrapper.adType === AdType.TYPE_MATERIAL) {
                                        result.setVisibility(View.VISIBLE)
                                        template.setVisibility(View.GONE)
                                        // When ensureDelegate returns false, the layout is filled
                                        // from the default reserve in AdReserveCache instead of
                                        // the material itself.
                                        if (!adMaterialWrapper.ensureDelegate()) {
                                            // Shows the longer of title and description. For
                                            // example, a 6-character title and a 10-character
                                            // description show the description; equal lengths also
                                            // pick the description.
                                            title.setText(if (AdReserveCache.defaultReserve.title.length > AdReserveCache.defaultReserve.desc.length) AdReserveCache.defaultReserve.title else AdReserveCache.defaultReserve.desc)
                                            ImageLoaderHelper.get().loadRoundCorner(picture, AdReserveCache.defaultReserve.imgUrl, BaseViewHolder.IMAGE_RADIUS, true)
                                            action.setText("广告 • " + AdReserveCache.defaultReserve.appName)
                                            platform.setVisibility(View.VISIBLE)
                                            platform.setImageResource(R.drawable.youth_icon_adx_logo)
                                            // Closing hides the whole ad container, not just the
                                            // material layout inside it.
                                            delete.setOnClickListener { v: View? -> container.setVisibility(View.GONE) }
                                            // Makes the entire container clickable for the reserve
                                            // ad.
                                            AdReserveCache.defaultReserve.bindClickViews(
                                                    arrayListOf<View>(container)
                                            )
                                        } else {
                                            //图片
                                            if (!TextUtils.isEmpty(adMaterialWrapper.imageUrl)) {
                                                ImageLoaderHelper.get().load(picture, adMaterialWrapper.imageUrl, true)
                                            }
                                            //标题
                                            title.setText(adMaterialWrapper.title)
                                            //行动
                                            if (adMaterialWrapper.actionType === ActionType.ACTION_DOWNLOAD) {
                                                action.setText("立即下载")
                                            } else {
                                                action.setText("立即查看")
                                            }
                                            //平台icon
                                            if (adMaterialWrapper.platformName == "BQT") {
                                                // The platform logo is shown only for the one
                                                // platform name compared above and hidden for all
                                                // others.
                                                platform.setVisibility(View.VISIBLE)
                                            } else {
                                                platform.setVisibility(View.GONE)
                                            }
                                            //回调处理
                                            adMaterialWrapper.registerViewForInteraction(container, null,
                                                    arrayListOf<View>(result), mutableListOf<View>(), object : MaterialAdListener {
                                                // These callbacks only log, tagged with the ad's
                                                // hashCode so that show and click lines from the
                                                // same ad can be matched.
                                                override fun materialADShow() {
                                                    MobLog.debug(classTarget, "广告展示: " + adMaterialWrapper.title + " : " + adMaterialWrapper.hashCode())
                                                }

                                                override fun materialADClick() {
                                                    MobLog.debug(classTarget, "广告点击: " + adMaterialWrapper.title + " : " + adMaterialWrapper.hashCode())
                                                }

                                                override fun materialADCreativeClick() {
                                                    MobLog.debug(classTarget, "广告点击: " + adMaterialWrapper.title + " : " + adMaterialWrapper.hashCode())
                                                }
                                            })
                                            //关闭
                                            delete.setOnClickListener { v: View? -> container.setVisibility(View.GONE) }
                                        }
                                    } else {
                                        //模版
                                        result.setVisibility(View.GONE)
                                        template.setVisibility(View.VISIBLE)
                                        // For template ads, rendering and clicks are left to the
                                        // ad SDK on the template container.
                                        adMaterialWrapper.registerViewForInteraction(template, null,
                                                arrayListOf<View>(template), mutableListOf<View>(), object : MaterialAdListener {
                                            override fun materialADShow() {
                                                MobLog.debug(classTarget, "广告展示: " + adMaterialWrapper.hashCode())
                                            }

                                            override fun materialADClick() {
                                                MobLog.debug(classTarget, "广告点击: " + adMaterialWrapper.hashCode())
                                            }

                                            override fun materialADCreativeClick() {
                                                MobLog.debug(classTarget, "广告点击: " + adMaterialWrapper.hashCode())
                                            }
                                        })
                                    }
                                }
                            } else {
                                // Hides the ad area when the response lists no ad positions.
                                container.setVisibility(View.GONE)
                            }
                        } else {
                            // Hides the ad area when the response has no splash section.
                            container.setVisibility(View.GONE)
                        }
                    } else {
                        //列表
                        val listBeans = items as Record
                        // The Record object itself goes first, followed by its entries. For
                        // example, a Record with 3 entries yields 4 items, where item 0 is the
                        // Record used as the list header.
                        val adapter: MutableList<Any> = mutableListOf<Any>()
                        adapter.add(listBeans)
                        adapter.addAll(listBeans.list)
                        // index has not yet been advanced for the current request, so the first
                        // list response fills view 0, the second view 1, and the third view 2.
                        recordItemViews[index].setDatas(adapter)
                        // Tells the view whether more pages are available for loading.
                        recordItemViews[index].hasnext = response.hasnext
                    }
                }, Consumer { throwable: Throwable? ->
                    frameView.setErrorShown(true)
                }, Action { }, Consumer { disposable: Disposable? ->

        })
        // The subscription is added to the fragment's shared disposable set.
        mCompositeDisposable!!.add(subscribe)

        //选中默认项
        tabsLayout.check(indexCheck)
    }

    /**
     * Records the scroll offset on the visible tab's view. onSelect reads it back when the user
     * leaves that tab.
     */
    override fun onChange(l: Int, t: Int, oldl: Int, oldt: Int) {
        recordItemViews[type - 1].scrollY = t
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val inflate = inflater.inflate(R.layout.fragment_record, container, false)
        unBinder = ButterKnife.bind(this, inflate)
        return inflate
    }

    /**
     * Releases the ButterKnife bindings created in onCreateView.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (unBinder != null) {
            unBinder!!.unbind()
        }
    }

    /**
     * Example: with frameView 1920 px tall on a 3x density screen, 90 dp is 270 px, so each list
     * gets a top height of 1650. topContentHeight is captured here and later drives the tab-switch
     * branch.
     */
    override fun onGlobalLayout() {
        val height = frameView.height - SizeUtils.dp2px((45 * 2.0).toFloat())
        for (recordItemView in recordItemViews) {
            recordItemView.setTopHeight(height)
        }
        topContentHeight = topContent.height
        firstTipsVisible()
        // Removing the listener makes this run only once, so later layout passes do not reset
        // heights or the tips panel.
        tabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this)
    }

    /**
     * A list that updates while it is not the current tab is set to GONE, keeping only the active
     * one in layout.
     */
    override fun onUpdate(indexCheck: Int) {
        if (indexCheck != type) {
            recordItemViews[indexCheck - 1].root.setVisibility(View.GONE)
        }
    }

    /**
     * Page name and title reported through IFragmentSensorsTrackerListener for tracking this
     * screen.
     */
    override fun getSensorsPageName(): String {
        return "article_detail_particular_page"
    }

    override fun getSensorsPageTitle(): String {
        return "阅读明细"
    }

    /**
     * Log tag used by the ad callbacks.
     */
    private val classTarget: String = "RecordDetailFragment"
}
