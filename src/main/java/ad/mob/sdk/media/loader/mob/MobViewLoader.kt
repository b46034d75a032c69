package ad.mob.sdk.media.loader.mob

import android.app.Activity
import app.ad.AdPlatform
import ad.material.slot.ThirdSlotInfo
import app.ad.slot.core.AdSlotWrapper
import com.youth.mob.media.MobResult
import com.youth.mob.media.view.IMobView
import java.util.ArrayList

public class MobViewLoader(
    activity: Activity,
    slots: ArrayList<ThirdSlotInfo>?,
    mobResult: MobResult<IMobView>
) : MobLoader<IMobView>(activity, slots, mobResult) {
    /**
     * The next slot is only requested through the wrapper's callback, so platform.loadTemplateFeed must end
     * by calling it.
     */
    override fun load(platform: AdPlatform, requestParams: AdSlotWrapper<IMobView>) {
        platform.loadTemplateFeed(requestParams)
    }
}
