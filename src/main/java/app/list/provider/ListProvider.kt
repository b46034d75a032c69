/*
 * Abstract base that maps a list position to an item index.
 */
package app.list.provider

abstract class ListProvider<T> {

    fun getItemType(position: Int): Int {
        throw NullPointerException()
    }

    abstract fun indexOfItem(list: MutableList<out T>, position: Int): Int
}
