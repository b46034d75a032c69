/*
 * Shows a home-screen Wi-Fi list in a RecyclerView and opens a dialog chosen by each tapped item's
 * type. The view model feeds two LiveData streams: the Wi-Fi list drives the adapter and the
 * expand arrow, and the task data fills the header holder and an external title view. Setup in
 * onActivityCreated runs views, observers and the first fetch in that order, and only then sets
 * isCreated, which onVisible checks. Tapping the arrow sets isArrow, adds a spacer footer and
 * calls enableLimit(false); reset reverses all three. footViewTopY and footViewHeight report the
 * footer only while it is expanded and attached.
 */
package cn.callerio.news.ui.wifi.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.wifi.callback.WifiCallback
import cn.callerio.news.R
import cn.callerio.news.databinding.HomeWifiViewBinding
import cn.callerio.news.extensions.isVisible
import cn.callerio.news.model.HomeWifiTaskData
import cn.callerio.news.model.event.OnWifiChangeEvent
import cn.callerio.news.ui.homearticle.HomeBaseFragment
import cn.callerio.news.ui.wifi.HomeWifiModel
import cn.callerio.news.ui.wifi.adapter.HomeWifiAdapter
import cn.callerio.news.ui.wifi.adapter.HomeWifiHeaderHolder
import cn.callerio.news.ui.wifi.dialog.IWifiDialogCallBack
import cn.callerio.news.ui.wifi.dialog.NoPassWordDialog
import cn.callerio.news.ui.wifi.dialog.PassWordWifiDialog
import cn.callerio.news.ui.wifi.dialog.TryConnectedWifiDialog
import cn.callerio.news.ui.wifi.widget.MaxLimitRecyclerView
import cn.callerio.news.utils.UiUtil
import cn.callerio.news.view.home.HomeTitleView
import com.lib.wifi.bean.WifiBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also acts as the adapter's item listener, so taps on Wi-Fi rows arrive in onClick below.
 */
class HomeWifiFragment: HomeBaseFragment(),HomeWifiAdapter.WifiItemListener{


    companion object {
        @JvmStatic
        fun newInstance() = HomeWifiFragment()
    }


    /**
     * Scoped to this fragment through ViewModelProvider(this) in onActivityCreated.
     */
    lateinit var viewModel: HomeWifiModel
    lateinit var binding: HomeWifiViewBinding
    /**
     * Built from the host activity in initView and bound to the adapter; stays null if the
     * activity was missing then.
     */
    private var headerView:HomeWifiHeaderHolder?=null
    var titleView:HomeTitleView?=null

    /**
     * 是否点击箭头
     */
    private var isArrow = false
    private var adapter : HomeWifiAdapter?=null
    /**
     * Stays false until setup finishes, so onVisible does nothing before that.
     */
    var isCreated = false

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflated with the activity's inflater and no parent; the passed inflater and container
        // are not used.
        binding= HomeWifiViewBinding.inflate(LayoutInflater.from(activity))
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(HomeWifiModel::class.java)

