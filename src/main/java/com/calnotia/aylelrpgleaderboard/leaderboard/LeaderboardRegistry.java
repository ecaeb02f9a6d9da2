/*
 * Builds, caches and serves the fixed set of leaderboard stat definitions, grouped by Group.
 * buildRegistry runs each per-group factory, building the entity subject registry before the
 * creature group. It then publishes an unmodifiable map and a flattened list through volatile
 * fields, so a reader always gets a complete collection. Both fields start empty, so every query
 * before the first build returns nothing. The spell group reads the supplier from
 * setSpellClassSupplier during the build, so that supplier must be set before buildRegistry for
 * per-class spell stats to appear.
 */
package com.calnotia.aylelrpgleaderboard.leaderboard;

import com.calnotia.aylelrpgleaderboard.config.LeaderboardConfigLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/**
 * Static catalog of all leaderboard statistics, organised into
 * {@linkplain Group groups}.
 * <p>
 * Built via {@link #buildRegistry()} and cached in volatile fields; every query
 * is a read of those fields. The registry holds only stat <em>definitions</em>
 * (ids, translation keys, format, target).
 */
public final class LeaderboardRegistry {

    /** Top-level leaderboard groups. */
    public enum Group {
        /**
         * Declaration order is the order of Group.values(), which the request handler walks to
         * pick a fallback group. It differs from the build order, where CREATURE is inserted
         * before MINING.
         */
        COMBAT("combat"),
        SPELLS("spells"),
        DISTANCE("distance"),
        MINING("mining"),
        CREATURE("creature");

        private final String id;

        Group(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        /**
         * For DISTANCE this yields gui.aylelrpgleaderboard.group.distance.
         */
        public String getTranslationKey() {
            return "gui.aylelrpgleaderboard.group." + id;
        }
    }

    /** Definitions per group, in display order. Immutable after build. */
    private static volatile Map<Group, List<LeaderboardStatDefinition>> byGroup = Map.of();
    /** All definitions in group order, for id lookups. Immutable after build. */
    private static volatile List<LeaderboardStatDefinition> allDefinitions = List.of();

    private LeaderboardRegistry() {
    }

    /** Builds the registry and replaces the cached definitions. */
    public static void buildRegistry() {
        // LinkedHashMap keeps insertion order, and that order becomes the order of allDefinitions.
        Map<Group, List<LeaderboardStatDefinition>> map = new LinkedHashMap<>();

        map.put(Group.COMBAT, combat());
        map.put(Group.SPELLS, spells());
        map.put(Group.DISTANCE, distance());
        // Entity subjects must be known before the creature stats are created.
        LeaderboardEntitySubjectRegistry.build();
        map.put(Group.CREATURE, creature());
        map.put(Group.MINING, mining());

        // Each field is replaced by one volatile write of a fully built, unmodifiable collection,
        // so readers never see a list while it is being filled.
        byGroup = Collections.unmodifiableMap(map);
        List<LeaderboardStatDefinition> flat = new ArrayList<>();
        // Flattened in insertion order, so creature stats come before mining stats here even
        // though MINING is declared first in Group.
        for (List<LeaderboardStatDefinition> list : map.values()) {
            flat.addAll(list);
        }
        allDefinitions = Collections.unmodifiableList(flat);
    }

    /** Stat definitions of a group, in display order (never {@code null}). */
    public static List<LeaderboardStatDefinition> getDefinitions(Group group) {
        // getOrDefault covers any group missing from the map, including every group before the
        // first build, so callers never get null.
        return byGroup.getOrDefault(group, List.of());
    }

    /** All stat definitions across every group, in display order. */
    public static List<LeaderboardStatDefinition> getAllDefinitions() {
        return allDefinitions;
    }

    /** Whether a group has at least one definition. */
    public static boolean hasDefinitions(Group group) {
        return !getDefinitions(group).isEmpty();
    }

    // ---------- group definitions ----------

