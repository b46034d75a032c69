package ad.material

import app.media.bean.PositionConfig
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The mediation config the server sends for the app: the reward video position settings.
 * Stored as JSON in the information table.
 */
class MobAdInfo(
    @SerializedName("position_config")
    val positionConfig: PositionConfig? = null
) : Serializable {

    /** Usable only with a valid position config. */
    fun isValid(): Boolean = positionConfig?.isValid() == true
}
