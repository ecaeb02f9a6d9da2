/*
 * Keeps static caches of each player's stat values and turns them into sorted leaderboard
 * rankings. At server start the caches are rebuilt from every UUID-named stats file in the world
 * folder. On logout the leaving player's live counter overwrites that player's cached values, and
 * each value is also submitted to the persistent record data. When a ranking is built, online
 * players are computed live from their current counters, and submitted to the record data too,
 * so their progress timestamps follow what they reached since logging in. Cached values cover
 * only offline players, so no one appears twice. Damage-source and creature-total definitions skip
 * both caches: they are ranked from their own data through their own definition classes.
 */
package com.calnotia.aylelrpgleaderboard.leaderboard;

import com.calnotia.aylelrpgleaderboard.data.LeaderboardPlayerRecordData;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.StatsCounter;
import net.minecraft.world.level.storage.LevelResource;

/** Caches stored stat values and builds leaderboard rankings from them. */
public final class LeaderboardIndex {

    /**
     * creatureKills and creatureDeaths hold creature totals for creature rows. Damage-source rows
     * reuse the same two fields for hits and biggest hit.
     */
    public record Entry(UUID uuid, String name, String subjectId, String subjectKey,
                        long value, long timestamp, long creatureKills, long creatureDeaths) {
        /**
         * For ordinary player rows, which have no creature counts, so both are 0.
         */
        public Entry(UUID uuid, String name, String subjectId, String subjectKey, long value, long timestamp) {
            this(uuid, name, subjectId, subjectKey, value, timestamp, 0L, 0L);
        }
    }

    /**
     * Keyed by stat id, then by player UUID. It holds the last value stored for scalar definitions
     * only.
     */
    private static final Map<String, Map<UUID, Long>> valuesByStat = new HashMap<>();
    /**
     * Keyed the same way, but holds the full per-subject list for entity definitions.
     */
    private static final Map<String, Map<UUID, List<LeaderboardEntityStatDefinition.SubjectValue>>> subjectValuesByStat = new HashMap<>();

    private LeaderboardIndex() {}

    public static void buildAtServerStart(MinecraftServer server) {
        // All three caches are cleared first so that values from an earlier server run cannot
        // linger.
        valuesByStat.clear();
        subjectValuesByStat.clear();
        LeaderboardCreatureTotalsIndex.clear();

        File statsFolder = server.m_129843_(LevelResource.f_78175_).toFile();
        File[] files = statsFolder.listFiles();
        // listFiles returns null when the folder is missing or unreadable. The caches then stay
        // empty until players log out.
        if (files == null) return;

        LeaderboardPlayerRecordData records = LeaderboardPlayerRecordData.get(server);
        long worldTime = server.m_129783_().m_46467_();
        List<LeaderboardStatDefinition> definitions = LeaderboardRegistry.getAllDefinitions();

        for (File file : files) {
            String fileName = file.getName();
            if (!fileName.endsWith(".json")) continue;
            UUID uuid;
            try {
                // Files whose base name is not a UUID are skipped, not treated as errors.
                uuid = UUID.fromString(fileName.substring(0, fileName.length() - ".json".length()));
            } catch (IllegalArgumentException ignored) {
                continue;
            }
            ServerStatsCounter counter = new ServerStatsCounter(server, file);
            storeAllValues(records, uuid, counter, definitions, worldTime);
        }
    }

    public static void updateOnLogout(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        if (server == null) return;
        LeaderboardPlayerRecordData records = LeaderboardPlayerRecordData.get(server);
        // The name is recorded before values are stored so that offline rows can later show it.
        records.recordPlayerName(player.m_20148_(), player.m_36316_().getName());
        storeAllValues(records, player.m_20148_(), player.m_8951_(),
                LeaderboardRegistry.getAllDefinitions(), server.m_129783_().m_46467_());
    }

    private static void storeAllValues(LeaderboardPlayerRecordData records, UUID uuid, StatsCounter counter,
                                       List<LeaderboardStatDefinition> definitions, long worldTime) {
        // The player's creature-total contribution is stored before any definition is handled. It
        // runs for every player, whatever the definition list contains.
        LeaderboardCreatureTotalsIndex.storeContribution(uuid, counter);
        for (int i = 0; i < definitions.size(); i++) {
            LeaderboardStatDefinition definition = definitions.get(i);
            if (definition instanceof LeaderboardDamageSourceStatDefinition) continue;
            if (definition instanceof LeaderboardEntityStatDefinition entityDefinition) {
                storeSubjectValues(records, uuid, counter, entityDefinition, worldTime);
                continue;
            }
            // Scalar definitions go both to persistent records, with the world time, and to the
            // in-memory cache that rankings read.
            long value = definition.computeValue(counter);
            records.submitValue(uuid, definition.getId(), value, worldTime);
            valuesByStat.computeIfAbsent(definition.getId(), k -> new HashMap<>()).put(uuid, value);
        }
    }

