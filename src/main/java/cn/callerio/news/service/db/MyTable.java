package cn.callerio.news.service.db;

import android.net.Uri;

/**
 * The tables of the app's database, their content uris (served by
 * {@link cn.callerio.news.service.db.provider.DbProvider}) and the columns each row type reads.
 */
public class MyTable {

    public static final String AUTHORITY = "cn.callerio.news.db.provider";
    public static final String DB_NAME = "callerio_news.db";
    public static final int DB_VERSION = 1;

    public static final String TABLE_ARTICLE_DETAIL = "article_detail";
    public static final String TABLE_SEARCH_HISTORY = "search_history";
    public static final String TABLE_COLUMN = "channel";
    public static final String TABLE_HOTSPOT = "hotspot";
    public static final String TABLE_REFRESH_CHANNEL_TIME = "refresh_channel_time";
    public static final String TABLE_RESOURCE = "resource";
    public static final String TABLE_ARTICLE_RECORD = "article_record";
    public static final String TABLE_CONFIG = "config";
    public static final String TABLE_SHARE_RECORD = "share_record";

    /** Every table the provider serves. */
    public static final String[] TABLES = {TABLE_ARTICLE_DETAIL, TABLE_SEARCH_HISTORY, TABLE_COLUMN, TABLE_HOTSPOT,
            TABLE_REFRESH_CHANNEL_TIME, TABLE_RESOURCE, TABLE_ARTICLE_RECORD, TABLE_CONFIG, TABLE_SHARE_RECORD};

    public static final Uri ARTICLE_DETAIL_URI = uri(TABLE_ARTICLE_DETAIL);
    public static final Uri SEARCH_HISTORY_URI = uri(TABLE_SEARCH_HISTORY);
    public static final Uri COLUMN_URI = uri(TABLE_COLUMN);
    public static final Uri HOTSPOT_URI = uri(TABLE_HOTSPOT);
    public static final Uri REFRESH_CHANNEL_TIME_URI = uri(TABLE_REFRESH_CHANNEL_TIME);
    public static final Uri RESOURCE_URI = uri(TABLE_RESOURCE);
    public static final Uri ARTICLE_RECORD_URI = uri(TABLE_ARTICLE_RECORD);
    public static final Uri CONFIG_URI = uri(TABLE_CONFIG);
    public static final Uri SHARE_RECORD_URI = uri(TABLE_SHARE_RECORD);

    public static final String[] ARTICLE_DETAIL_SELECTION = {"id", "behot_time", "content", "supportCode"};
    public static final String[] SEARCH_HISTORY_SELECTION = {"ct", "word", "type", "ut"};
    public static final String[] COLUMN_SELECTION = {"id", "name", "sort", "isNew", "is_use", "flag_count"};
    public static final String[] HOTSPOT_SELECTION = {"a", "id", "json"};
    public static final String[] TABLE_REFRESH_CHANNEL_TIME_SELECTION = {"id", "ut"};
    public static final String[] RESOURCE_SELECTION = {"appId", "name", "url", "version"};
    public static final String[] SHARE_RECORD_SELECTION = {"uid", "id", "type", "ut"};
    public static final String[] ARTICLE_RECORD_SELECTION = {"article_id", "click_times", "click_times_hint", "time"};

    /** The statements creating each table. */
    public static final String[] CREATE_STATEMENTS = {
            "CREATE TABLE IF NOT EXISTS " + TABLE_ARTICLE_DETAIL + " (id TEXT PRIMARY KEY, behot_time INTEGER, content TEXT, supportCode INTEGER)",
            // SearchHistory writes its type under "name"; both columns are kept so its rows insert.
            "CREATE TABLE IF NOT EXISTS " + TABLE_SEARCH_HISTORY + " (word TEXT PRIMARY KEY, ct INTEGER, type INTEGER DEFAULT 0, name INTEGER, ut INTEGER)",
            "CREATE TABLE IF NOT EXISTS " + TABLE_COLUMN + " (id INTEGER PRIMARY KEY, name TEXT, sort INTEGER, isNew INTEGER DEFAULT 0, is_use INTEGER DEFAULT 0, flag_count TEXT)",
            "CREATE TABLE IF NOT EXISTS " + TABLE_HOTSPOT + " (a TEXT, id TEXT, title TEXT, catid TEXT, behot_time INTEGER, is_read INTEGER DEFAULT 0, json TEXT, UNIQUE (a, id))",
            "CREATE TABLE IF NOT EXISTS " + TABLE_REFRESH_CHANNEL_TIME + " (id TEXT PRIMARY KEY, ut INTEGER)",
            "CREATE TABLE IF NOT EXISTS " + TABLE_RESOURCE + " (appId TEXT, name TEXT, url TEXT, version TEXT, UNIQUE (appId, name))",
            "CREATE TABLE IF NOT EXISTS " + TABLE_ARTICLE_RECORD + " (article_id TEXT PRIMARY KEY, click_times INTEGER DEFAULT 0, click_times_hint INTEGER DEFAULT 0, time INTEGER)",
            "CREATE TABLE IF NOT EXISTS " + TABLE_CONFIG + " (key TEXT PRIMARY KEY, value TEXT)",
            "CREATE TABLE IF NOT EXISTS " + TABLE_SHARE_RECORD + " (uid INTEGER, id TEXT, type INTEGER, ut INTEGER)"
    };

    private static Uri uri(String table) {
        return Uri.parse("content://" + AUTHORITY + "/" + table);
    }
}
