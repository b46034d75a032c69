/*
 * Holds one reward step's minute, score text and integer status.
 */
package cn.callerio.news.model

class GameRewardStepItem {

    var minute: String = ""
    var score: String = ""
    var status: Int = 0

}