    private static void storeSubjectValues(LeaderboardPlayerRecordData records, UUID uuid, StatsCounter counter,
                                           LeaderboardEntityStatDefinition definition, long worldTime) {
        List<LeaderboardEntityStatDefinition.SubjectValue> values = definition.computeSubjectValues(counter);
        submitSubjectValues(records, uuid, definition.getId(), values, worldTime);
        // The whole list replaces the player's previous list, so subjects that are no longer
        // returned disappear from the cache.
        subjectValuesByStat.computeIfAbsent(definition.getId(), k -> new HashMap<>()).put(uuid, values);
    }

    private static void submitSubjectValues(LeaderboardPlayerRecordData records, UUID uuid, String statId,
                                            List<LeaderboardEntityStatDefinition.SubjectValue> values, long worldTime) {
        for (int i = 0; i < values.size(); i++) {
            LeaderboardEntityStatDefinition.SubjectValue value = values.get(i);
            records.submitValue(uuid, progressKey(statId, value.subject().id()), value.value(), worldTime);
        }
    }

    private static String progressKey(String statId, String subjectId) {
        // For example, stat "a" and subject "b" give "a/b". This is the key used both for
        // submitting values and for looking up timestamps.
        return statId + "/" + subjectId;
    }

    public static List<Entry> buildRanking(LeaderboardStatDefinition definition, MinecraftServer server) {
        if (definition instanceof LeaderboardEntityStatDefinition entityDefinition) {
            return buildEntityRanking(entityDefinition, server);
        }
        if (definition instanceof LeaderboardDamageSourceStatDefinition damageDefinition) {
            List<Entry> entries = damageDefinition.buildEntries(server);
            entries.sort(buildComparator(definition));
            return entries;
        }
        if (definition instanceof LeaderboardCreatureTotalStatDefinition totalDefinition) {
            return buildCreatureTotalRanking(totalDefinition, server);
        }
        LeaderboardPlayerRecordData records = LeaderboardPlayerRecordData.get(server);
        long worldTime = server.m_129783_().m_46467_();
        String statId = definition.getId();
        Map<UUID, Long> stored = valuesByStat.getOrDefault(statId, Map.of());
        // Sized for cached plus online players, the most rows this branch can add.
        List<Entry> entries = new ArrayList<>(stored.size() + server.m_6846_().m_11309_());
        List<ServerPlayer> online = server.m_6846_().m_11314_();
        Set<UUID> onlineIds = new HashSet<>(online.size());
        for (int i = 0; i < online.size(); i++) {
            ServerPlayer player = online.get(i);
            UUID uuid = player.m_20148_();
            onlineIds.add(uuid);
            long value = definition.computeValue(player.m_8951_());
            records.submitValue(uuid, statId, value, worldTime);
            // Only positive values are ranked, both live and cached.
            if (value <= 0L) continue;
            entries.add(new Entry(uuid, player.m_36316_().getName(), "", "", value,
                    records.getProgressTimestamp(uuid, statId)));
        }
        for (Map.Entry<UUID, Long> stat : stored.entrySet()) {
            UUID uuid = stat.getKey();
            // Online players were already added with live values. Skipping them here prevents a
            // stale second row.
            if (onlineIds.contains(uuid)) continue;
            long value = stat.getValue();
            if (value <= 0L) continue;
            entries.add(new Entry(uuid, resolveName(records, uuid), "", "", value,
                    records.getProgressTimestamp(uuid, statId)));
        }
        entries.sort(buildComparator(definition));
        return entries;
    }

