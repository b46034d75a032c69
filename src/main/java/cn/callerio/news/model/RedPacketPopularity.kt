/*
 * Holds two non-null strings: a message and the current popularity.
 */
package cn.callerio.news.model

data class RedPacketPopularity(val message: String, val now_popularity: String)
