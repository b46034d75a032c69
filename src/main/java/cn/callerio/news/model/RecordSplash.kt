/*
 * Wraps the list of AdPosition values carried by ReadSchedule and RecordDes as their splash.
 */
package cn.callerio.news.model

import cn.callerio.news.third.ad.common.AdPosition

data class RecordSplash(
        val adPositions: List<AdPosition>

)