    /**
     * Unlike the scalar path, this adds every subject value without filtering out zero or negative
     * ones. Each subject value becomes its own row, with its own progress timestamp.
     */
    private static List<Entry> buildEntityRanking(LeaderboardEntityStatDefinition definition, MinecraftServer server) {
        LeaderboardPlayerRecordData records = LeaderboardPlayerRecordData.get(server);
        long worldTime = server.m_129783_().m_46467_();
        String statId = definition.getId();
        Map<UUID, List<LeaderboardEntityStatDefinition.SubjectValue>> stored = subjectValuesByStat.getOrDefault(statId, Map.of());
        List<Entry> entries = new ArrayList<>();
        List<ServerPlayer> online = server.m_6846_().m_11314_();
        Set<UUID> onlineIds = new HashSet<>(online.size());
        for (int i = 0; i < online.size(); i++) {
            ServerPlayer player = online.get(i);
            UUID uuid = player.m_20148_();
            onlineIds.add(uuid);
            List<LeaderboardEntityStatDefinition.SubjectValue> values = definition.computeSubjectValues(player.m_8951_());
            submitSubjectValues(records, uuid, statId, values, worldTime);
            addSubjectEntries(entries, records, statId, uuid, player.m_36316_().getName(), values);
        }
        for (Map.Entry<UUID, List<LeaderboardEntityStatDefinition.SubjectValue>> stat : stored.entrySet()) {
            UUID uuid = stat.getKey();
            if (onlineIds.contains(uuid)) continue;
            addSubjectEntries(entries, records, statId, uuid, resolveName(records, uuid), stat.getValue());
        }
        entries.sort(buildComparator(definition));
        return entries;
    }

    private static void addSubjectEntries(List<Entry> entries, LeaderboardPlayerRecordData records,
                                          String statId, UUID uuid, String name,
                                          List<LeaderboardEntityStatDefinition.SubjectValue> values) {
        for (int i = 0; i < values.size(); i++) {
            LeaderboardEntityStatDefinition.SubjectValue value = values.get(i);
            String subjectId = value.subject().id();
            entries.add(new Entry(uuid, name, subjectId, value.subject().descriptionId(), value.value(),
                    records.getProgressTimestamp(uuid, progressKey(statId, subjectId))));
        }
    }

    private static List<Entry> buildCreatureTotalRanking(LeaderboardCreatureTotalStatDefinition definition,
                                                         MinecraftServer server) {
        List<LeaderboardCreatureTotalsIndex.CreatureTotal> totals = LeaderboardCreatureTotalsIndex.getTotals(server);
        List<Entry> entries = new ArrayList<>(totals.size());
        for (int i = 0; i < totals.size(); i++) {
            LeaderboardCreatureTotalsIndex.CreatureTotal total = totals.get(i);
            long value = definition.computeTotalValue(total);
            if (value <= 0L) continue;
            // Creature rows have no player, so uuid is null, name is empty and the timestamp is
            // Long.MIN_VALUE. Ties are therefore settled by subjectId.
            entries.add(new Entry(null, "", total.subject().id(), total.subject().descriptionId(), value,
                    Long.MIN_VALUE, total.kills(), total.deaths()));
        }
        entries.sort(buildComparator(definition));
        return entries;
    }

    public static long getPlayerValue(String statId, UUID uuid, MinecraftServer server) {
        ServerPlayer online = server.m_6846_().m_11259_(uuid);
        // An online player's value is computed live from the first definition whose id matches. An
        // unknown id gives 0.
        if (online != null) {
            for (LeaderboardStatDefinition definition : LeaderboardRegistry.getAllDefinitions()) {
                if (definition.getId().equals(statId)) return definition.computeValue(online.m_8951_());
            }
            return 0L;
        }
        // Offline players fall back to the scalar cache. It returns 0 if the stat or the player
        // was never stored, and always for entity, damage-source and creature-total ids.
        Map<UUID, Long> stored = valuesByStat.get(statId);
        Long value = stored == null ? null : stored.get(uuid);
        return value == null ? 0L : value;
    }

    /**
     * Sorts by value, descending when the definition ranks highest first. Ties go to the smaller
     * timestamp, then to the name ignoring case, then to subjectId. For example, two rows worth 50
     * with timestamps 100 and 200 list the 100 row first.
     */
    private static Comparator<Entry> buildComparator(LeaderboardStatDefinition definition) {
        Comparator<Entry> byValue = Comparator.comparingLong(Entry::value);
        if (definition.isHighestFirst()) byValue = byValue.reversed();
        return byValue.thenComparingLong(Entry::timestamp)
                .thenComparing(Entry::name, String.CASE_INSENSITIVE_ORDER)
                .thenComparing(Entry::subjectId);
    }

    private static String resolveName(LeaderboardPlayerRecordData records, UUID uuid) {
        // Same fallback as the damage-source player name, but without the online lookup.
        String name = records.getPlayerName(uuid);
        return name != null ? name : uuid.toString();
    }
}
