package com.calnotia.aylelrpgleaderboard.leaderboard;

import java.util.List;

import net.minecraft.stats.Stat;
import net.minecraft.stats.StatsCounter;

/** A leaderboard stat backed by one or more vanilla stats. */
public class LeaderboardStatDefinition {

    /** How a raw leaderboard value is displayed to players. */
    public enum ValueFormat {
        COUNT,
        TIME_TICKS,
        DISTANCE_CM,
        RATIO_X100
    }

    private final String id;
    private final String translationKey;
    private final List<Stat<?>> sourceStats;
    private final ValueFormat format;
    private final boolean highestFirst;

    public LeaderboardStatDefinition(String id, String translationKey, ValueFormat format,
                                     boolean highestFirst, List<Stat<?>> sourceStats) {
        this.id = id;
        this.translationKey = translationKey;
        this.format = format;
        this.highestFirst = highestFirst;
        this.sourceStats = List.copyOf(sourceStats);
    }

    /** Reads the leaderboard value from any stats holder (live player or file-backed counter). */
    public long computeValue(StatsCounter counter) {
        long total = 0L;
        for (int statIndex = 0; statIndex < sourceStats.size(); statIndex++) {
            total += counter.m_13015_(sourceStats.get(statIndex));
        }
        return total;
    }

    public String getId() { return id; }

    public String getTranslationKey() { return translationKey; }

    public ValueFormat getFormat() { return format; }

    public boolean isHighestFirst() { return highestFirst; }
}
