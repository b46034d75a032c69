/*
 * Base for event beans: subclasses pass an event key and display name, kept in transient fields;
 * only event_name copies the display name outward.
 */
package cn.callerio.news.service.point.sensors.bean.base

import androidx.annotation.Keep

/**
 * 基础参数埋点
 */
@Keep
open class SensorBaseParam(

    @Transient var baseEventName: String,

    @Transient var baseEventChName: String
) {

    // 预定义属性 --------------- start ------------
    @Transient var event: String? = baseEventName
    /**
     * Not transient, so serializers skipping transient fields include only this base field.
     */
    var event_name: String? = baseEventChName
    // 预定义属性 --------------- end ------------

    override fun toString(): String {
        return "SensorBaseParam(eventElName='$baseEventName', eventChName='$baseEventChName', event=$event, event_name=$event_name)"
    }

}
