/*
 * Keeps running kill and death totals per entity subject for players whose stats were stored, and
 * adds the live stats of online players when totals are read. Each stored player's per-subject
 * numbers are kept alongside the totals, so a later store or removal can subtract exactly what
 * that player added. Both maps are static, unsynchronized HashMaps shared by every caller, and
 * clear() empties them together. Subjects come from LeaderboardEntitySubjectRegistry, so its
 * build() must have run for anything to be counted.
 */
package com.calnotia.aylelrpgleaderboard.leaderboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.StatsCounter;

public final class LeaderboardCreatureTotalsIndex {

    private static final int SLOT_KILLS = 0;
    private static final int SLOT_DEATHS = 1;

    public record CreatureTotal(LeaderboardEntitySubjectRegistry.EntitySubject subject, long kills, long deaths) {
    }

    /**
     * Maps a subject id to a two-slot array indexed by SLOT_KILLS and SLOT_DEATHS; entries stay
     * after their counts drop back to zero.
     */
    private static final Map<String, long[]> offlineTotals = new HashMap<>();
    /**
     * Per player, the exact kills and deaths added to offlineTotals, kept so that player's share
     * can be undone.
     */
    private static final Map<UUID, Map<String, long[]>> offlineContributions = new HashMap<>();

    private LeaderboardCreatureTotalsIndex() {
    }

    public static void clear() {
        offlineTotals.clear();
        offlineContributions.clear();
    }

    public static void storeContribution(UUID uuid, StatsCounter counter) {
        // Undoing the old share first makes repeated stores replace rather than add: storing 5
        // kills and then 7 kills for one subject takes the total through 5, 0 and 7.
        removeContribution(uuid);
        List<LeaderboardEntitySubjectRegistry.EntitySubject> subjects = LeaderboardEntitySubjectRegistry.getSubjects();
        Map<String, long[]> contribution = new HashMap<>();
        for (int i = 0; i < subjects.size(); i++) {
            LeaderboardEntitySubjectRegistry.EntitySubject subject = subjects.get(i);
            long kills = counter.m_13015_(subject.killedStat());
            long deaths = counter.m_13015_(subject.killedByStat());
            // Subjects with zero kills and zero deaths are neither recorded nor added.
            if (kills > 0L || deaths > 0L) {
                contribution.put(subject.id(), new long[] { kills, deaths });
                long[] total = offlineTotals.computeIfAbsent(subject.id(), k -> new long[2]);
                total[SLOT_KILLS] += kills;
                total[SLOT_DEATHS] += deaths;
            }
        }
        // A player with nothing to record gets no entry, so a later removeContribution for them
        // returns at once.
        if (!contribution.isEmpty()) {
            offlineContributions.put(uuid, contribution);
        }
    }

    public static void removeContribution(UUID uuid) {
        Map<String, long[]> contribution = offlineContributions.remove(uuid);
        if (contribution == null) {
            return;
        }
        for (Map.Entry<String, long[]> entry : contribution.entrySet()) {
            long[] total = offlineTotals.get(entry.getKey());
            // An id with no total is skipped rather than creating a negative one.
            if (total == null) {
                continue;
            }
            long[] value = entry.getValue();
            total[SLOT_KILLS] -= value[SLOT_KILLS];
            total[SLOT_DEATHS] -= value[SLOT_DEATHS];
        }
    }

    public static List<CreatureTotal> getTotals(MinecraftServer server) {
        List<LeaderboardEntitySubjectRegistry.EntitySubject> subjects = LeaderboardEntitySubjectRegistry.getSubjects();
        List<ServerPlayer> online = server.m_6846_().m_11314_();
        List<CreatureTotal> totals = new ArrayList<>(offlineTotals.size());
        for (int i = 0; i < subjects.size(); i++) {
            LeaderboardEntitySubjectRegistry.EntitySubject subject = subjects.get(i);
            long[] stored = offlineTotals.get(subject.id());
            long kills = stored != null ? stored[SLOT_KILLS] : 0L;
            long deaths = stored != null ? stored[SLOT_DEATHS] : 0L;
            // Add the live stats of players currently online.
            for (int j = 0; j < online.size(); j++) {
                StatsCounter counter = online.get(j).m_8951_();
                kills += counter.m_13015_(subject.killedStat());
                deaths += counter.m_13015_(subject.killedByStat());
            }
            // Results keep the registry's subject order, and subjects whose stored plus live
            // counts are both zero are left out.
            if (kills > 0L || deaths > 0L) {
                totals.add(new CreatureTotal(subject, kills, deaths));
            }
        }
        return totals;
    }
}
