/*
 * Builds a snapshot of every entity type in the built-in registry except EntityType.f_20532_,
 * pairing each type's registry id and description id with its two per-type stats. Readers get the
 * list through getSubjects, which is empty until build() runs, and each build() replaces the whole
 * list at once.
 */
package com.calnotia.aylelrpgleaderboard.leaderboard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.EntityType;

public final class LeaderboardEntitySubjectRegistry {

    public record EntitySubject(
            String id,
            String descriptionId,
            Stat<?> killedStat,
            Stat<?> killedByStat) {
    }

    /**
     * Volatile so a list swapped in by build() is seen by other threads; the list itself is not
     * changed after it is published.
     */
    private static volatile List<EntitySubject> subjects = List.of();

    private LeaderboardEntitySubjectRegistry() {
    }

    public static void build() {
        List<EntitySubject> list = new ArrayList<>();
        for (EntityType<?> type : BuiltInRegistries.f_256780_) {
            if (type == EntityType.f_20532_) {
                continue;
            }
            // Types without a registry key are skipped, so they never appear as subjects.
            ResourceLocation key = BuiltInRegistries.f_256780_.m_7981_(type);
            if (key == null) {
                continue;
            }
            list.add(new EntitySubject(
                    key.toString(),
                    type.m_20675_(),
                    Stats.f_12986_.m_12902_(type),
                    Stats.f_12987_.m_12902_(type)));
        }
        // Publishing an unmodifiable list in one assignment means readers see either the previous
        // list or the full new one, never a partial one.
        subjects = Collections.unmodifiableList(list);
    }

    public static List<EntitySubject> getSubjects() {
        return subjects;
    }
}
