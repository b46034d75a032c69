/*
 * Reports a click on a list item, passing the item untyped along with its position.
 */
package cn.callerio.news.ui.homearticle.listener

interface OnItemClickListener {
    fun onItemClick(any: Any, position: Int)
}
