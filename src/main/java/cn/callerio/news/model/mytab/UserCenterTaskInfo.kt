/*
 * Groups two lists of user center items with fruit and invite blocks as one immutable value.
 */
package cn.callerio.news.model.mytab

data class UserCenterTaskInfo(
    val common_function_block: List<UserCenterItemInfo>,
    val fruits: Fruits,
    val function_list_block: List<UserCenterItemInfo>,
    val invite_block: InviteBlock
)
