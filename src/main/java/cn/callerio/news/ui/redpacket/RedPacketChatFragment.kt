/*
 * Shows a chat-style list of red packet items from RedPacketChatViewModel, with a header for a
 * daily timed red packet box and its countdown. onActivityCreated creates the view model, sets its
 * type from the "fromType" argument, builds the adapter, requests data and then observes the
 * title, countdown and list LiveData. Clicks on the box and on list items both go through
 * callback, which opens RedPacketRewardDialog only when the view model holds a videoAd. On
 * success, the reward data is stored in the companion's listData and a detail screen opens, while
 * an item reward also marks the item and queues addRedBoxData for onResume.
 */
package cn.callerio.news.ui.redpacket

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.BindView
import butterknife.ButterKnife

import cn.callerio.news.R
import cn.callerio.news.base.MoreActivity
import cn.callerio.news.base.MyFragment
import cn.callerio.news.model.RedPacketChatItemData
import cn.callerio.news.model.RedPacketReceiveRewardData
import cn.callerio.news.model.RedPacketTime
import cn.callerio.news.ui.homearticle.dialog.RedPacketRewardDialog
import cn.callerio.news.ui.redpacket.adapter.RedPacketChatAdapter
import cn.callerio.news.ui.usercenternew.fragmemnt.WithDrawFragmentNew
import cn.callerio.news.utils.NClick
import cn.callerio.news.view.AutoScrollChatRecyclerView

class RedPacketChatFragment : MyFragment() {

    /**
     * Set only after a successful item (not timed) reward, then read and cleared in onResume, so
     * addRedBoxData runs once when the user comes back from the detail screen.
     */
    private var isSuccessToNext: Boolean = false
    private lateinit var viewModel: RedPacketChatViewModel

    companion object {
        /**
         * Companion field, so it outlives any single fragment instance: it is set just before
         * RedPacketOpenDetailFragment opens and cleared in onDestroyView.
         */
        var listData: RedPacketReceiveRewardData? = null
    }

    @BindView(R.id.rcy)
    lateinit var rcy: AutoScrollChatRecyclerView

    @BindView(R.id.llayout_hint)
    lateinit var redTitleContainer: View

    @BindView(R.id.llayout_with_draw)
    lateinit var withDraw: View

    @BindView(R.id.img_close)
    lateinit var btnClose: View

    @BindView(R.id.text_red_title)
    lateinit var redTitle: TextView

    @BindView(R.id.red_box_container)
    lateinit var redBoxContainer: View

    @BindView(R.id.text_red_box_count_down)
    lateinit var redBoxCountDown: TextView

    private var adapter: RedPacketChatAdapter? = null

    private fun initData() {
        // false marks the first load, while callback passes true after a timed box reward
        // succeeds.
        viewModel.getHttpData(false)
    }

    private fun initListener() {

        viewModel.titleData.observe(viewLifecycleOwner, {
            setHeaderView(it)
        })

        viewModel.countDownTime.observe(viewLifecycleOwner, {
            redBoxCountDown.text = it
        })

        viewModel.data.observe(viewLifecycleOwner, {
            // adapter stays null if initView ran without an activity, and then list updates are
            // dropped.
            if (adapter != null) {
                // Append only the new tail when the list grew, otherwise replace it
                if (adapter!!.data.size > 0 && it.size > adapter!!.data.size) {
                    adapter!!.addData(it.subList(adapter!!.data.size, it.size))
                    if (adapter!!.data.size > 3) {
                        rcy.start()
                    }
                } else {
                    adapter!!.setList(it)
                }
            }
        })

        btnClose.setOnClickListener(View.OnClickListener {
            if (activity != null) activity!!.finish()
        })

        withDraw.setOnClickListener(View.OnClickListener {
            MoreActivity.toActivity(context, WithDrawFragmentNew::class.java, null)
        })

        redBoxContainer.setOnClickListener(View.OnClickListener {
            // true with a null item and position marks this as the timed box reward, not a list
            // item.
            if (NClick.isFastClick()) {
                callback.onRedBoxClick(true, null, null)
            }
        })

    }

    private fun initView() {
        activity?.let {
            adapter = RedPacketChatAdapter(it, null, callback)
            rcy.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            rcy.adapter = adapter
        }
    }


    private fun setHeaderView(redPacketTime: RedPacketTime?) {
        // Status 0 or null hides both the title row and the box, and status 2 hides only the box
        // but still sets the title and starts the countdown.
        if (redPacketTime == null || redPacketTime.status == 0) {
            redTitleContainer.visibility = View.GONE
            redBoxContainer.visibility = View.GONE
        } else {
            if (redPacketTime.status == 2) {
                redBoxContainer.visibility = View.GONE
            }
            // The hour from redPacketTime.time is put in the coloured span, so time 12 shows
            // "(12点)".
            redTitle.text = Html.fromHtml("百元大红包每日限时抢 <font color='#FFE260'>(" + redPacketTime.time + "点)</font>")
            viewModel.startRedBoxCountDown()
        }
    }


    /**
     * Shared by the adapter and the box click, and it does nothing unless both the activity and
     * videoAd are present.
     */
    val callback: RedPacketChatAdapter.OnRedPacketChatCallBack = object : RedPacketChatAdapter.OnRedPacketChatCallBack {
        override fun onRedBoxClick(isTimeReward: Boolean, item: RedPacketChatItemData?, itemPosition: Int?) {
            activity?.let {
                viewModel.videoAd?.let { videoAd ->
                    RedPacketRewardDialog.createDialog(it, object : RedPacketRewardDialog.OnRedPacketRewardCallback {
                        override fun onStateChange(isSuccess: Boolean, data: RedPacketReceiveRewardData?) {
                            if (isSuccess) {
                                if (isTimeReward) {
                                    viewModel.getHttpData(true)
                                } else {
                                    isSuccessToNext = true
                                    // Marks the item as claimed locally and redraws it, and a null
                                    // position falls back to row 0.
                                    item?.state = "0"
                                    adapter?.notifyItemChanged(itemPosition ?: 0)
                                }
                                data?.let { rewardData ->
                                    val bundle = Bundle()
                                    listData = rewardData
                                    // For the box reward item is null, so "user" is stored as
                                    // null.
                                    bundle.putParcelable("user", item?.user)
                                    MoreActivity.toActivity(it, RedPacketOpenDetailFragment::class.java, bundle)
                                }
                            }
                        }
                    }).showDialog(item, videoAd, isTimeReward)
                }
            }
        }

    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // viewModel must exist before initView and initData, and observers added after the request
        // still get the latest LiveData value.
        viewModel = ViewModelProvider(this).get(RedPacketChatViewModel::class.java)
        viewModel.type = arguments?.getString("fromType") ?: "2"
        initView()
        initData()
        initListener()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_red_packet_chat_layout, null)
        // Binds the @BindView fields, which onActivityCreated and the observers rely on.
        ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        listData = null
    }

    override fun onResume() {
        super.onResume()
        if (isSuccessToNext) {
            viewModel.addRedBoxData()
            isSuccessToNext = false
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops auto-scrolling while the fragment is not visible.
        rcy.stop()
    }

    override fun isInitStatusBar(): Boolean {
        return true
    }

    override fun isFitSystemWindows(): Boolean {
        return true
    }

    override fun getStatusBarColor(): Int {
        return R.color.COLOR_EDEDED
    }


}
