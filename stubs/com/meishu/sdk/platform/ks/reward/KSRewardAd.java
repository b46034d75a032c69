// Stand-in for the Meishu ad SDK, com.meishu.sdk (not served by Maven Central):
// a reward video served through Kuaishou (the stand-in serves none of these; the type is kept for the
// callers' checks).
package com.meishu.sdk.platform.ks.reward;

import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.ad.reward.RewardVideoAdListener;
import com.meishu.sdk.core.utils.ResultBean;

public class KSRewardAd extends RewardVideoAd {
    KSRewardAd(ResultBean data, RewardVideoAdListener listener) {
        super(data, listener);
    }
}
