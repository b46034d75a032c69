package cn.callerio.news.helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import cn.callerio.news.third.ad.common.AdPosition;
import cn.callerio.news.third.ad.common.AdStrategy;
import cn.callerio.news.third.ad.common.AdStrategyItem;
import cn.callerio.news.third.ad.common.impl.AdChannel;

/**
 * The ad strategy of one channel (article feed, banner, ...): taken from the server's ad config,
 * it says which ad positions the channel shows. One helper per channel.
 */
public class AdHelper {
    private static final Map<AdChannel, AdHelper> INSTANCES = new HashMap<>();
    private static final Random RANDOM = new Random();

    private final AdChannel channel;
    private AdStrategyItem adStrategyItem;
    private int bannerIndex;

    private AdHelper(AdChannel channel) {
        this.channel = channel;
    }

    public static synchronized AdHelper getInstance(AdChannel channel) {
        AdHelper helper = INSTANCES.get(channel);
        if (helper == null) {
            helper = new AdHelper(channel);
            INSTANCES.put(channel, helper);
        }
        return helper;
    }

    /** Forgets every channel's strategy (when the home screen closes). */
    public static synchronized void clearAll() {
        INSTANCES.clear();
    }

    /** Takes this channel's part of the server's strategy. */
    public void initialAdStrategy(AdStrategy strategy) {
        if (strategy == null) {
            adStrategyItem = null;
            return;
        }
        if (channel == AdChannel.BANNER) {
            adStrategyItem = strategy.banner;
        } else {
            adStrategyItem = strategy.article;
        }
        bannerIndex = 0;
    }

    public AdStrategyItem getAdStrategyItem() {
        return adStrategyItem;
    }

    /**
     * The next banner position: a random one when isRand, otherwise the positions in turn. Null
     * when the strategy has none.
     */
    public AdPosition fetchBannerAd(boolean isRand) {
        List<AdPosition> positions = adStrategyItem == null || adStrategyItem.adPositions == null
                ? new ArrayList<>() : adStrategyItem.adPositions;
        if (positions.isEmpty()) return null;
        if (isRand) return positions.get(RANDOM.nextInt(positions.size()));
        AdPosition p = positions.get(bannerIndex % positions.size());
        bannerIndex++;
        return p;
    }
}
