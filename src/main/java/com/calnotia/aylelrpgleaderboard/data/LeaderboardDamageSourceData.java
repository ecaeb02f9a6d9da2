/*
 * Keeps running damage statistics for each player in three maps: per-source tallies, the same
 * tallies split by class id, and a display key per class. record is the only method that changes
 * them, updating the plain source tally on every call and the class breakdown only when a class id
 * is given. The tag constructor rebuilds all three maps from the Players, Spells and ClassKeys
 * entries that m_7176_ writes, so the two must agree on layout. Read access goes through
 * unmodifiable views backed by the live maps.
 */
package com.calnotia.aylelrpgleaderboard.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Per-player damage tallies keyed by source id, with an additional per-class breakdown.
 * Stored in the overworld's saved data so it survives restarts.
 */
public class LeaderboardDamageSourceData extends SavedData {

    private static final String DATA_NAME = "aylelrpgleaderboard_damage_sources";
    private static final String KEY_PLAYERS = "Players";
    private static final String KEY_SPELLS = "Spells";
    private static final String KEY_CLASS_KEYS = "ClassKeys";
    private static final String KEY_UUID = "UUID";
    private static final String KEY_CLASS_ID = "ClassId";
    private static final String KEY_SOURCES = "Sources";
    private static final String KEY_ID = "Id";
    private static final String KEY_KEY = "Key";
    private static final String KEY_TOTAL = "Total";
    private static final String KEY_HITS = "Hits";
    private static final String KEY_BIGGEST = "Biggest";

    /** Accumulated values of one (player, source) pair, exposed read-only to callers. */
    public static final class Tally {

        /**
         * readTallies and writeTallies touch these fields directly, and add is the only method
         * that grows them after loading.
         */
        String key;
        long total;
        long hits;
        long biggest;

        /**
         * A null key is stored as an empty string, so key() never returns null and writeTallies
         * can store it as it is.
         */
        Tally(String key) {
            this.key = key == null ? "" : key;
        }

        public String key() {
            return key;
        }

        public long total() {
            return total;
        }

        public long hits() {
            return hits;
        }

        public long biggest() {
            return biggest;
        }

        /**
         * Folds one hit in: counted goes into the saturating total, hits rises by one, biggest
         * keeps the largest rawHit, and key follows the newest non-empty key. Example: total 100,
         * hits 2, biggest 40, then add(30, 50, "fire") gives total 130, hits 3, biggest 50 and key
         * "fire"; a later add with a null or empty key leaves "fire" in place.
         */
        void add(long counted, long rawHit, String newKey) {
            total = saturatedAdd(total, counted);
            hits = saturatedAdd(hits, 1L);
            if (rawHit > biggest) biggest = rawHit;
            if (newKey != null && !newKey.isEmpty() && !newKey.equals(key)) key = newKey;
        }
    }

    /**
     * playerUUID -> sourceId -> tally; every hit passed to record lands here, whether or not it
     * has a class id, so a player's class tallies for one source never add up to more than the
     * tally here, saturation aside.
     */
    private final Map<UUID, Map<String, Tally>> byPlayer = new HashMap<>();
    /** {@code playerUUID -> classId -> sourceId -> tally}. */
    private final Map<UUID, Map<String, Map<String, Tally>>> spellsByPlayer = new HashMap<>();
    /** Class id -> display key; replaced by the latest non-empty key recorded. */
    private final Map<String, String> classKeys = new HashMap<>();

    public LeaderboardDamageSourceData() {
    }

