/*
 * Pairs an icon string with a text string, both required and non-null.
 */
package cn.callerio.news.model

data class RedBottonBean(
        val icon: String,
        val text: String
)
