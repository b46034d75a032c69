package cn.callerio.news.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.component.common.base.BaseApplication;

import java.io.Serializable;
import java.util.ArrayList;

import cn.callerio.news.service.db.DbData;
import cn.callerio.news.service.db.MyTable;

/**
 * A news or video channel. The channel editor keeps the user's channels (isNew false) and the
 * others (isNew true) in MyTable.COLUMN_URI, ordered by sort. Channels are equal by id.
 */
public class ChannelItem implements Serializable, DbData<ChannelItem> {

    public int id;
    public String name;
    public int sort;
    public boolean isNew;
    public int is_use;
    /** A badge text shown on the channel tab. */
    public String flag_count;

    public ChannelItem() {
    }

    public ChannelItem(int id, String name, int sort) {
        this.id = id;
        this.name = name;
        this.sort = sort;
    }

    @Override
    public Uri getUri() {
        return MyTable.COLUMN_URI;
    }

    @Override
    public String[] getSelection() {
        return MyTable.COLUMN_SELECTION;
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        values.put("sort", sort);
        values.put("isNew", isNew ? 1 : 0);
        values.put("is_use", is_use);
        values.put("flag_count", flag_count);
        return values;
    }

    @Override
    public ArrayList<ChannelItem> getLists(String where, String[] whereArgs, String order) {
        ArrayList<ChannelItem> list = new ArrayList<>();
        try (Cursor c = BaseApplication.getAppContext().getContentResolver().query(getUri(), getSelection(), where, whereArgs, order)) {
            while (c != null && c.moveToNext()) {
                ChannelItem item = new ChannelItem(c.getInt(0), c.getString(1), c.getInt(2));
                item.isNew = c.getInt(3) != 0;
                item.is_use = c.getInt(4);
                item.flag_count = c.getString(5);
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof ChannelItem && ((ChannelItem) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "ChannelItem{id=" + id + ", name='" + name + "', sort=" + sort + ", isNew=" + isNew + '}';
    }
}
