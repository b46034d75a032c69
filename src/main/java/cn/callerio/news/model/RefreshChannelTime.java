/*
 * Records when a channel was last refreshed, keyed by channel id, with ut as a time in
 * milliseconds. It serves both as a Parcelable and as a DbData row: getContentValues builds the
 * stored row, getUri and getSelection aim queries at the refresh-time table and its projection,
 * and getLists reads rows back through the app's content resolver.
 */
package cn.callerio.news.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import cn.callerio.news.service.db.DbData;
import cn.callerio.news.service.db.MyTable;

import com.component.common.utils.DeviceScreenUtils;

import java.util.ArrayList;

public class RefreshChannelTime implements Parcelable, DbData<RefreshChannelTime> {

    public String id;
    public long ut;

    public RefreshChannelTime() {

    }

    /**
     * Stamps ut with the creation time, so a new record means refreshed now.
     */
    public RefreshChannelTime(String id) {
        this.id = id;
        this.ut = System.currentTimeMillis();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeLong(ut);
    }

    public RefreshChannelTime(Parcel in) {
        id = in.readString();
        ut = in.readLong();
    }

    public static final Creator<RefreshChannelTime> CREATOR = new Creator<RefreshChannelTime>() {
        @Override
        public RefreshChannelTime createFromParcel(Parcel in) {
            return new RefreshChannelTime(in);
        }

        @Override
        public RefreshChannelTime[] newArray(int size) {
            return new RefreshChannelTime[size];
        }
    };

    @Override
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", this.id);
        // Writes the current clock rather than this.ut, so each save records the moment of the
        // save itself.
        contentValues.put("ut", System.currentTimeMillis());
        return contentValues;
    }

    @Override
    public Uri getUri() {
        return MyTable.REFRESH_CHANNEL_TIME_URI;
    }

    @Override
    public String[] getSelection() {
        return MyTable.TABLE_REFRESH_CHANNEL_TIME_SELECTION;
    }

    @Override
    public ArrayList<RefreshChannelTime> getLists(String where, String[] selectionArgs, String sortOrder) {
        // Stays null when the resolver hands back no cursor, so callers may get null instead of an
        // empty list.
        ArrayList<RefreshChannelTime> caches = null;
        Cursor cursor = null;
        try {
            cursor = DeviceScreenUtils.getAppResolver().query(this.getUri(), getSelection(), where, selectionArgs, sortOrder);
            if (cursor != null) {
                caches = new ArrayList<>();
                while (cursor.moveToNext()) {
                    RefreshChannelTime refreshChannelTime = new RefreshChannelTime();
                    // Columns are read by position, so the projection from getSelection must list
                    // id first and ut second.
                    refreshChannelTime.id = cursor.getString(0);
                    refreshChannelTime.ut = cursor.getLong(1);
                    caches.add(refreshChannelTime);
                }
            }
        } catch (Exception e) {
            // query errors are ignored; whatever was read so far is returned
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return caches;
    }
}
