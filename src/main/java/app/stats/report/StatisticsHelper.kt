package app.stats.report

class StatisticsHelper {
    companion object {
        var listener: StatisticsReporter? = null
            get() = field

        /**
         * Events other than "show" or "click" are dropped, and nothing is sent while listener is
         * null.
         */
        /** Reports a show or click event of an ad (same as reportEvent). */
        @JvmStatic
        fun report(event: String, params: HashMap<String, String>) {
            reportEvent(event, params)
        }

        fun reportEvent(event: String, params: HashMap<String, String>) {
            if ("show" == event) {
                listener?.reportStatisticsEvent("show", params)
            } else if ("click" == event) {
                listener?.reportStatisticsEvent("click", params)
            }
        }
    }
}
