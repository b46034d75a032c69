/*
 * Shows a list of red packet groups under a header that displays popularity text, with both filled
 * from the view model's data. onCreateView inflates and binds the layout, then onActivityCreated
 * gets the view model, builds the adapter and header, and registers the observer and click
 * listeners. Each onResume asks the view model to fetch again, and the observer pushes each result
 * into the adapter and the header text views. The adapter can also request a refetch through a
 * callback.
 */
package cn.callerio.news.ui.redpacket

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import cn.callerio.news.R
import cn.callerio.news.base.MoreActivity
import cn.callerio.news.base.MyFragment
import cn.callerio.news.extensions.getScreenWidth
import cn.callerio.news.model.RedPacketGroupListData
import cn.callerio.news.ui.redpacket.adapter.RedPacketAdapter
import cn.callerio.news.ui.usercenternew.fragmemnt.WithDrawFragmentNew
import cn.callerio.news.utils.NClick

import com.blankj.utilcode.util.SizeUtils

class RedPacketFragment : MyFragment() {

    @BindView(R.id.img_close)
    lateinit var closeBtn: View

    @BindView(R.id.rcy)
    lateinit var rcy: RecyclerView

    @BindView(R.id.llayout_with_draw)
    lateinit var btnWithDraw: View

    /**
     * Header text views, null until initHeadView runs and written on every data update.
     */
    private var popularityDes: TextView? = null
    private var popularity: TextView? = null

    private var adapter: RedPacketAdapter? = null

    private lateinit var viewModel: RedPacketViewModel;

    /**
     * This runs from onResume, so data is requested again each time the fragment returns to the
     * front.
     */
    private fun initData() {
        viewModel.getHttpData()
    }

    /**
     * This must run after initView so the adapter and header text views exist when the first value
     * arrives.
     */
    private fun initListener() {
        // Tied to the view lifecycle, so updates stop with the view.
        viewModel.data.observe(viewLifecycleOwner, Observer<RedPacketGroupListData> {
            adapter?.setList(it.list)
            // The message is HTML markup, so it is rendered into styled text rather than shown
            // raw.
            popularityDes?.text = Html.fromHtml(it.popularity.message)
            popularity?.text = Html.fromHtml(it.popularity.now_popularity)
        })
        closeBtn.setOnClickListener {
            activity?.finish();
        }

        btnWithDraw.setOnClickListener {
            MoreActivity.toActivity(context, WithDrawFragmentNew::class.java, null)
        }
    }

    private fun initView() {
        val headerView: View =
            LayoutInflater.from(activity).inflate(R.layout.item_red_packet_header, null)
        // The adapter starts with no items, and the Runnable lets it trigger a new load through
        // the view model.
        adapter = RedPacketAdapter(null, Runnable {
            viewModel.getHttpData()
        })
        adapter?.setHeaderView(headerView)
        initHeadView(headerView)
        rcy.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rcy.adapter = adapter
    }

    fun initHeadView(view: View) {
        // The popularity screen opens only when NClick.isFastClick() returns true.
        view.setOnClickListener {
            if (NClick.isFastClick()) {
                MoreActivity.toActivity(
                    activity,
                    RedPacketOpenPopularityFragment::class.java
                )
            }
        }
        val headContainer = view.findViewById<View>(R.id.llayout_head_container)
        popularity = view.findViewById<TextView>(R.id.text_popularity)
        popularityDes = view.findViewById<TextView>(R.id.text_popularity_des)
        val layoutParamsLayoutParams = headContainer.layoutParams
        if (layoutParamsLayoutParams != null) {
            // Full width minus 30dp margins, height kept at a 345:120 aspect ratio
            layoutParamsLayoutParams.width = getScreenWidth() - SizeUtils.dp2px(30f)
            // For example, a 1080px screen with 30dp = 90px gives a width of 990, and integer
            // division gives a height of 990 * 120 / 345 = 344.
            layoutParamsLayoutParams.height = layoutParamsLayoutParams.width * 120 / 345;
            headContainer.layoutParams = layoutParamsLayoutParams
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is fetched before initView and initListener because the adapter callback
        // and the observer both use it.
        viewModel = ViewModelProvider(this).get(RedPacketViewModel::class.java)
        initView()
        initListener()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_red_packet_layout, null)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is emptied with the view, and a new one is built in initView when the view
        // is recreated.
        adapter?.clear()
    }

    override fun isInitStatusBar(): Boolean {
        return true
    }

    override fun isFitSystemWindows(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        initData();
    }

    override fun getStatusBarColor(): Int {
        // Returns a color resource id, not a resolved color value.
        return R.color.COLOR_EDEDED
    }
}
