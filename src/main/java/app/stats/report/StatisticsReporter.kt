package app.stats.report

/**
 * Receives events forwarded by StatisticsHelper; only "show" and "click" ever reach it.
 */
interface StatisticsReporter {
    /**
     * 上报统计信息
     *
     * eventID     上报的事件id，其中 "show"为曝光，"click"为点击
     * eventData   具体的上报的参数
     */
    fun reportStatisticsEvent(eventID: String, eventData: HashMap<String, String>)
}
