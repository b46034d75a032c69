package cn.callerio.news.third.ad.common;

import java.util.ArrayList;

/**
 * The slots of one ad place, in the order they are tried.
 */
public class AdStrategyItem {

    public ArrayList<AdPosition> adPositions;

    @Override
    public String toString() {
        return "AdStrategyItem{adPositions=" + adPositions + '}';
    }
}
