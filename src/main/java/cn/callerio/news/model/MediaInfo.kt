/*
 * Holds media account fields; each is nullable and has no default.
 */
package cn.callerio.news.model

data class MediaInfo(val avatar_url: String?, val id: Int?, val name: String?,
                     val verified_info: String?, val verified_status: Int?)