    /**
     * Rebuilds the maps from a tag in the layout m_7176_ writes; entries lacking a UUID, spell
     * entries with an empty class id, and entries whose tallies all fail to load are dropped
     * rather than kept as empty maps. If the same player, or the same player and class pair,
     * appears twice, the later entry replaces the earlier one.
     */
    public LeaderboardDamageSourceData(CompoundTag tag) {
        ListTag players = tag.m_128437_(KEY_PLAYERS, 10);
        for (int i = 0; i < players.size(); i++) {
            CompoundTag entry = players.m_128728_(i);
            if (!entry.m_128403_(KEY_UUID)) continue;
            Map<String, Tally> sources = new HashMap<>();
            readTallies(entry.m_128437_(KEY_SOURCES, 10), sources);
            if (!sources.isEmpty()) byPlayer.put(entry.m_128342_(KEY_UUID), sources);
        }
        ListTag spells = tag.m_128437_(KEY_SPELLS, 10);
        for (int i = 0; i < spells.size(); i++) {
            CompoundTag entry = spells.m_128728_(i);
            if (!entry.m_128403_(KEY_UUID)) continue;
            String classId = entry.m_128461_(KEY_CLASS_ID);
            if (classId.isEmpty()) continue;
            Map<String, Tally> tallies = new HashMap<>();
            readTallies(entry.m_128437_(KEY_SOURCES, 10), tallies);
            if (!tallies.isEmpty()) {
                // Spell entries are stored flat, one per player and class pair, so entries for the
                // same player are merged under one inner map here.
                spellsByPlayer.computeIfAbsent(entry.m_128342_(KEY_UUID), k -> new HashMap<>()).put(classId, tallies);
            }
        }
        // Class keys come from the ClassKeys compound, one string field per class id.
        CompoundTag keys = tag.m_128469_(KEY_CLASS_KEYS);
        for (String classId : keys.m_128431_()) {
            classKeys.put(classId, keys.m_128461_(classId));
        }
    }

    /**
     * Tallies with an empty id are skipped, and a stored total, hit count or biggest hit below
     * zero is raised to 0; a repeated id keeps the last one read.
     */
    private static void readTallies(ListTag list, Map<String, Tally> into) {
        for (int j = 0; j < list.size(); j++) {
            CompoundTag one = list.m_128728_(j);
            String id = one.m_128461_(KEY_ID);
            if (id.isEmpty()) continue;
            Tally tally = new Tally(one.m_128461_(KEY_KEY));
            tally.total = Math.max(0L, one.m_128454_(KEY_TOTAL));
            tally.hits = Math.max(0L, one.m_128454_(KEY_HITS));
            tally.biggest = Math.max(0L, one.m_128454_(KEY_BIGGEST));
            into.put(id, tally);
        }
    }

