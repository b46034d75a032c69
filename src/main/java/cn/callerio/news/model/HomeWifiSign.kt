/*
 * Carries one integer state as a NavInfo subtype, compared by that state.
 */
package cn.callerio.news.model

import cn.callerio.news.service.nav.NavInfo

data class HomeWifiSign(val state: Int) : NavInfo()
