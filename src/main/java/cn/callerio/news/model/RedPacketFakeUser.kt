/*
 * Carries five nullable profile strings so the object can be passed between Android components as
 * a Parcelable.
 */
package cn.callerio.news.model

import android.os.Parcel
import android.os.Parcelable

data class RedPacketFakeUser(
        val avatar: String?,
        val nickname: String?,
        val popularity: String?,
        val score: String?,
        val rank: String?) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them; reordering or adding a field
     * on only one side shifts every later value.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeString(nickname)
        parcel.writeString(popularity)
        parcel.writeString(score)
        parcel.writeString(rank)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must be named CREATOR for the framework to rebuild instances; newArray only allocates null
     * slots.
     */
    companion object CREATOR : Parcelable.Creator<RedPacketFakeUser> {
        override fun createFromParcel(parcel: Parcel): RedPacketFakeUser {
            return RedPacketFakeUser(parcel)
        }

        override fun newArray(size: Int): Array<RedPacketFakeUser?> {
            return arrayOfNulls(size)
        }
    }
}
