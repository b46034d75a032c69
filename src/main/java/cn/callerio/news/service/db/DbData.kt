package cn.callerio.news.service.db

import android.content.ContentValues
import android.net.Uri

/**
 * A row type of the app's database ([MyTable]): where it lives, which columns are read back (in
 * the order [getLists] reads them), and how it is written.
 */
interface DbData<T> {

    /** The table's content uri. */
    val uri: Uri

    /** The columns queried, in the order getLists reads them. */
    val selection: Array<String>

    /** This row's values, keyed by column. */
    val contentValues: ContentValues

    /** The rows matching where/whereArgs, sorted by order; null when the query fails. */
    fun getLists(where: String?, whereArgs: Array<String>?, order: String?): ArrayList<T>?
}
