package cn.callerio.news.service.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.component.common.base.BaseApplication;
import com.component.common.utils.RunUtils;

import java.util.ArrayList;
import java.util.List;

import cn.callerio.news.model.db.ArticleDetailContentInfo;
import cn.callerio.news.network.rxhttp.Action1;

/**
 * Reads and writes the rows of {@link MyTable} through the app's content provider. Queries and
 * writes with a callback run on the db thread; callbacks come back on the main thread. Where
 * clauses take their values as arguments.
 */
public class DbHelper {

    private static ContentResolver resolver() {
        return BaseApplication.getAppContext().getContentResolver();
    }

    /** Queries rows like item on the db thread and hands them (never null) to callback on the main thread. */
    public static <T> void queryItems(DbData<T> item, String where, String[] whereArgs, String order, Action1<ArrayList<T>> callback) {
        RunUtils.runByDbThread(() -> {
            ArrayList<T> list = null;
            try {
                list = item.getLists(where, whereArgs, order);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final ArrayList<T> result = list != null ? list : new ArrayList<>();
            if (callback != null) {
                RunUtils.runByMainThread(() -> callback.call(result));
            }
        });
    }

    /** Inserts the item, replacing a row with the same key. Runs on the calling thread. */
    public static Uri insert(DbData<?> item) {
        try {
            return resolver().insert(item.getUri(), item.getContentValues());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Updates the rows matching where (values as whereArgs), or inserts the item if none matched. */
    public static void replaceItem(DbData<?> item, String where, String... whereArgs) {
        replaceItem(item, where, whereArgs, null);
    }

    /** As {@link #replaceItem(DbData, String, String...)}, on the db thread; then runs done on the main thread. */
    public static void replaceItem(DbData<?> item, String where, String[] whereArgs, Runnable done) {
        if (item == null) {
            return;
        }
        RunUtils.runByDbThread(() -> {
            try {
                ContentValues values = item.getContentValues();
                int count = resolver().update(item.getUri(), values, where, whereArgs);
                if (count <= 0) {
                    resolver().insert(item.getUri(), values);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (done != null) {
                RunUtils.runByMainThread(done);
            }
        });
    }

    /** Deletes, on the db thread, the rows of item's table matching where (values as whereArgs). */
    public static void delete(DbData<?> item, String where, String... whereArgs) {
        RunUtils.runByDbThread(() -> {
            try {
                resolver().delete(item.getUri(), where, whereArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /** Writes all items into the table at uri on the db thread, first emptying it when clear is set. */
    public static void bindInsert(Uri uri, List<? extends DbData<?>> items, boolean clear) {
        if (items == null) {
            return;
        }
        final ArrayList<DbData<?>> copy = new ArrayList<>(items);
        RunUtils.runByDbThread(() -> {
            try {
                if (clear) {
                    resolver().delete(uri, null, null);
                }
                ContentValues[] values = new ContentValues[copy.size()];
                for (int i = 0; i < copy.size(); i++) {
                    values[i] = copy.get(i).getContentValues();
                }
                resolver().bulkInsert(uri, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /** Stores a key/value pair in the config table. */
    public static void replaceConfig(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        RunUtils.runByDbThread(() -> {
            try {
                ContentValues values = new ContentValues();
                values.put("key", key);
                values.put("value", value);
                resolver().insert(MyTable.CONFIG_URI, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /** The cached detail of an article, or null. Runs on the calling thread. */
    public static ArticleDetailContentInfo getArticleDetailByDb(String articleId) {
        if (TextUtils.isEmpty(articleId)) {
            return null;
        }
        ArrayList<ArticleDetailContentInfo> list = new ArticleDetailContentInfo().getLists("id=?", new String[]{articleId}, null);
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
