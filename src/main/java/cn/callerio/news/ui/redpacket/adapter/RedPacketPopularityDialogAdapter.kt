/*
 * Fills each row of the popularity ranking list from a RedPacketFakeUser: name, round avatar,
 * popularity and rank. Ranks "1" to "3" show a medal image, and every other rank shows its text.
 * Rows are recycled, so the avatar and background branches each set their view either way, and no
 * value from a previous item lingers there.
 */
package cn.callerio.news.ui.redpacket.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.model.RedPacketFakeUser
import cn.callerio.news.utils.ImageLoaderHelper

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import com.blankj.utilcode.util.SizeUtils

class RedPacketPopularityDialogAdapter(list: MutableList<RedPacketFakeUser>?) : BaseQuickAdapter<RedPacketFakeUser, BaseViewHolder>(R.layout.item_red_packer_popularity_dialog, list) {

    override fun convert(holder: BaseViewHolder, item: RedPacketFakeUser) {
        holder.getView<TextView>(R.id.text_name).text = item.nickname
        if(item.avatar!=null) {
            val imageLoaderHelper = ImageLoaderHelper.get()
            imageLoaderHelper.loadRoundCorner(holder.getView<ImageView>(R.id.img_icon), item.avatar, SizeUtils.dp2px(20f))
        } else {
            holder.getView<ImageView>(R.id.img_icon).setImageDrawable(null)
        }
        holder.getView<TextView>(R.id.text_popularity).text = item.popularity
        val iconSortView = holder.getView<ImageView>(R.id.img_icon_sort)
        val textSort = holder.getView<TextView>(R.id.text_sort)
        when (item.rank) {
            "1" -> {
                iconSortView.visibility = View.VISIBLE
                textSort.visibility = View.GONE
                iconSortView.setImageResource(R.drawable.dialog_red_packet_popularity_one)
            }
            "2" -> {
                iconSortView.visibility = View.VISIBLE
                textSort.visibility = View.GONE
                iconSortView.setImageResource(R.drawable.dialog_red_packet_popularity_two)
            }
            "3" -> {
                iconSortView.visibility = View.VISIBLE
                textSort.visibility = View.GONE
                iconSortView.setImageResource(R.drawable.dialog_red_packet_popularity_three)
            }
            else -> {
                // A null rank shows "0". INVISIBLE rather than GONE keeps the icon's space, so the
                // text sits where the medals would.
                textSort.text = item.rank ?: "0"
                iconSortView.visibility = View.INVISIBLE
                textSort.visibility = View.VISIBLE
            }
        }
        // Compares by reference, so only the object at position 9 (the tenth row) gets the cream
        // background; an equal but distinct item elsewhere does not.
        if (getItemOrNull(9)===item){
            holder.itemView.background = ColorDrawable(Color.parseColor("#FEF8E8"))
        }else{
            holder.itemView.background = ColorDrawable(Color.parseColor("#ffffff"))
        }
    }
}
