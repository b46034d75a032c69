package cn.callerio.news.helper;

import android.util.Pair;

import java.util.List;
import java.util.NavigableMap;
import java.util.Random;
import java.util.TreeMap;

/**
 * Picks a key at random with probability proportional to its weight: pairs (0,3), (1,1) give key
 * 0 three times out of four. Weights of zero or below never win.
 */
public class WeightRandom<K, V extends Number> {
    private static final Random RANDOM = new Random();
    private final NavigableMap<Double, K> cumulative = new TreeMap<>();
    private double total;

    public WeightRandom(List<Pair<K, V>> pairs) {
        if (pairs == null) return;
        for (Pair<K, V> p : pairs) {
            double w = p.second == null ? 0 : p.second.doubleValue();
            if (w <= 0) continue;
            total += w;
            cumulative.put(total, p.first);
        }
    }

    /** A key drawn by weight; null when no pair has a positive weight. */
    public K random() {
        if (cumulative.isEmpty()) return null;
        double r = total * RANDOM.nextDouble();
        return cumulative.higherEntry(r) != null ? cumulative.higherEntry(r).getValue() : cumulative.lastEntry().getValue();
    }

    /** The index of a weight drawn in proportion to the weights (non-positive ones count as 1). */
    public static int getRatio(List<Integer> weights) {
        if (weights == null || weights.isEmpty()) return 0;
        long sum = 0;
        for (Integer w : weights) sum += (w == null || w <= 0) ? 1 : w;
        long r = (long) (RANDOM.nextDouble() * sum);
        for (int i = 0; i < weights.size(); i++) {
            Integer w = weights.get(i);
            r -= (w == null || w <= 0) ? 1 : w;
            if (r < 0) return i;
        }
        return weights.size() - 1;
    }
}
