/*
 * Binds a chat list with two row layouts chosen by itemType: text rows show msg, and red-packet
 * rows are styled by their state string. Claimable packets report clicks through
 * OnRedPacketChatCallBack, while expired and claimed ones handle the click locally. Both row types
 * then get the sender's nickname and avatar.
 */
package cn.callerio.news.ui.redpacket.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.model.RedPacketChatItemData
import cn.callerio.news.utils.ImageLoaderHelper
import cn.callerio.news.utils.ToastUtils

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import com.blankj.utilcode.util.SizeUtils

/**
 * 百元红包 聊天页面
 */
class RedPacketChatAdapter(var activity: Activity, list: MutableList<RedPacketChatItemData>?, var callback: OnRedPacketChatCallBack) : BaseMultiItemQuickAdapter<RedPacketChatItemData, BaseViewHolder>(list) {

    init {
        addItemType(RedPacketChatItemData.TEXT_TYPE, R.layout.item_red_packet_chat_text)
        addItemType(RedPacketChatItemData.RED_PACK_TYPE, R.layout.item_red_packet_chat_box)
    }

    override fun convert(holder: BaseViewHolder, item: RedPacketChatItemData) {
        // There is no else branch: other item types go straight to the shared name and avatar
        // binding.
        when (item.itemType) {
            RedPacketChatItemData.RED_PACK_TYPE -> {
                // Only "1" and "2" are matched; null or any other state is shown as claimed, with
                // the shadow background.
                if (item.state == "1") {
                    holder.getView<View>(R.id.cls_red_box).setBackgroundResource(R.drawable.chat_hb_bg_normal)
                    holder.getView<View>(R.id.cls_red_box).setOnClickListener {
                        // The position is looked up when the click happens, so it matches the list
                        // at that moment rather than at bind time. isTimeReward is always false
                        // from this adapter.
                        callback.onRedBoxClick(false, item, getItemPosition(item))
                    }
                    holder.getView<TextView>(R.id.text_state).text = ""
                } else if (item.state == "2") {
                    holder.getView<View>(R.id.cls_red_box).setBackgroundResource(R.drawable.chat_hb_bg_normal)
                    holder.getView<View>(R.id.cls_red_box).setOnClickListener {
                        ToastUtils.showToast("红包已过期")
                    }
                    holder.getView<TextView>(R.id.text_state).text = "已过期"
                } else {
                    holder.getView<View>(R.id.cls_red_box).setBackgroundResource(R.drawable.chat_hb_bg_shadow)
                    // This empty listener replaces any listener a recycled row still carries, so a
                    // claimed packet does nothing when clicked.
                    holder.getView<View>(R.id.cls_red_box).setOnClickListener {
                        // 已领取，点击无操作
                    }
                    holder.getView<TextView>(R.id.text_state).text = "已领取"
                }

            }
            RedPacketChatItemData.TEXT_TYPE -> {
                holder.getView<TextView>(R.id.text_content).text = item.msg
            }
        }
        // Applies to both item types. A null avatar clears the image left on a recycled view.
        holder.getView<TextView>(R.id.text_name).text = item.user?.nickname
        if (item.user?.avatar != null) {
            ImageLoaderHelper.get().loadRoundCorner(holder.getView(R.id.img_icon), item.user.avatar, SizeUtils.dp2px(4f))
        } else {
            holder.setImageDrawable(R.id.img_icon, null)
        }
    }


    interface OnRedPacketChatCallBack {
        fun onRedBoxClick(isTimeReward: Boolean, item: RedPacketChatItemData?, itemPosition: Int?)
    }

}
