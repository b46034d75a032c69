package cn.callerio.news.model.db;

import java.util.ArrayList;
import java.util.List;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import cn.callerio.news.service.db.MyTable;
import com.component.common.base.BaseApplication;
import java.io.Serializable;

/**
 * The cached detail of an article (MyTable.ARTICLE_DETAIL_URI): its content and the template
 * version it needs (supportCode).
 */
public class ArticleDetailContentInfo implements Serializable, cn.callerio.news.service.db.DbData<ArticleDetailContentInfo> {

    public String id;
    public long behot_time;
    public String content;
    public int supportCode;

    public ArticleDetailContentInfo() {
    }

    public ArticleDetailContentInfo(String id, long behot_time, String content, int supportCode) {
        this.id = id;
        this.behot_time = behot_time;
        this.content = content;
        this.supportCode = supportCode;
    }

    @Override
    public Uri getUri() {
        return MyTable.ARTICLE_DETAIL_URI;
    }

    @Override
    public String[] getSelection() {
        return MyTable.ARTICLE_DETAIL_SELECTION;
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("behot_time", behot_time);
        values.put("content", content);
        values.put("supportCode", supportCode);
        return values;
    }

    @Override
    public ArrayList<ArticleDetailContentInfo> getLists(String where, String[] whereArgs, String order) {
        ArrayList<ArticleDetailContentInfo> list = new ArrayList<>();
        try (Cursor c = BaseApplication.getAppContext().getContentResolver().query(getUri(), getSelection(), where, whereArgs, order)) {
            while (c != null && c.moveToNext()) {
                list.add(new ArticleDetailContentInfo(c.getString(0), c.getLong(1), c.getString(2), c.getInt(3)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }
}
