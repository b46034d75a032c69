package cn.callerio.news.model;

import java.util.ArrayList;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import cn.callerio.news.service.db.MyTable;
import com.component.common.base.BaseApplication;
import java.io.Serializable;

/**
 * How often an article's read-time ring has been run (MyTable.ARTICLE_RECORD_URI).
 */
public class ArticleRecord implements Serializable, cn.callerio.news.service.db.DbData<ArticleRecord> {

    public String article_id;
    public int click_times;
    public boolean click_times_hint;
    public long time;

    public ArticleRecord() {
    }

    @Override
    public Uri getUri() {
        return MyTable.ARTICLE_RECORD_URI;
    }

    @Override
    public String[] getSelection() {
        return MyTable.ARTICLE_RECORD_SELECTION;
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("article_id", article_id);
        values.put("click_times", click_times);
        values.put("click_times_hint", click_times_hint);
        values.put("time", time);
        return values;
    }

    @Override
    public ArrayList<ArticleRecord> getLists(String where, String[] whereArgs, String order) {
        ArrayList<ArticleRecord> list = new ArrayList<>();
        try (Cursor c = BaseApplication.getAppContext().getContentResolver().query(getUri(), getSelection(), where, whereArgs, order)) {
            while (c != null && c.moveToNext()) {
                ArticleRecord record = new ArticleRecord();
                record.article_id = c.getString(0);
                record.click_times = c.getInt(1);
                record.click_times_hint = c.getInt(2) == 1;
                record.time = c.getLong(3);
                list.add(record);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }
}
