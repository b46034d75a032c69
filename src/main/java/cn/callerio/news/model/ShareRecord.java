package cn.callerio.news.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.component.common.base.BaseApplication;
import com.component.common.utils.RunUtils;

import java.util.ArrayList;

import cn.callerio.news.service.db.DbData;
import cn.callerio.news.service.db.MyTable;

/**
 * A share the user made (uid, what, type 1 WeChat moments), kept for a week in
 * MyTable.SHARE_RECORD_URI to limit how often sharing is rewarded.
 */
public class ShareRecord implements DbData<ShareRecord> {

    public long uid;
    public String id;
    public int type;
    public long ut;

    public ShareRecord() {
    }

    public ShareRecord(long uid, String id, int type) {
        this.uid = uid;
        this.id = id;
        this.type = type;
        this.ut = System.currentTimeMillis();
    }

    /** Stores this record (on the db thread). */
    public void save() {
        final ContentValues values = getContentValues();
        RunUtils.runByDbThread(() -> {
            try {
                BaseApplication.getAppContext().getContentResolver().insert(getUri(), values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /** Deletes the records matching where (values as whereArgs), on the db thread. */
    public void delete(String where, String[] whereArgs) {
        RunUtils.runByDbThread(() -> {
            try {
                BaseApplication.getAppContext().getContentResolver().delete(getUri(), where, whereArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public Uri getUri() {
        return MyTable.SHARE_RECORD_URI;
    }

    @Override
    public String[] getSelection() {
        return MyTable.SHARE_RECORD_SELECTION;
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("id", id);
        values.put("type", type);
        values.put("ut", ut);
        return values;
    }

    @Override
    public ArrayList<ShareRecord> getLists(String where, String[] whereArgs, String order) {
        ArrayList<ShareRecord> list = new ArrayList<>();
        try (Cursor c = BaseApplication.getAppContext().getContentResolver().query(getUri(), getSelection(), where, whereArgs, order)) {
            while (c != null && c.moveToNext()) {
                ShareRecord record = new ShareRecord();
                record.uid = c.getLong(0);
                record.id = c.getString(1);
                record.type = c.getInt(2);
                record.ut = c.getLong(3);
                list.add(record);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }
}