        // initView must come first because the observers and setViewState write to adapter and
        // headerView, which it creates; otherwise their ?. calls would be skipped without any
        // error.
        initView()
        initListener()
        initData()
        isCreated = true
    }

    private fun initData() {
        viewModel.httpGetData()
    }

    private fun initListener() {
        viewModel.wifiList.observe(viewLifecycleOwner, object : Observer<List<WifiBean>> {
            override fun onChanged(list: List<WifiBean>) {
                // Four or more items show the arrow and three or fewer hide it; initArrowVisible
                // later rechecks this against scroll position and isArrow.
                if (list.size > 3) {
                    binding.llayoutArrow.visibility = View.VISIBLE
                } else {
                    binding.llayoutArrow.visibility = View.GONE
                }
                adapter?.apply {
                    setList(list)
                }
                // Moves the header out of the searching state that initView set.
                setViewState(false)
            }
        })

        viewModel.wifiData.observe(viewLifecycleOwner, object : Observer<HomeWifiTaskData> {
            override fun onChanged(wifiTaskData: HomeWifiTaskData) {
                titleView?.setData(wifiTaskData)
                // The header gets a callback that fetches the data again.
                headerView?.setTitleData(wifiTaskData){
                    viewModel.httpGetData()
                }
                setViewState(false)
            }
        })

        binding?.llayoutArrow?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                isArrow = true
                adapter?.addFooterView(footerView)
                binding.rcyWifiList.enableLimit(false)
                // Assigning the current value back makes LiveData deliver it to the observers
                // again, so the list is set again with the footer now added.
                viewModel.wifiList.value = viewModel.wifiList.value
            }
        })
    }

    /**
     * Created once and reused, so reset removes the same instance the arrow click added: a 150dp
     * spacer in the page background color.
     */
    private val footerView: View by lazy {
        val layout = View(context)
        layout.setBackgroundResource(R.color.color_EDF0F5)
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtil.dp2px(150))

        layout.layoutParams = params
        layout
    }

    private fun initView() {
        activity?.apply {
            var layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
            // The fragment is passed in as the item listener.
            adapter = HomeWifiAdapter(context, this@HomeWifiFragment)
            binding.rcyWifiList.apply {
                setLayoutManager(layoutManager)
            }
            headerView = HomeWifiHeaderHolder(this)
            headerView?.bindView(adapter!!)
            binding.rcyWifiList.setAdapter(adapter)

            // Posted so the check runs after the first layout, when findLastVisibleItemPosition
            // reflects real rows.
            binding.rcyWifiList.post(object : Runnable {
                override fun run() {
                    initArrowVisible()
                }
            })

            binding?.rcyWifiList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    initArrowVisible()
                }
            })

            // Any full or ranged data change recomputes the arrow, so new lists update it without
            // scrolling.
            adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    initArrowVisible()
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                    initArrowVisible()
                }

            })
            // Starts the header in its searching state until the first data arrives.
            setViewState(true)
        }
    }

    /**
     * 设置wifi扫描的文案，wifi开关，wifi连接状态
     */
    @SuppressLint("SetTextI18n")
    internal fun setViewState(isSearch: Boolean) {
        // Skipped when the fragment has no activity.
        activity?.apply {
            headerView?.refreshWifiListState(this,viewModel,isSearch)
        }
    }


    private fun scanWifiSpeed(){
        activity?.apply {
        }
    }

    private fun clickNoPassWordWifi(wifi: WifiBean?){
        if(null == wifi){
            return
        }
        // wifi_ad is null if the task data has not arrived yet; the dialog receives it as it is.
        var wifiAd=viewModel.wifiData.value?.wifi_ad;
        var chooseDialog = NoPassWordDialog(wifiAd)
        var bundle = Bundle()
        bundle.putParcelable("key", wifi)
        chooseDialog.arguments = bundle
        chooseDialog.show(childFragmentManager, "noPassWord")
    }


    /**
     * Types 0, 2, 3 and 4 each have their own branch; any other type, e.g. 1, goes to the
     * WifiCallback singleton.
     */
    override fun onClick(wifi: WifiBean) {
        when (wifi.type) {
            0 -> {
                scanWifiSpeed()
            }
            2 -> {
                clickNoPassWordWifi(wifi)
            }
            3 -> {
                // The tapped bean travels to each dialog in its arguments under "key".
                var wifiAd=viewModel.wifiData.value?.wifi_ad;
                var chooseDialog = TryConnectedWifiDialog(wifiAd)
                var bundle = Bundle()
                bundle.putParcelable("key", wifi)
                chooseDialog.arguments = bundle
                chooseDialog.show(childFragmentManager, "tryConnected")
            }
            4 -> {
                var dialog = PassWordWifiDialog()
                var bundle = Bundle()
                bundle.putParcelable("key", wifi)
                dialog.arguments = bundle
                dialog.show(childFragmentManager, "dialog")
                // The listener is set after show; a success callback dismisses the dialog.
                dialog?.setListener(object : IWifiDialogCallBack {
                    override fun success() {
                        dialog?.dismiss()
                    }

                    override fun failed() {

                    }

                })
            }
            else -> {
                WifiCallback.getInstance().onWifiSelected(wifi)
            }
        }
    }

    /**
     * Shows the arrow only if there are more than two items, the list is not expanded and the last
     * row is off screen. E.g. itemCount 6 with last visible position 3 shows it; scrolling to
     * position 5 hides it. With no rows both sides are -1, so it stays hidden.
     */
    private fun initArrowVisible(){
        var layoutManager = recycleView?.layoutManager
        var linear= layoutManager as? LinearLayoutManager
        if(null != linear && null != recycleView && null != recycleView?.adapter){
            var itemCount=recycleView?.adapter?.itemCount ?: 0
            var lastVisiPos = linear.findLastVisibleItemPosition()
            var size = viewModel.wifiList.value?.size ?: 0;
            binding.llayoutArrow.isVisible(size > 2 && !isArrow && lastVisiPos != itemCount - 1)
        }
    }

    /**
     * Returns null until onCreateView assigns binding, which lets initArrowVisible run before then
     * without throwing.
     */
    val recycleView:MaxLimitRecyclerView?
    get() {
        var view:MaxLimitRecyclerView? =null
        if(::binding.isInitialized){
            view=binding.rcyWifiList
        }
        return view
    }

    /**
     * Null unless expanded and the footer is currently a child of the list; the value is its top
     * within the list.
     */
    val footViewTopY:Int?
    get() {
        if(!isArrow){
            return null
        }
        var view = binding?.rcyWifiList

        var footerView = adapter?.footerLayout
        if(null!=footerView && null != view && null != view.findContainingViewHolder(footerView)){
            return footerView.top
        }
        return null
    }
    /**
     * Same rules as footViewTopY, returning the footer's laid-out height.
     */
    val footViewHeight:Int?
        get() {
            if(!isArrow){
                return null
            }
            var view = binding?.rcyWifiList

            var footerView = adapter?.footerLayout
            if(null!=footerView && null != view && null != view.findContainingViewHolder(footerView)){
                return footerView.height
            }
            return null
        }

    /**
     * The title view belongs to the caller; the task-data observer pushes each update into it.
     */
    fun setTopTitleView(titleView: HomeTitleView){
        this.titleView=titleView
    }

    override fun getFragmentName(): String {
        return "首页"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets the header release what it holds when the view goes away.
        headerView?.clear()
    }
    override fun getStatusBarColor(): Int {
        return R.color.transparent
    }
    override fun isFitSystemWindows(): Boolean {
        return false
    }
    override fun isInitStatusBar(): Boolean {
        return true
    }
    override fun isHomeFragment(): Boolean {
        return true
    }

    /**
     * Each time it is shown, this runs the base visibility hook, notifies the header and fetches
     * again.
     */
    fun fragmentShow() {
        super.onVisible()
        headerView?.onVisible()
        if(null != viewModel){
            viewModel.httpGetData()
         }
    }

    /**
     * Calls before setup finishes are ignored; hiding only notifies the header.
     */
    fun onVisible(isShow: Boolean) {
        if(isCreated){
            if (isShow) {
                fragmentShow()
            } else {
                headerView?.onHidden()
            }
        }
     }
    @SuppressLint("NotifyDataSetChanged")
    fun reset(){
        if(!isArrow){
            return;
        }
        isArrow=false;
        adapter?.removeFooterView(footerView)
        binding?.rcyWifiList?.enableLimit(true)
        binding.rcyWifiList.scrollToPosition(0)
        binding.rcyWifiList.adapter?.notifyDataSetChanged()
        binding.rcyWifiList.post(object : Runnable {
            override fun run() {
                initArrowVisible()
            }
        })
    }

    /**
     * Sticky, so an event posted before registration is still delivered once the fragment
     * registers; each event refreshes the header state on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    fun onWifiChangeEvent(event: OnWifiChangeEvent?){
        setViewState(false)
    }



}
