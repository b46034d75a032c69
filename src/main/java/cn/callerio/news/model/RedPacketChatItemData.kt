package cn.callerio.news.model

import ui.recycler.multi.item.data.holder.AdDataHolder

data class RedPacketChatItemData(
        val msg: String?,
        val user: RedPacketFakeUser?,
        var ad: List<CommonAdModel>?,
        override val itemType: Int,
        var state: String) : AdDataHolder {

    /**
     * itemType values for this row; 0 and 1 are the only ones defined here.
     */
    companion object {
        val RED_PACK_TYPE = 0

        val TEXT_TYPE = 1
    }
}
