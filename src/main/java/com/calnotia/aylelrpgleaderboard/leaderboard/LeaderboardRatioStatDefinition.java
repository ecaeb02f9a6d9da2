/*
 * Computes a kills-to-deaths ranking value: the inherited sum of the kill stats, zeroed below a
 * shared minimum-kills floor, otherwise divided by the death count and scaled by 100.
 */
package com.calnotia.aylelrpgleaderboard.leaderboard;

import java.util.List;

import net.minecraft.stats.Stat;
import net.minecraft.stats.StatsCounter;

/** Ranks by kills:deaths ratio (×100 in storage), with a configurable minimum-kills floor. */
public class LeaderboardRatioStatDefinition extends LeaderboardStatDefinition {

    private static final int DEFAULT_MINIMUM_KILLS = 20;
    /**
     * Static and volatile, so one floor applies to every instance; the setter clamps negatives to
     * zero.
     */
    private static volatile int minimumKills = DEFAULT_MINIMUM_KILLS;

    private final Stat<?> deathStat;

    public LeaderboardRatioStatDefinition(String id, String translationKey, List<Stat<?>> killStats, Stat<?> deathStat) {
        super(id, translationKey, ValueFormat.RATIO_X100, true, killStats);
        this.deathStat = deathStat;
    }

    public static void setMinimumKills(int value) {
        minimumKills = Math.max(0, value);
    }

    public static int getMinimumKills() {
        return minimumKills;
    }

    @Override
    public long computeValue(StatsCounter counter) {
        final long kills = super.computeValue(counter);
        if (kills < minimumKills) return 0L;
        long deaths = counter.m_13015_(deathStat);
        // A zero death count is read as one so the division cannot fail; 25 kills with no deaths
        // gives 2500.
        if (deaths < 1L) deaths = 1L;
        // Integer division truncates: 25 kills and 4 deaths gives 2500 / 4 = 625.
        return kills * 100L / deaths;
    }
}
