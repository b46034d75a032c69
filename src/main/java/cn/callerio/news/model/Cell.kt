/*
 * Holds a cell's flag, layout style and type, all nullable.
 */
package cn.callerio.news.model

data class Cell(
    val cell_flag: Int?,
    val cell_layout_style: String?,
    val cell_type: Int?
)
