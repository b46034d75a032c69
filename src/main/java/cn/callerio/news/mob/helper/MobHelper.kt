/*
 * Holds only its own simple class name, set once at initialization.
 */
package cn.callerio.news.mob.helper

object MobHelper {

    private val classTarget: String

    init {

        classTarget = MobHelper::class.java.simpleName
    }


}
