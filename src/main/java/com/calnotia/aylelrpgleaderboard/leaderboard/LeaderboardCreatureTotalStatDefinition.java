/*
 * Turns per-creature kill and death totals into one ranking value per creature, chosen by the mode
 * fixed at construction. The index's creature-total ranking calls computeTotalValue for each total
 * and drops results of zero or less, so any creature this method maps to zero is left off the
 * board.
 */
package com.calnotia.aylelrpgleaderboard.leaderboard;

import java.util.List;

import net.minecraft.stats.StatsCounter;

/** Aggregate kill, death, and deadliness ranking for creature subjects. */
public class LeaderboardCreatureTotalStatDefinition extends LeaderboardStatDefinition {

    public enum TotalMode {
        KILLS, DEATHS, DEADLINESS_RATIO
    }

    private final TotalMode mode;
    private volatile int minimumKills;

    public LeaderboardCreatureTotalStatDefinition(String id, String translationKey,
                                                 TotalMode mode, boolean highestFirst, int minimumKills) {
        super(id, translationKey,
                mode == TotalMode.DEADLINESS_RATIO ? ValueFormat.RATIO_X100 : ValueFormat.COUNT,
                highestFirst, List.of());
        this.mode = mode;
        this.minimumKills = Math.max(0, minimumKills);
    }

    public void setMinimumKills(int minimumKills) { this.minimumKills = Math.max(0, minimumKills); }
    public int getMinimumKills() { return minimumKills; }

    /**
     * KILLS and DEATHS pass the raw counts through, and minimumKills is ignored for both.
     */
    public long computeTotalValue(LeaderboardCreatureTotalsIndex.CreatureTotal total) {
        if (mode == TotalMode.KILLS) return total.kills();
        if (mode == TotalMode.DEATHS) return total.deaths();
        // Creatures below the kill threshold score 0, which keeps them out of the ranking
        // entirely.
        if (total.kills() < minimumKills) return 0L;
        // The floor of 1 avoids dividing by zero when both counts are 0. For example, 30 kills and
        // 10 deaths give 10 * 10000 / 40 = 2500.
        long denominator = Math.max(1L, total.kills() + total.deaths());
        return (total.deaths() * 10_000L) / denominator;
    }

    @Override
    public long computeValue(StatsCounter counter) { return 0L; }
}
