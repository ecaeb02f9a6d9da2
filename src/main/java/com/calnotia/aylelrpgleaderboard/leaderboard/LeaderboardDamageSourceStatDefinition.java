/*
 * Builds ranking entries from recorded damage-source and spell tallies instead of from the vanilla
 * stat counter, which is why computeValue always returns 0. PLAYER_SOURCE reads each player's
 * per-source tallies. The spell modes read each player's tallies grouped by class id: CLASS_SPELLS
 * takes a single class, and ALL_SPELLS sums each spell across every class. For each player the
 * lines are sorted by total and capped at a configured count. Each kept line becomes one entry,
 * with hits and the biggest hit stored in the entry's creatureKills and creatureDeaths slots.
 */
package com.calnotia.aylelrpgleaderboard.leaderboard;

import com.calnotia.aylelrpgleaderboard.config.LeaderboardConfigLoader;
import com.calnotia.aylelrpgleaderboard.data.LeaderboardDamageSourceData;
import com.calnotia.aylelrpgleaderboard.data.LeaderboardPlayerRecordData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.StatsCounter;

/** Ranks recorded damage-source and spell subjects per player. */
public class LeaderboardDamageSourceStatDefinition extends LeaderboardStatDefinition {

    public enum Mode {
        PLAYER_SOURCE, ALL_SPELLS, CLASS_SPELLS
    }

    /**
     * One ranked line for one source or spell. It holds the display key next to the id, the summed
     * damage, the hit count and the largest single value.
     */
    private record SourceLine(String id, String key, long total, long hits, long biggest) {}

    private final Mode mode;
    private final String classId;

    public LeaderboardDamageSourceStatDefinition(String id, String translationKey,
                                                 Mode mode, String classId) {
        super(id, translationKey, ValueFormat.COUNT, true, List.of());
        this.mode = mode;
        // A null class id becomes empty so the map lookup in buildEntries never receives null.
        this.classId = classId == null ? "" : classId;
    }

    public Mode getMode() { return mode; }

    /**
     * Unused for this type. LeaderboardIndex skips these definitions when storing values and ranks
     * them through buildEntries instead.
     */
    @Override
    public long computeValue(StatsCounter counter) { return 0L; }

    public List<LeaderboardIndex.Entry> buildEntries(MinecraftServer server) {
        LeaderboardDamageSourceData data = LeaderboardDamageSourceData.get(server);
        LeaderboardPlayerRecordData records = LeaderboardPlayerRecordData.get(server);
        List<LeaderboardIndex.Entry> entries = new ArrayList<>();
        // PLAYER_SOURCE uses its own data map and its own per-player cap, then returns early.
        // Everything below handles the two spell modes.
        if (mode == Mode.PLAYER_SOURCE) {
            int max = LeaderboardConfigLoader.getMaxDamageSourcesPerPlayer();
            for (var player : data.getAllPlayers().entrySet()) {
                List<SourceLine> lines = new ArrayList<>(player.getValue().size());
                for (var source : player.getValue().entrySet())
                    lines.add(lineOf(source.getKey(), source.getValue()));
                addTop(entries, server, records, player.getKey(), lines, max);
            }
            return entries;
        }
        int max = LeaderboardConfigLoader.getMaxSpellsPerPlayer();
        for (var player : data.getAllPlayerSpells().entrySet()) {
            List<SourceLine> lines = new ArrayList<>();
            if (mode == Mode.CLASS_SPELLS) {
                var spells = player.getValue().get(classId);
                // Players who have no spells recorded under this class add nothing.
                if (spells == null) continue;
                for (var spell : spells.entrySet())
                    lines.add(lineOf(spell.getKey(), spell.getValue()));
            } else {
                // For ALL_SPELLS the same spell id from different classes collapses into one line.
                // For example, totals 100 and 50 with hits 4 and 2 and biggest hits 40 and 45
                // become total 150, hits 6 and biggest 45. The id and key come from whichever line
                // was merged first.
                Map<String, SourceLine> merged = new HashMap<>();
                for (var spells : player.getValue().values()) {
                    for (var spell : spells.entrySet()) {
                        SourceLine add = lineOf(spell.getKey(), spell.getValue());
                        merged.merge(spell.getKey(), add, (a, b) -> new SourceLine(
                                a.id(), a.key(), a.total() + b.total(), a.hits() + b.hits(),
                                Math.max(a.biggest(), b.biggest())));
                    }
                }
                lines.addAll(merged.values());
            }
            addTop(entries, server, records, player.getKey(), lines, max);
        }
        return entries;
    }

    private static SourceLine lineOf(String id, LeaderboardDamageSourceData.Tally tally) {
        // An empty tally key falls back to the id, so every line has something to display.
        return new SourceLine(id, tally.key().isEmpty() ? id : tally.key(),
                tally.total(), tally.hits(), tally.biggest());
    }

    private static void addTop(List<LeaderboardIndex.Entry> entries, MinecraftServer server,
                               LeaderboardPlayerRecordData records, UUID uuid, List<SourceLine> lines, int max) {
        if (lines.isEmpty()) return;
        // Sorts by descending total, so the cap keeps the largest lines and the loop below can
        // stop at the first non-positive total. For example, with max 3, totals 90, 0, 40 and 20
        // sort to 90, 40, 20, 0 and yield three entries. A max of zero or less yields none.
        lines.sort((a, b) -> Long.compare(b.total(), a.total()));
        String name = playerName(server, records, uuid);
        int count = Math.min(max, lines.size());
        for (int i = 0; i < count; i++) {
            SourceLine line = lines.get(i);
            if (line.total() <= 0L) break;
            // The timestamp is Long.MIN_VALUE, so the comparator's timestamp tie-break never
            // separates these entries. Ids and keys are truncated to 120 characters.
            entries.add(new LeaderboardIndex.Entry(uuid, name, clip(line.id(), 120),
                    clip(line.key(), 120), line.total(), Long.MIN_VALUE, line.hits(), line.biggest()));
        }
    }

    private static String clip(String text, int max) {
        return text.length() <= max ? text : text.substring(0, max);
    }

    /**
     * Prefers the name of a player returned by the live lookup, then the recorded name, and
     * finally the UUID string, so the result is never null.
     */
    public static String playerName(MinecraftServer server, LeaderboardPlayerRecordData records, UUID uuid) {
        ServerPlayer online = server.m_6846_().m_11259_(uuid);
        if (online != null) return online.m_36316_().getName();
        String name = records.getPlayerName(uuid);
        return name != null ? name : uuid.toString();
    }
}
