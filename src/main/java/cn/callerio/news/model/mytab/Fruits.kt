/*
 * Holds one item's desc, icon, title and a reassignable url string.
 */
package cn.callerio.news.model.mytab

data class Fruits(
        val desc: String,
        val icon: String,
        val title: String,
        var url: String
)
