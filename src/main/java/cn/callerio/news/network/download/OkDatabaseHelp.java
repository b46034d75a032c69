package cn.callerio.news.network.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps what each download has done (bytes on disk, total, state), so that a paused download
 * can resume where it stopped.
 */
public class OkDatabaseHelp extends SQLiteOpenHelper {

    private static final String DB_NAME = "ok_download.db";
    private static final int DB_VERSION = 1;
    public static final String TABLE = "download";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_FILE_PATH = "file_path";
    public static final String COLUMN_DOWNLOADED = "downloaded";
    public static final String COLUMN_TOTAL = "total";
    public static final String COLUMN_STATUS = "status";
    private static final String[] COLUMNS = {COLUMN_URL, COLUMN_FILE_PATH, COLUMN_DOWNLOADED, COLUMN_TOTAL, COLUMN_STATUS};

    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_FINISHED = 3;

    private static volatile OkDatabaseHelp instance;

    public static OkDatabaseHelp getInstance(Context context) {
        if (instance == null) {
            synchronized (OkDatabaseHelp.class) {
                if (instance == null) {
                    instance = new OkDatabaseHelp(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private OkDatabaseHelp(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" + COLUMN_URL + " TEXT NOT NULL, "
                + COLUMN_FILE_PATH + " TEXT NOT NULL, " + COLUMN_DOWNLOADED + " INTEGER DEFAULT 0, "
                + COLUMN_TOTAL + " INTEGER DEFAULT -1, " + COLUMN_STATUS + " INTEGER DEFAULT 0, "
                + "PRIMARY KEY (" + COLUMN_URL + ", " + COLUMN_FILE_PATH + "))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Saves the state of a download. */
    public synchronized void save(String url, String filePath, long downloaded, long total, int status) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_URL, url);
        values.put(COLUMN_FILE_PATH, filePath);
        values.put(COLUMN_DOWNLOADED, downloaded);
        values.put(COLUMN_TOTAL, total);
        values.put(COLUMN_STATUS, status);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The total size saved for a download; -1 if none is known. */
    public synchronized long queryTotal(String url, String filePath) {
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{COLUMN_TOTAL},
                COLUMN_URL + "=? AND " + COLUMN_FILE_PATH + "=?", new String[]{url, filePath}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    /** Deletes the rows whose column holds the value; the column must be one of this table's. */
    public synchronized int execDelete(String column, String value) {
        boolean known = false;
        for (String c : COLUMNS) {
            known |= c.equals(column);
        }
        if (!known || value == null) {
            return 0;
        }
        return getWritableDatabase().delete(TABLE, column + "=?", new String[]{value});
    }
}
