/*
 * Red envelope counters with an optional name; only icon can be reassigned.
 */
package cn.callerio.news.model

data class HomeWifiRedEnvelope (
        val completed: Int,
        val limit: Int,
        val name: String?,
        var icon:String
)
