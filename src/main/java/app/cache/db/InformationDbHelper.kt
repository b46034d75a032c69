/*
 * Opens the SQLite database file and creates its Information table, which has a UNIQUE title, a
 * time and a text value. Any version change drops the table and builds it again, which discards
 * every cached row.
 */
package app.cache.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class InformationDbHelper(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {
        /**
         * 数据库名称
         */
        const val DATABASE_NAME = "YouthMob.db"

        /**
         * 数据库版本
         */
        const val DATABASE_VERSION = 1
    }

    private val createTableSql = "create table if not exists " +
            "Information(" +
            "title VARCHAR(200) UNIQUE" + ", " +
            "time LONG" + ", " +
            "value TEXT" +
            ")"

    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL(createTableSql)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db?.execSQL("drop table Information")
        db?.execSQL(createTableSql)
    }
}
