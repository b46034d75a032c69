/*
 * Navigation info whose egg is shown only when is_show equals "1".
 */
package cn.callerio.news.model

import cn.callerio.news.service.nav.NavInfo

data class GoldenEggBean(
    val is_show: String
): NavInfo() {
    val isShowEgg: Boolean
        get() {
            return "1" == is_show
        }
}
