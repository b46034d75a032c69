/*
 * Wraps a nullable list of string lists, whose inner lengths may differ.
 */
package cn.callerio.news.model

data class RedPacketMessage(val message: List<List<String>>?)
