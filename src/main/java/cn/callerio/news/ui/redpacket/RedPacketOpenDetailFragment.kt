/*
 * Shows the details of an opened red packet: a header with summary, status, score and
 * descriptions, plus a list of entries below it. It fetches nothing itself and reads
 * RedPacketChatFragment.listData, so that value must already be set when this screen opens, or the
 * header and list stay empty. onActivityCreated builds the adapter and header holder, fills them
 * once, and then wires the close button.
 */
package cn.callerio.news.ui.redpacket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import cn.callerio.news.R
import cn.callerio.news.base.MyFragment
import cn.callerio.news.model.RedPacketFakeUser
import cn.callerio.news.ui.redpacket.adapter.RedPacketDetailAdapter
import cn.callerio.news.ui.redpacket.adapter.RedPacketDetailHeaderHolder

class RedPacketOpenDetailFragment : MyFragment() {

    @BindView(R.id.img_close)
    lateinit var closeBtn: View

    @BindView(R.id.rcy)
    lateinit var rcy: RecyclerView

    private var headViewHolder: RedPacketDetailHeaderHolder? = null

    private var adapter: RedPacketDetailAdapter? = null

    private var viewModel: RedPacketChatViewModel? = null

    private fun initData() {
        // Shared data is read once, so later changes to it are not reflected here.
        val listData = RedPacketChatFragment.listData ;
        // The "user" argument may be absent, and then null is passed on to the header.
        val user: RedPacketFakeUser? = arguments?.getParcelable("user")
        if (listData != null) {
            headViewHolder?.setData(listData.sum_desc, listData.status, listData.score, listData.low_desc, listData.money_desc, user)
            adapter?.setList(listData.list)
        }
    }

    private fun initListener() {
        closeBtn.setOnClickListener {
            activity?.finish();
        }
    }

    private fun initView() {
        // Views are built only while attached to an activity; otherwise adapter and holder stay
        // null and initData's safe calls do nothing.
        activity?.let {
            adapter = RedPacketDetailAdapter(null)
            rcy.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            rcy.adapter = adapter;
            // The holder takes the activity as context and is attached to the adapter through
            // bindView.
            headViewHolder = RedPacketDetailHeaderHolder(it);
            adapter?.apply {
                headViewHolder?.bindView(this);
            }
        }
    }

    override fun getStatusBarColor(): Int {
        return R.color.COLOR_F35543
    }

    override fun isFitSystemWindows(): Boolean {
        return true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(RedPacketChatViewModel::class.java)
        initView()
        // This runs after initView because it writes into the holder and adapter created there.
        initData()
        initListener()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_red_packet_detail_layout, null)
        ButterKnife.bind(this, view)
        return view
    }

    override fun isInitStatusBar(): Boolean {
        return true;
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
