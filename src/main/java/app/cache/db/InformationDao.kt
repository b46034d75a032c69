/*
 * Stores string values under unique titles, each row stamped with the time of its last write, in
 * the single Information table that InformationDbHelper creates. The save methods turn their
 * objects into JSON with CommonUtils.toJson. They insert when no usable record exists and
 * otherwise update it, falling back to delete-then-insert when the update changes no row. The
 * positions cache is scoped to one day, so a record from another day is removed both when it is
 * saved and when it is read. Database exceptions are printed and reported as false or null instead
 * of being thrown.
 */
package app.cache.db

import android.content.ContentValues
import android.database.Cursor
import app.config.AppConfig
import ad.material.MobAdInfo
import app.media.bean.TimedText
import app.util.CommonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object InformationDao {

    private const val AD_MOB_CONFIG = "Youth_Mob_Config"
    private const val AD_POSITIONS_CACHE_COUNT = "Youth_Positions_Cache_Count"

    /**
     * Created lazily on first database call, so AppConfig.application must already be assigned by
     * then; reading the lateinit property earlier throws UninitializedPropertyAccessException.
     */
    private val dbHelper by lazy {
        InformationDbHelper(AppConfig.application)
    }

    @Synchronized
    fun insertItem(key: String, value: String): Boolean {
        var row: Long = 0
        try {
            val values = ContentValues().apply {
                put("title", key)
                put("value", value)
                put("time", System.currentTimeMillis())
            }
            row = dbHelper.writableDatabase.insert("Information", null, values)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // SQLiteDatabase.insert reports failure, including a clash with the UNIQUE title column,
        // as -1.
        return -1L != row
    }

    @Synchronized
    fun saveMobConfig(mobConfig: MobAdInfo): Boolean {
        val ad = getByTitle(AD_MOB_CONFIG)
        // A missing record, or one whose time is 0, is written with a plain insert.
        if (ad == null || ad.time == 0L) {
            return insertItem(AD_MOB_CONFIG, CommonUtils.toJson(mobConfig))
        }
        // update returns false when no row matched the title, so the old row is deleted and a
        // fresh one inserted.
        return if (updateItem(AD_MOB_CONFIG, CommonUtils.toJson(mobConfig))) {
            true
        } else {
            deleteByTitle(AD_MOB_CONFIG)
            insertItem(AD_MOB_CONFIG, CommonUtils.toJson(mobConfig))
        }
    }

    @Synchronized
    fun savePositionsCache(showCountCache: Map<String, Int>): Boolean {
        val record = getByTitle(AD_POSITIONS_CACHE_COUNT)
        if (record == null || record.time == 0L) {
            return insertItem(AD_POSITIONS_CACHE_COUNT, CommonUtils.toJson(showCountCache))
        }
        // A record saved on another day is dropped instead of updated
        if (!CommonUtils.isSameDay(record.time)) {
            deleteByTitle(AD_POSITIONS_CACHE_COUNT)
            return insertItem(AD_POSITIONS_CACHE_COUNT, CommonUtils.toJson(showCountCache))
        }
        return if (updateItem(AD_POSITIONS_CACHE_COUNT, CommonUtils.toJson(showCountCache))) {
            true
        } else {
            deleteByTitle(AD_POSITIONS_CACHE_COUNT)
            insertItem(AD_POSITIONS_CACHE_COUNT, CommonUtils.toJson(showCountCache))
        }
    }

    /**
     * Not synchronized itself, but every database call it makes is. Returns null when there is no
     * record, its value is empty, or the parsed map is empty. For example, a record saved
     * yesterday fails isSameDay, is deleted here, and null is returned.
     */
    fun getPositionsCache(): Map<String, Int>? {
        getByTitle(AD_POSITIONS_CACHE_COUNT)?.let {
            if (it.value.isNotEmpty()) {
                if (CommonUtils.isSameDay(it.time)) {
                    val json = it.value
                    // The TypeToken keeps the Map<String, Int> generic type, which Gson needs to
                    // parse the values as Int.
                    val cache = Gson().fromJson<Map<String, Int>>(
                        json,
                        object : TypeToken<Map<String, Int>>() {}.type
                    )
                    if (cache.isNotEmpty()) {
                        return cache
                    }
                } else {
                    deleteByTitle(AD_POSITIONS_CACHE_COUNT)
                }
            }
        }
        return null
    }

    @Synchronized
    fun updateItem(key: String, value: String): Boolean {
        var row = 0
        try {
            val values = ContentValues().apply {
                put("value", value)
                put("time", System.currentTimeMillis())
            }
            row = dbHelper.writableDatabase.update(
                "Information",
                values,
                "title = ?",
                arrayOf(key)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // update returns the number of rows changed; because title is UNIQUE this is 0 or 1.
        return 0 != row
    }

    @Synchronized
    fun getByTitle(title: String): TimedText? {
        var c: Cursor? = null
        try {
            c = dbHelper.readableDatabase.query(
                "Information", null, "title = ?", arrayOf(title), null, null,
                null
            )
            // moveToFirst is false when no row has this title; UNIQUE titles mean at most one row
            // can match.
            if (null != c && c.moveToFirst()) {
                val item = TimedText().apply {
                    // If a column is missing, getColumnIndex gives -1 and the read throws; the
                    // catch below then makes the method return null.
                    this.title = c.getString(c.getColumnIndex("title"))
                    this.value = c.getString(c.getColumnIndex("value"))
                    this.time = c.getLong(c.getColumnIndex("time"))
                }
                return item
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The finally block also runs after the return inside try, so the cursor is closed on
            // every path.
            if (null != c) {
                c.close()
            }
        }
        return null
    }

    @Synchronized
    fun deleteByTitle(title: String): Boolean {
        var row = 0
        try {
            row = dbHelper.writableDatabase.delete(
                "Information",
                "title = ? ",
                arrayOf(title)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // delete returns the count of removed rows, so false means no row had this title or the
        // call failed.
        return 0 != row
    }
}
