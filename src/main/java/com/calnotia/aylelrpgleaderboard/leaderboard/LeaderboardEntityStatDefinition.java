/*
 * Describes a kill-based leaderboard stat whose values are per entity subject rather than one
 * number per player. computeSubjectValues reads either the killed or the killed-by stat of every
 * registered subject from a player's counter and keeps at most maxSubjectsPerPlayer of the largest
 * values. The cap is volatile and can be changed after construction; both the constructor and the
 * setter clamp it to at least 1.
 */
package com.calnotia.aylelrpgleaderboard.leaderboard;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.stats.Stat;
import net.minecraft.stats.StatsCounter;

public class LeaderboardEntityStatDefinition extends LeaderboardStatDefinition {

    public enum EntityCounter {
        KILLED,
        KILLED_BY
    }

    public record SubjectValue(LeaderboardEntitySubjectRegistry.EntitySubject subject, long value) {
    }

    private static final Comparator<SubjectValue> HIGHEST_FIRST = Comparator
            .comparingLong(SubjectValue::value)
            .reversed();

    private final EntityCounter counter;
    private volatile int maxSubjectsPerPlayer;

    public LeaderboardEntityStatDefinition(
            String id,
            String translationKey,
            EntityCounter counter,
            boolean higherIsBetter,
            int maxSubjectsPerPlayer) {
        super(id, translationKey, ValueFormat.COUNT, higherIsBetter, List.of());
        this.counter = counter;
        this.maxSubjectsPerPlayer = Math.max(1, maxSubjectsPerPlayer);
    }

    public void setMaxSubjectsPerPlayer(int maxSubjectsPerPlayer) {
        this.maxSubjectsPerPlayer = Math.max(1, maxSubjectsPerPlayer);
    }

    public int getMaxSubjectsPerPlayer() {
        return maxSubjectsPerPlayer;
    }

    public List<SubjectValue> computeSubjectValues(StatsCounter counter) {
        List<LeaderboardEntitySubjectRegistry.EntitySubject> all = LeaderboardEntitySubjectRegistry.getSubjects();
        List<SubjectValue> found = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            LeaderboardEntitySubjectRegistry.EntitySubject subject = all.get(i);
            // KILLED reads killedStat; the other counter, KILLED_BY, reads killedByStat.
            Stat<?> stat = this.counter == EntityCounter.KILLED
                    ? subject.killedStat()
                    : subject.killedByStat();
            long value = counter.m_13015_(stat);
            if (value > 0L) {
                found.add(new SubjectValue(subject, value));
            }
        }
        // With a cap of 3 and five subjects found holding 9, 2, 7, 4 and 1, the sort below keeps
        // 9, 7 and 4; with 3 or fewer found, the list is returned unsorted in registry order.
        if (found.size() <= maxSubjectsPerPlayer) {
            return found;
        }
        // Keep only the player's highest subjects.
        found.sort(HIGHEST_FIRST);
        // Copying the sublist returns a list independent of the full one.
        return new ArrayList<>(found.subList(0, maxSubjectsPerPlayer));
    }

    @Override
    public long computeValue(StatsCounter counter) {
        // Returns 0 for any counter; the figures for this stat come from computeSubjectValues.
        return 0L;
    }
}
