/*
 * Carries the clickChannel event: the tab, plus the channel's index, ID and name, all optional and
 * null unless given.
 */
package cn.callerio.news.service.point.sensors.bean.content

import androidx.annotation.Keep
import cn.callerio.news.service.point.sensors.bean.base.SensorBaseParam

@Keep
class SensorClickChannelParam(belong_tab: String? = null, channel_index: Int? = null, channel_id: String? = null, channel_name: String? = null) : SensorBaseParam("clickChannel", "点击频道") {
    var belong_tab: String? = null
    var channel_index: Int? = null
    var channel_id: String? = null
    var channel_name: String? = null

    /**
     * Must follow the property declarations, whose null initializers run first and would otherwise
     * reset these values.
     */
    init {
        this.belong_tab = belong_tab
        this.channel_index = channel_index
        this.channel_id = channel_id
        this.channel_name = channel_name
    }
}
