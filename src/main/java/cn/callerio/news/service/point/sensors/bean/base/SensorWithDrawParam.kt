/*
 * Carries the withdraw event: the payout way, amount, result and failure reason, all as optional
 * strings.
 */
package cn.callerio.news.service.point.sensors.bean.base

import androidx.annotation.Keep

@Keep
class SensorWithDrawParam(cash_way: String? = null, cash_count: String? = null, exchange_result: String? = null, fail_reason: String? = null) : SensorBaseParam("withdraw", "提现") {
    var cash_way: String? = null
    var cash_count: String? = null
    var exchange_result: String? = null
    var fail_reason: String? = null

    /**
     * Must stay below the declarations, since it overwrites their null initial values with the
     * arguments.
     */
    init {
        this.cash_way = cash_way
        this.cash_count = cash_count
        this.exchange_result = exchange_result
        this.fail_reason = fail_reason
    }
}
