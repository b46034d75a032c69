/*
 * Holds one chat row for a MultiItemEntity list adapter, which reads itemType to pick a layout;
 * the companion defines 0 and 1.
 */
package cn.callerio.news.model

import com.chad.library.adapter.base.entity.MultiItemEntity

data class RedPacketChatItemData(
        val msg: String?,
        val user: RedPacketFakeUser?,
        var ad: List<CommonAdModel>?,
        override val itemType: Int,
        var state: String) : MultiItemEntity {

    companion object {
        val RED_PACK_TYPE = 0

        val TEXT_TYPE = 1
    }
}
