/*
 * Forwards only "show" and "click" events to the registered StatisticsReporter. Any other event
 * name, or a missing listener, is dropped silently.
 */
package app.stats.report

class StatisticsHelper {
    companion object {
        var listener: StatisticsReporter? = null
            get() = field

        fun report(event: String, params: HashMap<String, String>) {
            if ("show" == event) {
                listener?.reportStatisticsEvent("show", params)
            } else if ("click" == event) {
                listener?.reportStatisticsEvent("click", params)
            }
        }
    }
}
