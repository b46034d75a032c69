/*
 * Builds the header view for a red packet detail list: it inflates one layout, binds its views
 * with ButterKnife, and fills them from the values passed to setData. The constructor must run
 * first so that rootView and the bound fields exist. bindView then attaches rootView to a
 * RedPacketDetailAdapter, and setData can be called again to refresh the header. State 0 shows the
 * no-reward block, and state 1 shows the reward block with the amount, the remaining text and the
 * rank line.
 */
package cn.callerio.news.ui.redpacket.adapter

import android.app.Activity
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import cn.callerio.news.R
import cn.callerio.news.base.MoreActivity
import cn.callerio.news.model.RedPacketFakeUser
import cn.callerio.news.ui.redpacket.RedPacketOpenPopularityFragment
import cn.callerio.news.ui.usercenternew.fragmemnt.WithDrawFragmentNew
import cn.callerio.news.utils.ImageLoaderHelper

import com.blankj.utilcode.util.SizeUtils

class RedPacketDetailHeaderHolder(var context: Activity) {
    @BindView(R.id.text_top_des)
    lateinit var textTopDes: TextView

    @BindView(R.id.llayout_no_reward_container)
    lateinit var noRewardView: View

    @BindView(R.id.btn_add_reward)
    lateinit var btnAddReward: View

    //领奖布局
    @BindView(R.id.container_get_reward)
    lateinit var getRewardView: View

    @BindView(R.id.img_icon)
    lateinit var imgIcon: ImageView

    @BindView(R.id.text_name)
    lateinit var textName: TextView

    @BindView(R.id.text_sort)
    lateinit var textSort: TextView

    @BindView(com.xzkj.sharewifimanage.R.id.air)
    lateinit var textMoney: TextView

    @BindView(R.id.text_remain)
    lateinit var textRemain: TextView

    @BindView(R.id.img_next)
    lateinit var withDrawBtn: View

    @BindView(R.id.text_desc)
    lateinit var withDrawBtn1: View


    /**
     * Inflated with no parent, so the adapter supplies the layout params when it adds this view as
     * a header. It must stay declared above the init block, because initializers run in order and
     * ButterKnife.bind needs it.
     */
    val rootView: View = LayoutInflater.from(context).inflate(R.layout.item_red_packet_detial_head_layout, null)

    init {
        ButterKnife.bind(this, rootView)
        btnAddReward.setOnClickListener {
            MoreActivity.toActivity(context, RedPacketOpenPopularityFragment::class.java)
        }
    }

    fun initView() {
    }

    fun bindView(adapter: RedPacketDetailAdapter) {
        adapter.addHeaderView(rootView)

    }

    fun setData(
        listTopDes: String?,
        state: Int?,
        scroc: String?,
        low_desc: String?,
        money_desc: String?,
        redPacketFakeUser: RedPacketFakeUser?) {
        textTopDes.text = listTopDes
        // Any other state, including null, leaves both blocks at their current visibility.
        when (state) {
            0 -> {
                noRewardView.visibility = View.VISIBLE
                getRewardView.visibility = View.GONE
            }
            1 -> {
                noRewardView.visibility = View.GONE
                getRewardView.visibility = View.VISIBLE
                textMoney.text = scroc
                textRemain.text = money_desc
                // A null description becomes an empty string, so fromHtml always gets a string.
                textSort.text = Html.fromHtml(low_desc ?: "")
                // Both the arrow and the description open the withdraw screen. The listeners are
                // set again on each call with state 1, replacing the earlier ones.
                withDrawBtn.setOnClickListener {
                    MoreActivity.toActivity(context, WithDrawFragmentNew::class.java, null)
                }
                withDrawBtn1.setOnClickListener {
                    MoreActivity.toActivity(context, WithDrawFragmentNew::class.java, null)
                }
            }
        }

        if (redPacketFakeUser != null) {
            // With no avatar, the previously loaded image stays in place.
            if (redPacketFakeUser.avatar != null)
                ImageLoaderHelper.get().loadRoundCorner(imgIcon, redPacketFakeUser.avatar, SizeUtils.dp2px(4f))
            textName.text = redPacketFakeUser.nickname + "的红包"
        }

    }
}
