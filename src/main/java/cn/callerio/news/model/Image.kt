/*
 * Holds an image's url and size; Gson fills height from either a height or a weight key.
 */
package cn.callerio.news.model

import com.google.gson.annotations.SerializedName

data class Image(
    @SerializedName("height",alternate = ["weight"])
    val height: Int,
    val url: String,
    val width: Int
)
