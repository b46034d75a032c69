/*
 * Holds a single Gson-mapped reward video show interval, which defaults to 0 when absent.
 */
package app.media.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RewardVideoConfig : Serializable {
    @SerializedName("reward_video_show_interval")
    var rewardVideoShowInterval: Int = 0
}