    /**
     * Writes the three maps into the given tag and returns it: one Players entry per player, one
     * Spells entry per player and class pair with that class's tallies under Sources, and
     * ClassKeys as a compound with one field per class id.
     */
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag players = new ListTag();
        for (Map.Entry<UUID, Map<String, Tally>> entry : byPlayer.entrySet()) {
            CompoundTag player = new CompoundTag();
            player.m_128362_(KEY_UUID, entry.getKey());
            player.m_128365_(KEY_SOURCES, writeTallies(entry.getValue()));
            players.add(player);
        }
        tag.m_128365_(KEY_PLAYERS, players);
        ListTag spells = new ListTag();
        for (Map.Entry<UUID, Map<String, Map<String, Tally>>> player : spellsByPlayer.entrySet()) {
            for (Map.Entry<String, Map<String, Tally>> byClassEntry : player.getValue().entrySet()) {
                CompoundTag one = new CompoundTag();
                one.m_128362_(KEY_UUID, player.getKey());
                one.m_128359_(KEY_CLASS_ID, byClassEntry.getKey());
                one.m_128365_(KEY_SOURCES, writeTallies(byClassEntry.getValue()));
                spells.add(one);
            }
        }
        tag.m_128365_(KEY_SPELLS, spells);
        CompoundTag keys = new CompoundTag();
        for (Map.Entry<String, String> e : classKeys.entrySet()) {
            keys.m_128359_(e.getKey(), e.getValue());
        }
        tag.m_128365_(KEY_CLASS_KEYS, keys);
        return tag;
    }

    /**
     * Turns a source map into a list of compounds holding the id alongside the tally's key, total,
     * hits and biggest; readTallies reads the same field names back.
     */
    private static ListTag writeTallies(Map<String, Tally> tallies) {
        ListTag list = new ListTag();
        for (Map.Entry<String, Tally> e : tallies.entrySet()) {
            CompoundTag one = new CompoundTag();
            one.m_128359_(KEY_ID, e.getKey());
            one.m_128359_(KEY_KEY, e.getValue().key);
            one.m_128356_(KEY_TOTAL, e.getValue().total);
            one.m_128356_(KEY_HITS, e.getValue().hits);
            one.m_128356_(KEY_BIGGEST, e.getValue().biggest);
            list.add(one);
        }
        return list;
    }

    /**
     * {@code counted} raises the running total; {@code rawHit} is tracked separately as the single
     * biggest hit from this source. When {@code classId} is present, the same hit is also recorded
     * under that class, in addition to the plain source-level accumulation.
     */
    public void record(UUID player, String sourceId, String sourceKey, long counted, long rawHit, String classId, String classKey) {
        // The Tally is created with sourceKey only the first time this player sees sourceId; add
        // then replaces its key on later calls whenever a different non-empty sourceKey arrives.
        byPlayer.computeIfAbsent(player, k -> new HashMap<>())
                .computeIfAbsent(sourceId, k -> new Tally(sourceKey))
                .add(counted, rawHit, sourceKey);
        // A null or empty classId skips the class breakdown and the class key entirely, so such
        // hits count only in the per-source tally.
        if (classId != null && !classId.isEmpty()) {
            spellsByPlayer.computeIfAbsent(player, k -> new HashMap<>())
                    .computeIfAbsent(classId, k -> new HashMap<>())
                    .computeIfAbsent(sourceId, k -> new Tally(sourceKey))
                    .add(counted, rawHit, sourceKey);
            // classKey replaces the stored key only when it is non-empty and differs, so the map
            // keeps the last non-empty key seen for each class.
            if (classKey != null && !classKey.isEmpty() && !classKey.equals(classKeys.get(classId))) {
                classKeys.put(classId, classKey);
            }
        }
        // Runs once per call, after both maps have been updated.
        m_77762_();
    }

    /**
     * A player with no recorded hits gets an empty immutable map rather than null.
     */
    public Map<String, Tally> getPlayerSources(UUID player) {
        Map<String, Tally> sources = byPlayer.get(player);
        return sources == null ? Map.of() : Collections.unmodifiableMap(sources);
    }

    /**
     * The wrapper covers only the outer map and reflects later record calls, since it is a view
     * over the live map.
     */
    public Map<UUID, Map<String, Tally>> getAllPlayers() {
        return Collections.unmodifiableMap(byPlayer);
    }

    public Map<UUID, Map<String, Map<String, Tally>>> getAllPlayerSpells() {
        return Collections.unmodifiableMap(spellsByPlayer);
    }

    public Map<String, String> getClassKeys() {
        return Collections.unmodifiableMap(classKeys);
    }

    /**
     * Saturating sum of every counted total recorded for {@code player}.
     */
    public long getTrackedTotal(UUID player) {
        // Example: sources with totals 100 and 250 give 350; a player with no sources gives 0.
        long sum = 0L;
        for (Tally tally : getPlayerSources(player).values()) {
            sum = saturatedAdd(sum, tally.total);
        }
        return sum;
    }

    /**
     * Adds two longs and returns Long.MAX_VALUE when the sum overflows, which shows as r having a
     * sign different from both a and b, making both XORs, and so their AND, negative. Example: a =
     * Long.MAX_VALUE, b = 1 wraps r to Long.MIN_VALUE, both XORs are negative, and the result is
     * Long.MAX_VALUE.
     */
    private static long saturatedAdd(long a, long b) {
        long r = a + b;
        return ((a ^ r) & (b ^ r)) < 0L ? Long.MAX_VALUE : r;
    }

    /**
     * Looks the instance up under DATA_NAME through m_164861_, passing both the tag constructor
     * and the no-argument constructor.
     */
    public static LeaderboardDamageSourceData get(MinecraftServer server) {
        return server.m_129783_().m_8895_()
                .m_164861_(LeaderboardDamageSourceData::new, LeaderboardDamageSourceData::new, DATA_NAME);
    }
}
