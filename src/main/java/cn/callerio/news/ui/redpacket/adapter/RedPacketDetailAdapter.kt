/*
 * Lists users by nickname, rounded-corner avatar and score in one fixed row layout. All binding
 * happens in convert, which sets every view on each call so recycled rows show only the current
 * entry.
 */
package cn.callerio.news.ui.redpacket.adapter

import android.widget.ImageView
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.model.RedPacketFakeUser
import cn.callerio.news.utils.ImageLoaderHelper

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import com.blankj.utilcode.util.SizeUtils

class RedPacketDetailAdapter(list: MutableList<RedPacketFakeUser>?) : BaseQuickAdapter<RedPacketFakeUser, BaseViewHolder>(
        R.layout.item_red_packer_detail, list
) {

    /**
     * Shows nickname, avatar and score. A null avatar is not loaded, and the row's image is
     * cleared instead.
     */
    override fun convert(holder: BaseViewHolder, item: RedPacketFakeUser) {
        holder.getView<TextView>(R.id.text_name).text = item.nickname
        if (item.avatar != null) {
            ImageLoaderHelper.get().loadRoundCorner(holder.getView(R.id.img_icon), item.avatar, SizeUtils.dp2px(4f))
        } else {
            holder.getView<ImageView>(R.id.img_icon).setImageDrawable(null)
        }
        // The score is used directly as the label text, so it is shown as stored, with no
        // formatting.
        holder.getView<TextView>(R.id.text_coin).text = item.score
    }

}
