/*
 * Holds one debug row: title, editable subtitle, row type and switch state.
 */
package cn.callerio.news.ui.debug

data class DebugModel(
        val title: String,
        var subTitle: String?,
        val type: Int,
        var isChecked: Boolean
)
