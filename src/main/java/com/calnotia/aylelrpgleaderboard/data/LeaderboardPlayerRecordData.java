/*
 * Keeps three per-player records keyed by UUID: the last known name, the last known value of each
 * stat, and the world time at which each stat last went up. submitValue is the main entry point:
 * the first value for a stat becomes a baseline with no timestamp, and only a strictly higher
 * later value replaces it and stamps the time through recordProgress. The tag constructor rebuilds
 * all three maps from a "Players" list, and m_7176_ writes them back in the same layout. get hands
 * both constructors to the server's data storage under DATA_NAME.
 */
package com.calnotia.aylelrpgleaderboard.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public class LeaderboardPlayerRecordData extends SavedData {

    /**
     * Key the records are stored under in get; changing it leaves records saved under the old key
     * unread.
     */
    private static final String DATA_NAME     = "aylelrpgleaderboard_players";
    private static final String KEY_PLAYERS   = "Players";
    private static final String KEY_UUID      = "UUID";
    private static final String KEY_NAME      = "Name";
    private static final String KEY_TIMESTAMPS = "Timestamps";
    private static final String KEY_STAT_ID   = "StatId";
    private static final String KEY_TIME      = "Time";
    private static final String KEY_VALUES    = "Values";
    private static final String KEY_VALUE     = "Value";

    /**
     * Returned by getProgressTimestamp when a player has no recorded improvement for a stat, which
     * includes stats that only hold a baseline value.
     */
    public static final long NO_TIMESTAMP = Long.MIN_VALUE;

    // uuid -> playerName
    private final Map<UUID, String>              playerNames       = new HashMap<>();
    // uuid -> statId -> worldTime of last improvement
    private final Map<UUID, Map<String, Long>>   progressTimestamps = new HashMap<>();
    // uuid -> statId -> last known absolute stat value
    private final Map<UUID, Map<String, Long>>   lastKnownValues   = new HashMap<>();

    public LeaderboardPlayerRecordData() {}

    /**
     * Each player entry needs a UUID; name, timestamps and values are each optional and are loaded
     * separately.
     */
    public LeaderboardPlayerRecordData(CompoundTag tag) {
        // 10 = compound tag type
        ListTag players = tag.m_128437_(KEY_PLAYERS, 10);
        for (int i = 0; i < players.size(); i++) {
            CompoundTag pt = players.m_128728_(i);
            if (!pt.m_128403_(KEY_UUID)) continue;
            UUID uuid = pt.m_128342_(KEY_UUID);

            if (pt.m_128441_(KEY_NAME)) {
                playerNames.put(uuid, pt.m_128461_(KEY_NAME));
            }

            ListTag timestamps = pt.m_128437_(KEY_TIMESTAMPS, 10);
            // An empty list creates no inner map, so lookups for that player act as if nothing was
            // ever recorded.
            if (!timestamps.isEmpty()) {
                Map<String, Long> statMap = new HashMap<>();
                for (int j = 0; j < timestamps.size(); j++) {
                    CompoundTag ts = timestamps.m_128728_(j);
                    // If a stat ID repeats in the list, the later entry replaces the earlier one.
                    statMap.put(ts.m_128461_(KEY_STAT_ID), ts.m_128454_(KEY_TIME));
                }
                progressTimestamps.put(uuid, statMap);
            }

            ListTag values = pt.m_128437_(KEY_VALUES, 10);
            if (!values.isEmpty()) {
                Map<String, Long> statMap = new HashMap<>();
                for (int j = 0; j < values.size(); j++) {
                    CompoundTag v = values.m_128728_(j);
                    statMap.put(v.m_128461_(KEY_STAT_ID), v.m_128454_(KEY_VALUE));
                }
                lastKnownValues.put(uuid, statMap);
            }
        }
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag players = new ListTag();

        for (Map.Entry<UUID, String> entry : playerNames.entrySet()) {
            CompoundTag pt = new CompoundTag();
            pt.m_128362_(KEY_UUID, entry.getKey());
            pt.m_128359_(KEY_NAME, entry.getValue());

            Map<String, Long> statMap = progressTimestamps.get(entry.getKey());
            if (statMap != null && !statMap.isEmpty()) {
                ListTag timestamps = new ListTag();
                for (Map.Entry<String, Long> stat : statMap.entrySet()) {
                    CompoundTag ts = new CompoundTag();
                    ts.m_128359_(KEY_STAT_ID, stat.getKey());
                    ts.m_128356_(KEY_TIME, stat.getValue());
                    timestamps.add(ts);
                }
                pt.m_128365_(KEY_TIMESTAMPS, timestamps);
            }

            Map<String, Long> values = lastKnownValues.get(entry.getKey());
            if (values != null && !values.isEmpty()) {
                ListTag vList = new ListTag();
                for (Map.Entry<String, Long> v : values.entrySet()) {
                    CompoundTag vt = new CompoundTag();
                    vt.m_128359_(KEY_STAT_ID, v.getKey());
                    vt.m_128356_(KEY_VALUE, v.getValue());
                    vList.add(vt);
                }
                pt.m_128365_(KEY_VALUES, vList);
            }

            players.add(pt);
        }

        tag.m_128365_(KEY_PLAYERS, players);
        return tag;
    }

    public void recordPlayerName(UUID uuid, String name) {
        String prev = playerNames.put(uuid, name);
        // For a new UUID prev is null, so the first name always triggers m_77762_; re-recording
        // the same name does not.
        if (!name.equals(prev)) {
            m_77762_();
        }
    }

    /**
     * Overwrites any earlier time without comparing, and calls m_77762_ even when the stored value
     * is unchanged.
     */
    public void recordProgress(UUID uuid, String statId, long worldTime) {
        progressTimestamps
                .computeIfAbsent(uuid, k -> new HashMap<>())
                .put(statId, worldTime);
        m_77762_();
    }

    public String getPlayerName(UUID uuid) {
        return playerNames.get(uuid);
    }

    public long getProgressTimestamp(UUID uuid, String statId) {
        Map<String, Long> statMap = progressTimestamps.get(uuid);
        if (statMap == null) return NO_TIMESTAMP;
        return statMap.getOrDefault(statId, NO_TIMESTAMP);
    }

    /**
     * Values only ratchet upward: 5 then 5 then 8 at time 1200 then 3 leaves value 8 with
     * timestamp 1200; the first 5 sets only the baseline.
     */
    public void submitValue(UUID uuid, String statId, long currentValue, long worldTime) {
        Map<String, Long> values = lastKnownValues.computeIfAbsent(uuid, k -> new HashMap<>());
        Long prev = values.get(statId);
        // A first sighting is not counted as progress, so it stores the value without a timestamp.
        if (prev == null) {
            values.put(statId, currentValue);
            m_77762_();
        } else if (currentValue > prev) {
            values.put(statId, currentValue);
            recordProgress(uuid, statId, worldTime);
        }
    }

    /**
     * Passes the tag-reading constructor for stored data and the empty constructor for a fresh
     * record, both under DATA_NAME.
     */
    public static LeaderboardPlayerRecordData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(
                LeaderboardPlayerRecordData::new,
                LeaderboardPlayerRecordData::new,
                DATA_NAME
        );
    }
}