    private static List<LeaderboardStatDefinition> combat() {
        List<LeaderboardStatDefinition> list = new ArrayList<>();
        list.add(new LeaderboardStatDefinition("play_time", "gui.aylelrpgleaderboard.stat.play_time",
                LeaderboardStatDefinition.ValueFormat.TIME_TICKS, true,
                List.of(custom(Stats.f_144255_))));
        // total_kills lists both stats that kill_death_ratio also uses, and player_kills reuses
        // the second of them on its own.
        list.add(new LeaderboardStatDefinition("total_kills", "gui.aylelrpgleaderboard.stat.total_kills",
                LeaderboardStatDefinition.ValueFormat.COUNT, true,
                List.of(custom(Stats.f_12936_), custom(Stats.f_12938_))));
        list.add(new LeaderboardStatDefinition("player_kills", "gui.aylelrpgleaderboard.stat.player_kills",
                LeaderboardStatDefinition.ValueFormat.COUNT, true,
                List.of(custom(Stats.f_12938_))));
        list.add(new LeaderboardStatDefinition("deaths", "gui.aylelrpgleaderboard.stat.deaths",
                LeaderboardStatDefinition.ValueFormat.COUNT, true,
                List.of(custom(Stats.f_12935_))));
        // The ratio definition takes the same two-stat list as total_kills, followed by the single
        // stat that deaths uses.
        list.add(new LeaderboardRatioStatDefinition("kill_death_ratio",
                "gui.aylelrpgleaderboard.stat.kill_death_ratio",
                List.of(custom(Stats.f_12936_), custom(Stats.f_12938_)), custom(Stats.f_12935_)));
        // Both damage totals come from LeaderboardCustomStatRegistry rather than from vanilla
        // Stats.
        list.add(new LeaderboardStatDefinition("damage_dealt", "gui.aylelrpgleaderboard.stat.damage_dealt",
                LeaderboardStatDefinition.ValueFormat.COUNT, true,
                List.of(LeaderboardCustomStatRegistry.damageDealtTotal())));
        list.add(new LeaderboardStatDefinition("damage_taken", "gui.aylelrpgleaderboard.stat.damage_taken",
                LeaderboardStatDefinition.ValueFormat.COUNT, true,
                List.of(LeaderboardCustomStatRegistry.damageTakenTotal())));
        // Only the CLASS_SPELLS stats built in spells() pass a non-empty last argument, which is
        // the class id. The other modes pass an empty string.
        list.add(new LeaderboardDamageSourceStatDefinition("damage_by_source",
                "gui.aylelrpgleaderboard.stat.damage_by_source",
                LeaderboardDamageSourceStatDefinition.Mode.PLAYER_SOURCE, ""));
        return Collections.unmodifiableList(list);
    }

    private static List<LeaderboardStatDefinition> spells() {
        List<LeaderboardStatDefinition> list = new ArrayList<>();
        // Combined across every spell.
        list.add(new LeaderboardDamageSourceStatDefinition("spell_damage_all",
                "gui.aylelrpgleaderboard.stat.spell_damage_all",
                LeaderboardDamageSourceStatDefinition.Mode.ALL_SPELLS, ""));
        // One stat per spell class; the translation key carries the class display name after '|'.
        for (String[] cls : spellClasses()) {
            // Example: the pair {"fire", "Fire"} gives the id spell_damage_class_fire and the key
            // gui.aylelrpgleaderboard.stat.spell_damage_class|Fire. Two pairs with the same id
            // give two stats with the same id, and the request handler only ever selects the first
            // of them.
            list.add(new LeaderboardDamageSourceStatDefinition("spell_damage_class_" + cls[0],
                    "gui.aylelrpgleaderboard.stat.spell_damage_class|" + cls[1],
                    LeaderboardDamageSourceStatDefinition.Mode.CLASS_SPELLS, cls[0]));
        }
        // With no supplier, or when it fails, this group holds only spell_damage_all.
        return Collections.unmodifiableList(list);
    }

    private static List<LeaderboardStatDefinition> distance() {
        List<LeaderboardStatDefinition> list = new ArrayList<>();
        list.add(new LeaderboardStatDefinition("new_chests_opened",
                "gui.aylelrpgleaderboard.stat.new_chests_opened",
                LeaderboardStatDefinition.ValueFormat.COUNT, true,
                List.of(LeaderboardCustomStatRegistry.newChestsOpened())));
        // One definition with three stats, shown with the DISTANCE_CM format.
        list.add(new LeaderboardStatDefinition("distance_on_foot", "gui.aylelrpgleaderboard.stat.distance_on_foot",
                LeaderboardStatDefinition.ValueFormat.DISTANCE_CM, true,
                List.of(
                        custom(Stats.f_12994_),
                        custom(Stats.f_12996_),
                        custom(Stats.f_12995_)
                )));
        return Collections.unmodifiableList(list);
    }

