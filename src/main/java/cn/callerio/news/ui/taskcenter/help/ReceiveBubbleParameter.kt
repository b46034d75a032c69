/*
 * Holds the positions list, number and double value that receiveHttpBubbleCoin sends to the
 * bubble-coin API.
 */
package cn.callerio.news.ui.taskcenter.help

data class ReceiveBubbleParameter(
    var positions: List<String>,
    var number: String,
    var double: Int
)
