/*
 * Pairs a list of banner items with one quick-invite entry.
 */
package cn.callerio.news.model.mytab

data class InviteBlock(
        val banners: List<UserCenterItemInfo>,
        val quick_invite: QuickInvite
)
