/*
 * Holds an icon's title, logo, link and flags, all as nullable strings.
 */
package cn.callerio.news.model

data class MiddleIcon(val action: String?, val event: String?, val is_login: String?,
                      val is_wap: String?, val logo: String?, val title: String?,
                      val url: String?)
