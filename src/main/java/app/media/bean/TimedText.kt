/*
 * Holds a title, a text value and a Long time, each mapped from JSON by Gson.
 */
package app.media.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TimedText : Serializable {
    @SerializedName("value")
    var value: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("time")
    var time: Long = 0
}
