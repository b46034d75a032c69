/*
 * One search-history row: created time, search word, a type telling a plain search from one picked
 * among matches, and an update time. Through DbData it turns itself into a row in getContentValues
 * and reads rows back in getLists via the app's content resolver, with getUri and getSelection
 * naming the table and projection.
 */
package cn.callerio.news.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.callerio.news.service.db.DbData;
import cn.callerio.news.service.db.MyTable;

import com.component.common.utils.DeviceScreenUtils;

import java.util.ArrayList;

public class SearchHistory implements DbData<SearchHistory> {

    public long ct;
    public String word;
    //0:默认搜索, 1:从选项匹配中搜索
    public int type;
    public long ut;

    @Override
    public String toString() {
        return "SearchHistory [ct=" + ct + ", word=" + word
                + ", ut=" + ut + "]";
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("ct", ct);
        contentValues.put("word", word);
        // The type value is stored under the column key "name"; getLists reads it back by position
        // from the third projected column.
        contentValues.put("name", type);
        contentValues.put("ut", ut);
        return contentValues;
    }

    @Override
    public ArrayList<SearchHistory> getLists(String where, String[] selectionArgs, String sortOrder) {
        // Starts empty, so a missing cursor or a failed query still returns a list rather than
        // null, keeping any rows read before the failure.
        ArrayList<SearchHistory> items = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = DeviceScreenUtils.getAppResolver().query(getUri(), getSelection(), where, selectionArgs, sortOrder);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SearchHistory item = new SearchHistory();
                    // Columns are read by index, so the projection from getSelection must list ct,
                    // word, the type value and ut in that order.
                    item.ct = cursor.getLong(0);
                    item.word = cursor.getString(1);
                    item.type = cursor.getInt(2);
                    item.ut = cursor.getLong(3);
                    items.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    @Override
    public Uri getUri() {
        return MyTable.SEARCH_HISTORY_URI;
    }

    @Override
    public String[] getSelection() {
        return MyTable.SEARCH_HISTORY_SELECTION;
    }
}