    /** Entity-specific stats and creature totals. */
    private static List<LeaderboardStatDefinition> creature() {
        // The config limits and the deadliness threshold are read once per build, so a changed
        // value only takes effect at the next buildRegistry.
        List<LeaderboardStatDefinition> list = new ArrayList<>();
        // Ranked by kills scored on each species.
        list.add(new LeaderboardEntityStatDefinition("creature_kills",
                "gui.aylelrpgleaderboard.stat.creature_kills",
                LeaderboardEntityStatDefinition.EntityCounter.KILLED, true,
                LeaderboardConfigLoader.getMaxKilledSubjects()));
        // Ranked by times killed *by* each species (nemesis).
        list.add(new LeaderboardEntityStatDefinition("creature_nemesis",
                "gui.aylelrpgleaderboard.stat.creature_nemesis",
                LeaderboardEntityStatDefinition.EntityCounter.KILLED_BY, true,
                LeaderboardConfigLoader.getMaxNemesisSubjects()));
        // The last argument is 0 here. Only creature_deadliness passes a configured minimum, and
        // the request handler forwards it to the client.
        list.add(new LeaderboardCreatureTotalStatDefinition("creature_bestiary",
                "gui.aylelrpgleaderboard.stat.creature_bestiary",
                LeaderboardCreatureTotalStatDefinition.TotalMode.KILLS, true, 0));
        list.add(new LeaderboardCreatureTotalStatDefinition("creature_slayers",
                "gui.aylelrpgleaderboard.stat.creature_slayers",
                LeaderboardCreatureTotalStatDefinition.TotalMode.DEATHS, true, 0));
        list.add(new LeaderboardCreatureTotalStatDefinition("creature_deadliness",
                "gui.aylelrpgleaderboard.stat.creature_deadliness",
                LeaderboardCreatureTotalStatDefinition.TotalMode.DEADLINESS_RATIO, true,
                LeaderboardConfigLoader.getMinKillsForDeadliness()));
        // Same mode as creature_bestiary. Only the boolean flag differs.
        list.add(new LeaderboardCreatureTotalStatDefinition("creature_spared",
                "gui.aylelrpgleaderboard.stat.creature_spared",
                LeaderboardCreatureTotalStatDefinition.TotalMode.KILLS, false, 0));
        return Collections.unmodifiableList(list);
    }

    private static List<LeaderboardStatDefinition> mining() {
        List<LeaderboardStatDefinition> list = new ArrayList<>();
        list.add(minedWith("blocks_mined_pickaxe", BlockTags.f_144282_));
        list.add(minedWith("blocks_mined_axe", BlockTags.f_144280_));
        list.add(minedWith("blocks_mined_shovel", BlockTags.f_144283_));
        list.add(minedWith("blocks_mined_hoe", BlockTags.f_144281_));
        return Collections.unmodifiableList(list);
    }

    /** A "blocks mined" stat summing the mined counts of every block in the given block tag. */
    private static LeaderboardStatDefinition minedWith(String id, TagKey<Block> tag) {
        // The list is taken from the tag contents at build time. A block in several tags counts
        // toward each matching stat.
        List<Stat<?>> stats = new ArrayList<>();
        // Walks every registered block once per tool tag, so each call scans the whole block
        // registry.
        for (Block block : BuiltInRegistries.f_256975_) {
            if (block.m_49966_().m_204336_(tag)) {
                stats.add(Stats.f_12949_.m_12902_(block));
            }
        }
        return new LeaderboardStatDefinition(id, "gui.aylelrpgleaderboard.stat." + id,
                LeaderboardStatDefinition.ValueFormat.COUNT, true, stats);
    }

    /** Supplier of spell classes as {@code {id, displayName}} pairs; {@code null} when none is registered. */
    private static volatile Supplier<List<String[]>> spellClassSupplier = null;

    /** Register the spell-class supplier. */
    public static void setSpellClassSupplier(Supplier<List<String[]>> supplier) {
        // This only takes effect at the next buildRegistry.
        spellClassSupplier = supplier;
    }

    /** The valid spell classes as {@code {id, displayName}} pairs (name falls back to id), or none. */
    private static List<String[]> spellClasses() {
        // A local copy means the null check and get() use the same supplier even if another thread
        // replaces it in between.
        Supplier<List<String[]>> supplier = spellClassSupplier;
        if (supplier == null) {
            return List.of();
        }
        try {
            List<String[]> raw = supplier.get();
            List<String[]> filtered = new ArrayList<>();
            if (raw != null) {
                for (String[] pair : raw) {
                    // Drops null entries, pairs shorter than two and entries with a null or empty
                    // id. Example: {"ice", null} becomes {"ice", "ice"}, while {"", "Ice"} and
                    // {"ice"} are skipped.
                    if (pair != null && pair.length >= 2 && pair[0] != null && !pair[0].isEmpty()) {
                        // A new two-element array is stored, so any extra elements in the supplied
                        // pair are dropped.
                        filtered.add(new String[] { pair[0], pair[1] == null ? pair[0] : pair[1] });
                    }
                }
            }
            return filtered;
        } catch (Throwable throwable) {
            return List.of();
        }
    }

    private static Stat<?> custom(ResourceLocation id) {
        return Stats.f_12988_.m_12902_(id);
    }
}
